/*
 * Opens the app's single Room database file, named juvenile, at schema version 2 with the chapter,
 * section and note tables. getInstance builds it on first use and then returns the same object,
 * and the three abstract getters are where callers obtain each DAO. A file still at version 1 is
 * brought up to version 2 through MIGRATION_1_2, which adds juvenile_note.
 */
package com.jaldafen.juvenile.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

    public abstract class AppDatabase extends RoomDatabase {

        private static final String TAG = "AppDatabase";

        private static volatile AppDatabase instance;

        public abstract JuvenileChapterDao getChapterDao();
        public abstract SectionDao getSectionDao();
        public abstract JuvenileNoteDao getNoteDao();

        private static final Object LOCK = new Object();

        /**
         * Double-checked creation: the first null test skips the lock once the database exists,
         * and the second test inside LOCK keeps two threads that both saw null from each building
         * one. The volatile field makes the finished instance visible to other threads.
         */
        public static AppDatabase getInstance(Context context) {
            if (instance == null) {
                synchronized (LOCK) {
                    if (instance == null) {
                        Log.d(TAG, "Creating new database instance");
                        instance = Room.databaseBuilder(context.getApplicationContext(),
                                AppDatabase.class, "juvenile")
                                .addMigrations(MIGRATION_1_2)
                                .build();
                    }
                }
            }
            Log.d(TAG, "Getting the database instance");
            return instance;
        }

        // Version 2 adds the notes table.
        private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE juvenile_note (id INTEGER NOT NULL, sectionNo INTEGER NOT NULL, note TEXT, date TEXT, time TEXT, PRIMARY KEY(id))");
            }
        };
    }
