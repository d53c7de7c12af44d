package com.jaldafen.juvenile.database;

import android.content.Context;
import android.util.Log;

import androidx.room.j;

    public abstract class AppDatabase extends j {

        private static final String TAG = "AppDatabase";

        private static AppDatabase instance;

        public abstract JuvenileChapterDao getChapterDao();
        public abstract SectionDao getSectionDao();
        public abstract JuvenileNoteDao getNoteDao();

        private static final Object LOCK = new Object();

        public static AppDatabase getInstance(Context context) {
            if (instance == null) {
                synchronized (LOCK) {
                    if (instance == null) {
                        Log.d(TAG, "Creating new database instance");
                        // The application context is used because the instance lives in a static
                        // field and would otherwise keep an Activity alive.
                        instance = androidx.room.i.a(context.getApplicationContext(),
                                AppDatabase.class, "juvenile")
                                .a(MIGRATION_1_2)
                                .a();
                    }
                }
            }
            // Logged on every call, not only when the database is created.
            Log.d(TAG, "Getting the database instance");
            return instance;
        }

        // Version 2 adds the notes table.
        private static final androidx.room.a.a_2 MIGRATION_1_2 = new androidx.room.a.a_2(1, 2) {
            @Override
            public void a(androidx.g.a.b_2 database) {
                // Applies to databases still at version 1; the chapter and section tables are left
                // as they are.
                database.c("CREATE TABLE juvenile_note (id INTEGER NOT NULL, sectionNo INTEGER NOT NULL, note TEXT, date TEXT, time TEXT, PRIMARY KEY(id))");
            }
        };
    }
