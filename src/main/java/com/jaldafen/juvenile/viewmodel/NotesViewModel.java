package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.JuvenileNote;

import java.util.List;

public class NotesViewModel extends ViewModel {
    private AppDatabase database;

    /**
     * Package-private, so only code in this package, such as NotesViewModelFactory, can
     * construct it.
     */
    NotesViewModel(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lists the notes of the section with this number.
     */
    public LiveData<List<JuvenileNote>> getNotes(int sectionNo) {
        return database.getNoteDao().getNotesBySection(sectionNo);
    }
}
