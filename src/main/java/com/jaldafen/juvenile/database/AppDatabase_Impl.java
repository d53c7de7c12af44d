package com.jaldafen.juvenile.database;

import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the create, drop and schema-check steps for the three tables and hands out one DAO of each
 * kind per database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile JuvenileChapterDao _juvenileChapterDao;

  private volatile SectionDao _juvenileSectionDao;

  private volatile JuvenileNoteDao _juvenileNoteDao;

  @Override
  protected androidx.g.a.c_2 b(androidx.room.a_2 config) {
    // The 2 is the same number MIGRATION_1_2 upgrades to.
    final l _openCallback = new l(config, new l.a_2(2) {
      @Override
      public void b(androidx.g.a.b_2 _db) {
        // Chapter ids are AUTOINCREMENT, so inserted rows get increasing ids; section rows have no
        // autoincrement and keep the sectionId they are given.
        _db.c("CREATE TABLE IF NOT EXISTS `juvenile_chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapterId` INTEGER NOT NULL, `chapterNo` TEXT, `sectionRange` TEXT, `chapterTitle` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS `juvenile_section` (`sectionId` INTEGER NOT NULL, `chapterNo` INTEGER NOT NULL, `sectionName` TEXT, `sectionTitle` TEXT, `sectionDesc` TEXT, `bookmarkStatus` INTEGER NOT NULL, PRIMARY KEY(`sectionId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `juvenile_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionNo` INTEGER NOT NULL, `note` TEXT, `date` TEXT, `time` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps this table at one row if the step runs again; the
        // string must stay equal to the first one passed at the end of this callback.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dabd4730be4d627622f72570707d6bf0')");
      }

      @Override
      public void a(androidx.g.a.b_2 _db) {
        // Only the three entity tables are dropped; room_master_table stays. Each entry of c is
        // called only after the drops.
        _db.c("DROP TABLE IF EXISTS `juvenile_chapter`");
        _db.c("DROP TABLE IF EXISTS `juvenile_section`");
        _db.c("DROP TABLE IF EXISTS `juvenile_note`");
        if (AppDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.c.get(_i).c(_db);
          }
        }
      }

      @Override
      public void c(androidx.g.a.b_2 _db) {
        // Field a is assigned before a(_db) and the loop, so anything they reach through it sees
        // this _db.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.c.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(androidx.g.a.b_2 db) {
        if (AppDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.c.get(_i).a(db);
          }
        }
      }

      @Override
      public void g(androidx.g.a.b_2 db) {
        androidx.room.b.c_2.a(db);
      }

      @Override
      public void h(androidx.g.a.b_2 db) {
      }

      // Compares each table on disk with the expected columns and returns on the first mismatch,
      // so later tables go unchecked; the message holds both descriptions. Only a full match
      // returns true.
      @Override
      protected l.b_2 f(androidx.g.a.b_2 _db) {
        final HashMap<String, androidx.room.b.e.a_2> _columnsJuvenileChapter = new HashMap<String, androidx.room.b.e.a_2>(5);
        // The third argument is true exactly for the NOT NULL columns above, and the fourth is 1
        // only for the primary-key column; keep both in step with the CREATE TABLE text.
        _columnsJuvenileChapter.put("id", new androidx.room.b.e.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsJuvenileChapter.put("chapterId", new androidx.room.b.e.a_2("chapterId", "INTEGER", true, 0, null, 1));
        _columnsJuvenileChapter.put("chapterNo", new androidx.room.b.e.a_2("chapterNo", "TEXT", false, 0, null, 1));
        _columnsJuvenileChapter.put("sectionRange", new androidx.room.b.e.a_2("sectionRange", "TEXT", false, 0, null, 1));
        _columnsJuvenileChapter.put("chapterTitle", new androidx.room.b.e.a_2("chapterTitle", "TEXT", false, 0, null, 1));
        // Empty sets: no foreign keys or indices are expected, so adding either to a table without
        // updating these fails the check.
        final HashSet<androidx.room.b.e.b_2> _foreignKeysJuvenileChapter = new HashSet<androidx.room.b.e.b_2>(0);
        final HashSet<androidx.room.b.e.d> _indicesJuvenileChapter = new HashSet<androidx.room.b.e.d>(0);
        final androidx.room.b.e _infoJuvenileChapter = new androidx.room.b.e("juvenile_chapter", _columnsJuvenileChapter, _foreignKeysJuvenileChapter, _indicesJuvenileChapter);
        final androidx.room.b.e _existingJuvenileChapter = androidx.room.b.e.a(_db, "juvenile_chapter");
        if (! _infoJuvenileChapter.equals(_existingJuvenileChapter)) {
          return new l.b_2(false, "juvenile_chapter(com.jaldafen.juvenile.database.JuvenileChapter).\n"
                  + " Expected:\n" + _infoJuvenileChapter + "\n"
                  + " Found:\n" + _existingJuvenileChapter);
        }
        final HashMap<String, androidx.room.b.e.a_2> _columnsJuvenileSection = new HashMap<String, androidx.room.b.e.a_2>(6);
        _columnsJuvenileSection.put("sectionId", new androidx.room.b.e.a_2("sectionId", "INTEGER", true, 1, null, 1));
        _columnsJuvenileSection.put("chapterNo", new androidx.room.b.e.a_2("chapterNo", "INTEGER", true, 0, null, 1));
        _columnsJuvenileSection.put("sectionName", new androidx.room.b.e.a_2("sectionName", "TEXT", false, 0, null, 1));
        _columnsJuvenileSection.put("sectionTitle", new androidx.room.b.e.a_2("sectionTitle", "TEXT", false, 0, null, 1));
        _columnsJuvenileSection.put("sectionDesc", new androidx.room.b.e.a_2("sectionDesc", "TEXT", false, 0, null, 1));
        _columnsJuvenileSection.put("bookmarkStatus", new androidx.room.b.e.a_2("bookmarkStatus", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.b.e.b_2> _foreignKeysJuvenileSection = new HashSet<androidx.room.b.e.b_2>(0);
        final HashSet<androidx.room.b.e.d> _indicesJuvenileSection = new HashSet<androidx.room.b.e.d>(0);
        final androidx.room.b.e _infoJuvenileSection = new androidx.room.b.e("juvenile_section", _columnsJuvenileSection, _foreignKeysJuvenileSection, _indicesJuvenileSection);
        final androidx.room.b.e _existingJuvenileSection = androidx.room.b.e.a(_db, "juvenile_section");
        if (! _infoJuvenileSection.equals(_existingJuvenileSection)) {
          return new l.b_2(false, "juvenile_section(com.jaldafen.juvenile.database.JuvenileSection).\n"
                  + " Expected:\n" + _infoJuvenileSection + "\n"
                  + " Found:\n" + _existingJuvenileSection);
        }
        final HashMap<String, androidx.room.b.e.a_2> _columnsJuvenileNote = new HashMap<String, androidx.room.b.e.a_2>(5);
        _columnsJuvenileNote.put("id", new androidx.room.b.e.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsJuvenileNote.put("sectionNo", new androidx.room.b.e.a_2("sectionNo", "INTEGER", true, 0, null, 1));
        _columnsJuvenileNote.put("note", new androidx.room.b.e.a_2("note", "TEXT", false, 0, null, 1));
        _columnsJuvenileNote.put("date", new androidx.room.b.e.a_2("date", "TEXT", false, 0, null, 1));
        _columnsJuvenileNote.put("time", new androidx.room.b.e.a_2("time", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.b.e.b_2> _foreignKeysJuvenileNote = new HashSet<androidx.room.b.e.b_2>(0);
        final HashSet<androidx.room.b.e.d> _indicesJuvenileNote = new HashSet<androidx.room.b.e.d>(0);
        final androidx.room.b.e _infoJuvenileNote = new androidx.room.b.e("juvenile_note", _columnsJuvenileNote, _foreignKeysJuvenileNote, _indicesJuvenileNote);
        final androidx.room.b.e _existingJuvenileNote = androidx.room.b.e.a(_db, "juvenile_note");
        if (! _infoJuvenileNote.equals(_existingJuvenileNote)) {
          return new l.b_2(false, "juvenile_note(com.jaldafen.juvenile.database.JuvenileNote).\n"
                  + " Expected:\n" + _infoJuvenileNote + "\n"
                  + " Found:\n" + _existingJuvenileNote);
        }
        return new l.b_2(true, null);
      }
    }, "dabd4730be4d627622f72570707d6bf0", "eaf9d97a80d1c056402626f8ec451103");
    final androidx.g.a.c_2.b_2 _sqliteConfig = androidx.g.a.c_2.b_2.a(config.b).a(config.c).a(_openCallback).a();
    final androidx.g.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.g c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Same three tables as the create step; the empty maps declare no shadow tables and no views.
    return new androidx.room.g(this, _shadowTablesMap, _viewTables, "juvenile_chapter","juvenile_section","juvenile_note");
  }

  @Override
  public JuvenileChapterDao getChapterDao() {
    // Volatile field plus a second null check under the lock: the fast path skips locking, and at
    // most one DAO is built per database instance.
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
