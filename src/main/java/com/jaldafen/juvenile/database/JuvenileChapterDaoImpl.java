package com.jaldafen.juvenile.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.j;
import androidx.room.m;
import androidx.room.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class JuvenileChapterDaoImpl implements JuvenileChapterDao {
    private final j __db;

    private final androidx.room.c_2<JuvenileChapter> __insertionAdapterOfJuvenileChapter;

    private final q __preparedStmtOfDeleteAllChapters;

    public JuvenileChapterDaoImpl(j __db) {
        this.__db = __db;
        this.__insertionAdapterOfJuvenileChapter = new androidx.room.c_2<JuvenileChapter>(__db) {
            @Override
            public String a() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next id; any other
                // id is stored as given, and one already present aborts with a constraint error.
                return "INSERT OR ABORT INTO `juvenile_chapter` (`id`,`chapterId`,`chapterNo`,`sectionRange`,`chapterTitle`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void a(androidx.g.a.f stmt, JuvenileChapter value) {
                // Bind indexes 1 to 5 follow the column order in the INSERT text; null strings go
                // through the one-argument call.
                stmt.a(1, value.getId());
                stmt.a(2, value.getChapterId());
                if (value.getChapterNo() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getChapterNo());
                }
                if (value.getSectionRange() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getSectionRange());
                }
                if (value.getChapterTitle() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getChapterTitle());
                }
            }
        };
        this.__preparedStmtOfDeleteAllChapters = new q(__db) {
            @Override
            public String a() {
                final String _query = "DELETE FROM juvenile_chapter";
                return _query;
            }
        };
    }

    @Override
    public void insertChapters(List<JuvenileChapter> juvenileChapterList) {
        __db.f();
        __db.g();
        try {
            // k() runs only after every row in the list was inserted without throwing; h() runs
            // either way.
            __insertionAdapterOfJuvenileChapter.a(juvenileChapterList);
            __db.k();
        } finally {
            __db.h();
        }
    }

    @Override
    public void deleteAllChapters() {
        __db.f();
        final androidx.g.a.f _stmt = __preparedStmtOfDeleteAllChapters.c();
        __db.g();
        try {
            // Removes every chapter; juvenile_section and juvenile_note are untouched and no
            // foreign key ties them to chapters.
            _stmt.a();
            __db.k();
        } finally {
            __db.h();
            // The statement is handed back in the finally, after h(), so it is returned even when
            // the delete throws.
            __preparedStmtOfDeleteAllChapters.a(_stmt);
        }
    }

    @Override
    public LiveData<List<JuvenileChapter>> getAllChapters() {
        // Ordering by id gives insertion order for rows whose ids the database assigned.
        final String _sql = "SELECT * FROM juvenile_chapter ORDER BY id";
        final m _statement = m.a(_sql, 0);
        return __db.l().a(new String[]{"juvenile_chapter"}, false, new Callable<List<JuvenileChapter>>() {
            @Override
            public List<JuvenileChapter> call() throws Exception {
                // The same _statement, built once per getAllChapters call, is reused every time
                // this Callable runs.
                final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.b.b_2.a(_cursor, "id");
                    final int _cursorIndexOfChapterId = androidx.room.b.b_2.a(_cursor, "chapterId");
                    final int _cursorIndexOfChapterNo = androidx.room.b.b_2.a(_cursor, "chapterNo");
                    final int _cursorIndexOfSectionRange = androidx.room.b.b_2.a(_cursor, "sectionRange");
                    final int _cursorIndexOfChapterTitle = androidx.room.b.b_2.a(_cursor, "chapterTitle");
                    // An empty table yields an empty list, never null; the cursor is closed in the
                    // finally even if mapping a row throws.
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
