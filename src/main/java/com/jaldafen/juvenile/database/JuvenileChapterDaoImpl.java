/*
 * Carries out JuvenileChapterDao on juvenile_chapter through the RoomDatabase it is given. The
 * constructor builds an insertion adapter and a reusable DELETE statement once. insertChapters and
 * deleteAllChapters each wrap their statement in a transaction. getAllChapters returns LiveData
 * that reruns its SELECT whenever the invalidation tracker reports that the table changed, so each
 * committed insert or delete makes it reload. Each write first asserts that it is not running
 * inside a suspending transaction.
 */
package com.jaldafen.juvenile.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

public final class JuvenileChapterDaoImpl implements JuvenileChapterDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<JuvenileChapter> __insertionAdapterOfJuvenileChapter;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllChapters;

    public JuvenileChapterDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJuvenileChapter = new EntityInsertionAdapter<JuvenileChapter>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns the next
                // AUTOINCREMENT id; any other id is stored as given. OR ABORT makes a clashing id
                // throw. For example, id 0 gets 8 when the highest id used so far is 7, and id 3
                // throws when row 3 already exists.
                return "INSERT OR ABORT INTO `juvenile_chapter` (`id`,`chapterId`,`chapterNo`,`sectionRange`,`chapterTitle`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JuvenileChapter value) {
                // Placeholders are 1-based, in the column order of createQuery. The three text
                // fields get an explicit bindNull when null, since bindString takes no null.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getChapterId());
                if (value.getChapterNo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChapterNo());
                }
                if (value.getSectionRange() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSectionRange());
                }
                if (value.getChapterTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getChapterTitle());
                }
            }
        };
        // Each call acquires and releases this statement, so one compiled DELETE is reused. A call
        // made while it is in use gets a separate statement.
        this.__preparedStmtOfDeleteAllChapters = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM juvenile_chapter";
                return _query;
            }
        };
    }

    @Override
    public void insertChapters(List<JuvenileChapter> juvenileChapterList) {
        // The whole list goes in through one transaction. An empty list inserts nothing, and a row
        // that throws rolls back the rows inserted before it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() runs only after every row in the list was inserted without throwing; endTransaction() runs
            // either way.
            __insertionAdapterOfJuvenileChapter.insert(juvenileChapterList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllChapters() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChapters.acquire();
        __db.beginTransaction();
        try {
            // Removes every row. AUTOINCREMENT does not reuse ids afterwards, so new chapters
            // inserted with id 0 continue numbering from the old highest id.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is handed back in the finally, after endTransaction(), so it is returned even when
            // the delete throws.
            __preparedStmtOfDeleteAllChapters.release(_stmt);
        }
    }

    @Override
    public LiveData<List<JuvenileChapter>> getAllChapters() {
        // The query is acquired once, outside the Callable, and reused on every rerun. It goes
        // back to Room's pool only in finalize, when the Callable is garbage-collected.
        final String _sql = "SELECT * FROM juvenile_chapter ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query runs outside a transaction. The LiveData computes only while it
        // has active observers, and it recomputes after each invalidation of juvenile_chapter.
        return __db.getInvalidationTracker().createLiveData(new String[]{"juvenile_chapter"}, false, new Callable<List<JuvenileChapter>>() {
            @Override
            public List<JuvenileChapter> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, so SELECT * works
                    // whatever the column order. A missing column throws IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
                    final int _cursorIndexOfChapterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNo");
                    final int _cursorIndexOfSectionRange = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionRange");
                    final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterTitle");
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<JuvenileChapter> _result = new ArrayList<JuvenileChapter>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final JuvenileChapter _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpChapterId;
                        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                        final String _tmpChapterNo;
                        _tmpChapterNo = _cursor.getString(_cursorIndexOfChapterNo);
                        final String _tmpSectionRange;
                        _tmpSectionRange = _cursor.getString(_cursorIndexOfSectionRange);
                        final String _tmpChapterTitle;
                        _tmpChapterTitle = _cursor.getString(_cursorIndexOfChapterTitle);
                        _item = new JuvenileChapter(_tmpId,_tmpChapterId,_tmpChapterNo,_tmpSectionRange,_tmpChapterTitle);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so that a failing read does not leak the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
