/*
 * Implements AppDatabase on Room. createOpenHelper wires a RoomOpenHelper whose delegate creates,
 * drops, validates and opens the version-2 schema of juvenile_chapter, juvenile_section and
 * juvenile_note. Each DAO getter hands out one lazily built implementation bound to this database.
 * createInvalidationTracker registers the same three table names, so LiveData queries in the DAO
 * implementations rerun after writes. clearAllTables empties the three tables in one transaction
 * and then compacts the file. A column change has to be made in createAllTables, in
 * onValidateSchema and in a migration together, or opening an existing file fails validation.
 */
package com.jaldafen.juvenile.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile and is set at most once, under synchronized(this) in its getter, so
   * a thread that sees it non-null sees a fully built DAO.
   */
  private volatile JuvenileChapterDao _juvenileChapterDao;

  private volatile SectionDao _juvenileSectionDao;

  private volatile JuvenileNoteDao _juvenileNoteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(2) sets the schema version. The first string after the delegate equals the
    // identity_hash that createAllTables writes, and RoomOpenHelper checks the stored row against
    // it. The second is the legacy hash it also accepts.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a fresh file, and after dropAllTables during a destructive migration. IF NOT
        // EXISTS leaves an existing table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `juvenile_chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapterId` INTEGER NOT NULL, `chapterNo` TEXT, `sectionRange` TEXT, `chapterTitle` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `juvenile_section` (`sectionId` INTEGER NOT NULL, `chapterNo` INTEGER NOT NULL, `sectionName` TEXT, `sectionTitle` TEXT, `sectionDesc` TEXT, `bookmarkStatus` INTEGER NOT NULL, PRIMARY KEY(`sectionId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `juvenile_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionNo` INTEGER NOT NULL, `note` TEXT, `date` TEXT, `time` TEXT)");
        // room_master_table holds one row with id 42 carrying the identity hash. INSERT OR REPLACE
        // overwrites any earlier row with that id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dabd4730be4d627622f72570707d6bf0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays. Each entry of mCallbacks is
        // called only after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `juvenile_chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `juvenile_section`");
        _db.execSQL("DROP TABLE IF EXISTS `juvenile_note`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Field mDatabase is assigned before internalInitInvalidationTracker(_db) and the loop, so anything they reach through it sees
        // this _db.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Forwards the creation event to each registered callback in list order; it is skipped
        // when mCallbacks is null.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops Room's FTS content-sync triggers before migrations run. None of the three tables
        // created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file, one table at a time. The first mismatch returns a failed result naming the
        // table and entity and printing both shapes; tables after it are not checked. In each
        // Column the boolean is the NOT NULL flag and the next int is the position in the primary
        // key, 0 for none. For example, id is NOT NULL and is key column 1.
        final HashMap<String, TableInfo.Column> _columnsJuvenileChapter = new HashMap<String, TableInfo.Column>(5);
        _columnsJuvenileChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJuvenileChapter.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
        _columnsJuvenileChapter.put("chapterNo", new TableInfo.Column("chapterNo", "TEXT", false, 0, null, 1));
        _columnsJuvenileChapter.put("sectionRange", new TableInfo.Column("sectionRange", "TEXT", false, 0, null, 1));
        _columnsJuvenileChapter.put("chapterTitle", new TableInfo.Column("chapterTitle", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJuvenileChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJuvenileChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJuvenileChapter = new TableInfo("juvenile_chapter", _columnsJuvenileChapter, _foreignKeysJuvenileChapter, _indicesJuvenileChapter);
        final TableInfo _existingJuvenileChapter = TableInfo.read(_db, "juvenile_chapter");
        if (! _infoJuvenileChapter.equals(_existingJuvenileChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "juvenile_chapter(com.jaldafen.juvenile.database.JuvenileChapter).\n"
                  + " Expected:\n" + _infoJuvenileChapter + "\n"
                  + " Found:\n" + _existingJuvenileChapter);
        }
        final HashMap<String, TableInfo.Column> _columnsJuvenileSection = new HashMap<String, TableInfo.Column>(6);
        _columnsJuvenileSection.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 1, null, 1));
        _columnsJuvenileSection.put("chapterNo", new TableInfo.Column("chapterNo", "INTEGER", true, 0, null, 1));
        _columnsJuvenileSection.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0, null, 1));
        _columnsJuvenileSection.put("sectionTitle", new TableInfo.Column("sectionTitle", "TEXT", false, 0, null, 1));
        _columnsJuvenileSection.put("sectionDesc", new TableInfo.Column("sectionDesc", "TEXT", false, 0, null, 1));
        _columnsJuvenileSection.put("bookmarkStatus", new TableInfo.Column("bookmarkStatus", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJuvenileSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJuvenileSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJuvenileSection = new TableInfo("juvenile_section", _columnsJuvenileSection, _foreignKeysJuvenileSection, _indicesJuvenileSection);
        final TableInfo _existingJuvenileSection = TableInfo.read(_db, "juvenile_section");
        if (! _infoJuvenileSection.equals(_existingJuvenileSection)) {
          return new RoomOpenHelper.ValidationResult(false, "juvenile_section(com.jaldafen.juvenile.database.Section).\n"
                  + " Expected:\n" + _infoJuvenileSection + "\n"
                  + " Found:\n" + _existingJuvenileSection);
        }
        // juvenile_note is checked the same way, so the table that MIGRATION_1_2 creates must
        // match these columns for an upgraded file to open.
        final HashMap<String, TableInfo.Column> _columnsJuvenileNote = new HashMap<String, TableInfo.Column>(5);
        _columnsJuvenileNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJuvenileNote.put("sectionNo", new TableInfo.Column("sectionNo", "INTEGER", true, 0, null, 1));
        _columnsJuvenileNote.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsJuvenileNote.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsJuvenileNote.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJuvenileNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJuvenileNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJuvenileNote = new TableInfo("juvenile_note", _columnsJuvenileNote, _foreignKeysJuvenileNote, _indicesJuvenileNote);
        final TableInfo _existingJuvenileNote = TableInfo.read(_db, "juvenile_note");
        if (! _infoJuvenileNote.equals(_existingJuvenileNote)) {
          return new RoomOpenHelper.ValidationResult(false, "juvenile_note(com.jaldafen.juvenile.database.JuvenileNote).\n"
                  + " Expected:\n" + _infoJuvenileNote + "\n"
                  + " Found:\n" + _existingJuvenileNote);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dabd4730be4d627622f72570707d6bf0", "eaf9d97a80d1c056402626f8ec451103");
    // The open callback goes into a SupportSQLiteOpenHelper made by the configured factory under
    // config.name. Create, upgrade and open events then reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches
    // only the three named tables, and a write to one of them notifies the observers of that
    // table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "juvenile_chapter","juvenile_section","juvenile_note");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction: either all tables are emptied, or, if one
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `juvenile_chapter`");
      _db.execSQL("DELETE FROM `juvenile_section`");
      _db.execSQL("DELETE FROM `juvenile_note`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL is checkpointed into the main file even after a failed delete.
      // VACUUM is skipped while an enclosing transaction is still open, because SQLite cannot
      // vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The unsynchronized read returns an existing DAO without locking. The re-check under the lock
   * stops two threads from each building one. getSectionDao and getNoteDao follow the same
   * pattern.
   */
  @Override
  public JuvenileChapterDao getChapterDao() {
    if (_juvenileChapterDao != null) {
      return _juvenileChapterDao;
    } else {
      synchronized(this) {
        if(_juvenileChapterDao == null) {
          _juvenileChapterDao = new JuvenileChapterDaoImpl(this);
        }
        return _juvenileChapterDao;
      }
    }
  }

  @Override
  public SectionDao getSectionDao() {
    if (_juvenileSectionDao != null) {
      return _juvenileSectionDao;
    } else {
      synchronized(this) {
        if(_juvenileSectionDao == null) {
          _juvenileSectionDao = new SectionDaoImpl(this);
        }
        return _juvenileSectionDao;
      }
    }
  }

  @Override
  public JuvenileNoteDao getNoteDao() {
    if (_juvenileNoteDao != null) {
      return _juvenileNoteDao;
    } else {
      synchronized(this) {
        if(_juvenileNoteDao == null) {
          _juvenileNoteDao = new JuvenileNoteDaoImpl(this);
        }
        return _juvenileNoteDao;
      }
    }
  }
}
