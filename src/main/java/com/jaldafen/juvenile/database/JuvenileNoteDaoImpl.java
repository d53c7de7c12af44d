/*
 * Carries out JuvenileNoteDao on juvenile_note. The constructor prepares an insertion adapter and
 * a reusable delete-by-id statement. insertNote and deleteNote each run their statement in its own
 * transaction. getNotesBySection returns LiveData over a SELECT bound to one section. The LiveData
 * watches the whole juvenile_note table, so a committed insert or delete of any note, in any
 * section, makes every section's LiveData rerun its query.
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

public final class JuvenileNoteDaoImpl implements JuvenileNoteDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<JuvenileNote> __insertionAdapterOfJuvenileNote;

    private final SharedSQLiteStatement __preparedStmtOfDeleteNote;

    public JuvenileNoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJuvenileNote = new EntityInsertionAdapter<JuvenileNote>(__db) {
            @Override
            public String createQuery() {
                // As with chapters, an id of 0 becomes NULL through nullif, so SQLite assigns the
                // key. Notes built with the public four-argument constructor have id 0 and get a
                // new id. A note whose id already exists throws under OR ABORT.
                return "INSERT OR ABORT INTO `juvenile_note` (`id`,`sectionNo`,`note`,`date`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JuvenileNote value) {
                // Position 1 is the id and 2 the section. Positions 3 to 5 take the optional
                // strings, each bound as NULL when it is absent.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSectionNo());
                if (value.getNote() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNote());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDate());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTime());
                }
            }
        };
        // Reused across calls through acquire and release; a concurrent call gets its own
        // statement.
        this.__preparedStmtOfDeleteNote = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM juvenile_note WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertNote(JuvenileNote juvenileNote) {
        // A single row is inserted in its own transaction, committed only if insert returns
        // normally.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfJuvenileNote.insert(juvenileNote);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteNote(int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNote.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction starts. An id with no matching row deletes
        // nothing and raises no error.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally, so the statement is returned even when the delete throws.
            __preparedStmtOfDeleteNote.release(_stmt);
        }
    }

    @Override
    public LiveData<List<JuvenileNote>> getNotesBySection(int sectionNo) {
        // With no ORDER BY, SQLite promises no order among a section's notes. sectionNo is bound
        // once here and every rerun uses that value, so another section needs a new call.
        final String _sql = "SELECT * FROM juvenile_note WHERE sectionNo = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sectionNo);
        // Recomputes after each invalidation of juvenile_note while observed, and releases the
        // query in finalize.
        return __db.getInvalidationTracker().createLiveData(new String[]{"juvenile_note"}, false, new Callable<List<JuvenileNote>>() {
            @Override
            public List<JuvenileNote> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSectionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNo");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    // A section with no notes yields an empty list.
                    final List<JuvenileNote> _result = new ArrayList<JuvenileNote>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final JuvenileNote _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSectionNo;
                        _tmpSectionNo = _cursor.getInt(_cursorIndexOfSectionNo);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final String _tmpTime;
                        _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        _item = new JuvenileNote(_tmpId,_tmpSectionNo,_tmpNote,_tmpDate,_tmpTime);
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
}
