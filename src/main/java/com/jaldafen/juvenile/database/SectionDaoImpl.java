/*
 * Implements SectionDao on a RoomDatabase over the juvenile_section table, mapping Section's id,
 * name, title and details to the sectionId, sectionName, sectionTitle and sectionDesc columns.
 * Each LiveData read binds its argument once into a RoomSQLiteQuery and hands a Callable to the
 * database's invalidation tracker, which runs it again whenever the table changes while the
 * LiveData is observed. Writes go through an insertion adapter, an update adapter and a shared
 * delete statement, each inside its own transaction. getRandomSection is the one read that runs
 * directly on the caller's thread and releases its query at once.
 */
package com.jaldafen.juvenile.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SectionDaoImpl implements SectionDao {
    /**
     * Shared by every adapter, statement and query below; all of them run against this one
     * database.
     */
    private final RoomDatabase database;

    /**
     * Reused for each insertSections call; INSERT OR ABORT makes a constraint conflict fail the
     * statement with an exception instead of skipping or replacing the row.
     */
    private final EntityInsertionAdapter<Section> insertionAdapter;

    /**
     * Rewrites one whole row, found by the section's id, for updateSection.
     */
    private final EntityDeletionOrUpdateAdapter<Section> updateAdapter;

    /**
     * Holds one reusable compiled DELETE that deleteAll acquires and hands back after each run.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Only builds the adapters and the statement; no SQL runs during construction.
     */
    public SectionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Section>(database) {
            @Override
            public String createQuery() {
                // The six placeholders follow this column order, so bind must fill indices 1 to 6
                // in the same order: id, chapter number, name, title, details, bookmark status.
                return "INSERT OR ABORT INTO `juvenile_section` (`sectionId`,`chapterNo`,`sectionName`,`sectionTitle`,`sectionDesc`,`bookmarkStatus`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,Section value) {
                // Integer fields go in as longs; an int widens without loss.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getChapterNo());
                // Each text field is checked so that bindString is never given null; a null name,
                // title or details is stored as SQL NULL instead.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getDetails() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDetails());
                }
                // Whatever int the caller set is stored as is; this code places no range on it.
                stmt.bindLong(6, value.getBookmarkStatus());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Section>(database) {
            @Override
            public String createQuery() {
                // Setting sectionId to the value it is matched on leaves the key unchanged; if no
                // row has that id, the update changes no row and nothing is inserted.
                return "UPDATE OR REPLACE `juvenile_section` SET `sectionId` = ?,`chapterNo` = ?,`sectionName` = ?,`sectionTitle` = ?,`sectionDesc` = ?,`bookmarkStatus` = ? WHERE `sectionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,Section value) {
                // Indices 1 to 6 fill the SET list in the same order as the insertion adapter, so
                // both binds must change together if a column is added.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getChapterNo());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getDetails() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDetails());
                }
                stmt.bindLong(6, value.getBookmarkStatus());
                // The seventh placeholder is the WHERE key; it takes the same id as index 1, which
                // keeps the key unchanged.
                stmt.bindLong(7, value.getId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it empties the whole table, bookmarks included.
                return "DELETE FROM juvenile_section";
            }
        };
    }

    @Override
    public LiveData<List<Section>> getAllSections() {
        // Takes no arguments, hence a count of 0; ORDER BY sectionId gives observers a list sorted
        // by id, ascending.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM juvenile_section ORDER BY sectionId", 0);
        // Naming juvenile_section lets the tracker rerun the Callable after any write to that
        // table, including this DAO's own inserts, updates and deletes; false means the Callable
        // is not run inside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"juvenile_section" }, false,
                new Callable<List<Section>>() {
                    @Override
                    public List<Section> call() {
                        // false tells DBUtil not to copy the cursor, and null passes no
                        // cancellation signal.
                        Cursor _cursor = DBUtil.query(database, query, false, null);
                        try {
                            // Column indices are looked up by name once per run, so the table's
                            // column order does not matter; a missing column throws
                            // IllegalArgumentException before any row is read.
                            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                            int _cursorIndexOfChapterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNo");
                            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTitle");
                            int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionDesc");
                            int _cursorIndexOfBookmarkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkStatus");
                            // The list is sized from the row count; an empty table yields an empty
                            // list, not null.
                            final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
                            // The cursor starts before the first row, so moveToNext visits each
                            // row once, in query order.
                            while(_cursor.moveToNext()) {
                                final Section _item;
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                final int _tmpChapterNo;
                                _tmpChapterNo = _cursor.getInt(_cursorIndexOfChapterNo);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                final String _tmpDetails;
                                _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                                final int _tmpBookmarkStatus;
                                _tmpBookmarkStatus = _cursor.getInt(_cursorIndexOfBookmarkStatus);
                                // A fresh Section is built for every row, so each new result holds
                                // new objects rather than those from the previous run.
                                _item = new Section(_tmpId,_tmpChapterNo,_tmpName,_tmpTitle,_tmpDetails,_tmpBookmarkStatus);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Closing in finally frees the cursor even when a column lookup or
                            // read throws.
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        // The query stays bound for every rerun, so it goes back to Room's pool
                        // only once the Callable itself is garbage-collected.
                        query.release();
                    }
                });
    }

    @Override
    public LiveData<List<Section>> getSectionsByChapter(int chapterNo) {
        // One placeholder, so the pooled query is acquired with an argument count of 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM juvenile_section WHERE chapterNo = ?", 1);
        int _argIndex = 1;
        // Bound once here, so every rerun filters by this same chapterNo; another chapter needs a
        // new call.
        _statement.bindLong(_argIndex, chapterNo);
        return this.database.getInvalidationTracker().createLiveData(new String[] {"juvenile_section" }, false,
                new Callable<List<Section>>() {
                    @Override
                    public List<Section> call() {
                        // Same mapping as getAllSections, but the query has no ORDER BY, so rows
                        // come in whatever order SQLite returns them.
                        Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                            int _cursorIndexOfChapterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNo");
                            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTitle");
                            int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionDesc");
                            int _cursorIndexOfBookmarkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkStatus");
                            // A chapter with no sections gives an empty list.
                            final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
                            while(_cursor.moveToNext()) {
                                final Section _item;
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                final int _tmpChapterNo;
                                _tmpChapterNo = _cursor.getInt(_cursorIndexOfChapterNo);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                final String _tmpDetails;
                                _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                                final int _tmpBookmarkStatus;
                                _tmpBookmarkStatus = _cursor.getInt(_cursorIndexOfBookmarkStatus);
                                _item = new Section(_tmpId,_tmpChapterNo,_tmpName,_tmpTitle,_tmpDetails,_tmpBookmarkStatus);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    @Override
    public void updateSection(Section section) {
        // Room's check against running this blocking write inside a suspending transaction; it
        // throws in that case.
        database.assertNotSuspendingTransaction();
        // The write commits only if setTransactionSuccessful is reached; if handle throws,
        // endTransaction in finally rolls it back.
        database.beginTransaction();
        try {
            // Binds the section and runs the UPDATE once; the count of changed rows it returns is
            // not passed on.
            updateAdapter.handle(section);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertSections(List<Section> sections) {
        database.assertNotSuspendingTransaction();
        // All rows go in within one transaction, so one failing row, for example under OR ABORT,
        // rolls back the whole list and the exception reaches the caller.
        database.beginTransaction();
        try {
            // Runs the insert once per element, in list order; an empty list inserts nothing and
            // still commits.
            insertionAdapter.insert(sections);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<Section> getSection(int sectionId) {
        // Looks up a single row by sectionId, bound once like the other LiveData queries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM juvenile_section WHERE sectionId = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sectionId);
        return this.database.getInvalidationTracker().createLiveData(new String[] {"juvenile_section" }, false,
                new Callable<Section>() {
                    @Override
                    public Section call() {
                        Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                            int _cursorIndexOfChapterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNo");
                            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTitle");
                            int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionDesc");
                            int _cursorIndexOfBookmarkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkStatus");
                            final Section _result;
                            // Only the first row is used; if the id does not exist, moveToFirst is
                            // false and observers get null, for example after deleteAll.
                            if(_cursor.moveToFirst()) {
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                final int _tmpChapterNo;
                                _tmpChapterNo = _cursor.getInt(_cursorIndexOfChapterNo);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                final String _tmpDetails;
                                _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                                final int _tmpBookmarkStatus;
                                _tmpBookmarkStatus = _cursor.getInt(_cursorIndexOfBookmarkStatus);
                                _result = new Section(_tmpId,_tmpChapterNo,_tmpName,_tmpTitle,_tmpDetails,_tmpBookmarkStatus);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The compiled DELETE is acquired before the transaction and handed back in finally, so it
        // is returned even when the delete throws.
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is not used here.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    @Override
    public LiveData<List<Section>> getBookmarkedSections(int bookmarkStatus) {
        // Matches bookmarkStatus exactly against the given value, so the caller decides which
        // status counts as bookmarked.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM juvenile_section WHERE bookmarkStatus = ?", 1);
        int _argIndex = 1;
        // The status is bound once; as updateSection changes a row's status, the rerun query adds
        // that row to the list or drops it.
        _statement.bindLong(_argIndex, bookmarkStatus);
        return this.database.getInvalidationTracker().createLiveData(new String[] {"juvenile_section" }, false,
                new Callable<List<Section>>() {
                    @Override
                    public List<Section> call() {
                        Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                            int _cursorIndexOfChapterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNo");
                            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTitle");
                            int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionDesc");
                            int _cursorIndexOfBookmarkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkStatus");
                            final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
                            while(_cursor.moveToNext()) {
                                final Section _item;
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                final int _tmpChapterNo;
                                _tmpChapterNo = _cursor.getInt(_cursorIndexOfChapterNo);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                final String _tmpDetails;
                                _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                                final int _tmpBookmarkStatus;
                                _tmpBookmarkStatus = _cursor.getInt(_cursorIndexOfBookmarkStatus);
                                _item = new Section(_tmpId,_tmpChapterNo,_tmpName,_tmpTitle,_tmpDetails,_tmpBookmarkStatus);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    @Override
    public Section getRandomSection() {
        // ORDER BY RANDOM() LIMIT 1 picks one row at random on each call; an empty table gives
        // null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM juvenile_section ORDER BY RANDOM() LIMIT 1", 0);
        database.assertNotSuspendingTransaction();
        // Runs right away on the calling thread, so the caller waits for the query, unlike the
        // LiveData methods.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            int _cursorIndexOfChapterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNo");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTitle");
            int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionDesc");
            int _cursorIndexOfBookmarkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkStatus");
            final Section _result;
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpChapterNo;
                _tmpChapterNo = _cursor.getInt(_cursorIndexOfChapterNo);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpDetails;
                _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                final int _tmpBookmarkStatus;
                _tmpBookmarkStatus = _cursor.getInt(_cursorIndexOfBookmarkStatus);
                _result = new Section(_tmpId,_tmpChapterNo,_tmpName,_tmpTitle,_tmpDetails,_tmpBookmarkStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // No LiveData keeps this query, so it goes back to Room's pool as soon as the cursor
            // is closed.
            _statement.release();
        }
    }
}
