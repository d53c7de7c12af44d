/*
 * Declares note insert, per-section observation and delete by id.
 */
package com.jaldafen.juvenile.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface JuvenileNoteDao {

    void insertNote(JuvenileNote juvenileNote);

    LiveData<List<JuvenileNote>> getNotesBySection(int sectionNo);

    void deleteNote(int id);

}
