package com.jaldafen.juvenile.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.j;
import androidx.room.m;
import androidx.room.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write is a single statement; notes point at a section only by sectionNo, with no foreign
 * key, so deleting chapters or sections leaves them in place.
 */
public final class JuvenileNoteDaoImpl implements JuvenileNoteDao {
    private final j __db;

    private final androidx.room.c_2<JuvenileNote> __insertionAdapterOfJuvenileNote;

    private final q __preparedStmtOfDeleteNote;

    public JuvenileNoteDaoImpl(j __db) {
        this.__db = __db;
        this.__insertionAdapterOfJuvenileNote = new androidx.room.c_2<JuvenileNote>(__db) {
            @Override
            public String a() {
                // An id of 0 becomes NULL through nullif and gets a new id; a nonzero id that
                // already exists aborts the insert.
                return "INSERT OR ABORT INTO `juvenile_note` (`id`,`sectionNo`,`note`,`date`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void a(androidx.g.a.f stmt, JuvenileNote value) {
                // Bind order follows the column list in the INSERT; a null note, date or time is
                // stored as SQL NULL.
                stmt.a(1, value.getId());
                stmt.a(2, value.getSectionNo());
                if (value.getNote() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getNote());
                }
                if (value.getDate() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getDate());
                }
                if (value.getTime() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getTime());
                }
            }
        };
        this.__preparedStmtOfDeleteNote = new q(__db) {
            @Override
            public String a() {
                final String _query = "DELETE FROM juvenile_note WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertNote(JuvenileNote juvenileNote) {
        __db.f();
        __db.g();
        try {
            __insertionAdapterOfJuvenileNote.a(juvenileNote);
            __db.k();
        } finally {
            __db.h();
        }
    }

    @Override
    public void deleteNote(int id) {
        __db.f();
        final androidx.g.a.f _stmt = __preparedStmtOfDeleteNote.c();
        int _argIndex = 1;
        // An id with no matching row deletes nothing and raises no error.
        _stmt.a(_argIndex, id);
        __db.g();
        try {
            _stmt.a();
            __db.k();
        } finally {
            __db.h();
            // The statement is handed back in the finally, so it is returned whether or not the
            // delete throws.
            __preparedStmtOfDeleteNote.a(_stmt);
        }
    }

    @Override
    public LiveData<List<JuvenileNote>> getNotesBySection(int sectionNo) {
        // No ORDER BY, so SQL does not fix the order of notes within a section.
        final String _sql = "SELECT * FROM juvenile_note WHERE sectionNo = ?";
        final m _statement = m.a(_sql, 1);
        int _argIndex = 1;
        // sectionNo is bound once here; every run of the Callable below reuses this bound
        // statement.
        _statement.a(_argIndex, sectionNo);
        return __db.l().a(new String[]{"juvenile_note"}, false, new Callable<List<JuvenileNote>>() {
            @Override
            public List<JuvenileNote> call() throws Exception {
                final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.b.b_2.a(_cursor, "id");
                    final int _cursorIndexOfSectionNo = androidx.room.b.b_2.a(_cursor, "sectionNo");
                    final int _cursorIndexOfNote = androidx.room.b.b_2.a(_cursor, "note");
                    final int _cursorIndexOfDate = androidx.room.b.b_2.a(_cursor, "date");
                    final int _cursorIndexOfTime = androidx.room.b.b_2.a(_cursor, "time");
                    // No matching notes yields an empty list; the cursor is closed in the finally.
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
                _statement.a();
            }
        });
    }
}
