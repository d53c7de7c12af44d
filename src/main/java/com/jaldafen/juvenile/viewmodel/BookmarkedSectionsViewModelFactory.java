/*
 * Lets a ViewModelProvider build BookmarkedSectionsViewModel with the database and bookmarkStatus
 * stored here, which a no-argument constructor could not take.
 */
package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaldafen.juvenile.database.AppDatabase;

public class BookmarkedSectionsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;
    private final int bookmarkStatus;

    public BookmarkedSectionsViewModelFactory(AppDatabase database, int bookmarkStatus) {
        this.database = database;
        this.bookmarkStatus = bookmarkStatus;
    }

    /**
     * Builds a BookmarkedSectionsViewModel for any modelClass and casts it, so callers must ask
     * for that class.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new BookmarkedSectionsViewModel(database, bookmarkStatus);
    }
}
