/*
 * Keeps the LiveData the DAO returns for one bookmarkStatus value. It is made once in the
 * constructor, so every getSections call returns the same object, and the query runs only while
 * observed.
 */
package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;

import java.util.List;

public class BookmarkedSectionsViewModel extends ViewModel {
    private LiveData<List<Section>> sections;

    public BookmarkedSectionsViewModel(AppDatabase database, int bookmarkStatus) {
        sections = database.getSectionDao().getBookmarkedSections(bookmarkStatus);
    }

    public LiveData<List<Section>> getSections() {
        return sections;
    }
}
