/*
 * Checks that a database left at schema version 1 is upgraded to version 2 in place. It writes the
 * old tables and one bookmarked section straight into the file named juvenile, then opens that
 * file through Room, adds a note and reads both rows back.
 */
package com.jaldafen.juvenile;

import android.database.sqlite.SQLiteDatabase;

import com.jaldafen.juvenile.database.JuvenileNote;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

public class AppDatabaseTest extends AppTest {

    @Test
    public void aVersion1DatabaseIsMigratedAndKeepsItsRows() throws Exception {
        // The file must exist before db's first query, which is what opens it. This is the path
        // Room uses for the name "juvenile".
        File file = app.getDatabasePath("juvenile");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `juvenile_chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapterId` INTEGER NOT NULL, `chapterNo` TEXT, `sectionRange` TEXT, `chapterTitle` TEXT)");
        old.execSQL("CREATE TABLE `juvenile_section` (`sectionId` INTEGER NOT NULL, `chapterNo` INTEGER NOT NULL, `sectionName` TEXT, `sectionTitle` TEXT, `sectionDesc` TEXT, `bookmarkStatus` INTEGER NOT NULL, PRIMARY KEY(`sectionId`))");
        old.execSQL("INSERT INTO juvenile_section VALUES (?, ?, ?, ?, ?, ?)", new Object[] {5, 2, "Section 5", "Safe places", "Details", 1});
        // Version 1 marks the file as needing the migration to 2 when Room opens it.
        old.setVersion(1);
        old.close();

        onDisk(() -> {
            // The version 1 schema has no notes table, so this insert succeeds only once the
            // upgrade has run.
            db.getNoteDao().insertNote(new JuvenileNote(5, "A note", "01 Jan 2026", "10:00 AM"));
            return null;
        });
        assertEquals("juvenile", db.getOpenHelper().getDatabaseName());
        assertEquals(2, db.getOpenHelper().getReadableDatabase().getVersion());
        assertEquals("A note", valueOf(db.getNoteDao().getNotesBySection(5), notes -> notes.size() == 1).get(0).getNote());
        // The section written by hand, with bookmark status 1, must survive the upgrade.
        assertEquals("Section 5", valueOf(db.getSectionDao().getBookmarkedSections(1), sections -> sections.size() == 1).get(0).getName());
    }
}
