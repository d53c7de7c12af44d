package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.JuvenileNote;

import java.util.List;

public class BookmarkViewModel extends ViewModel {
    private AppDatabase database;

    /**
     * Package-private, so only code in this package, such as BookmarkViewModelFactory, can
     * construct it.
     */
    BookmarkViewModel(AppDatabase database) {
        this.database = database;
    }

    /**
     * Takes a section number, not a bookmark status, and lists the notes for that section.
     */
    public LiveData<List<JuvenileNote>> getBookmarks(int sectionNo) {
        return database.getNoteDao().getNotesBySection(sectionNo);
    }
}
