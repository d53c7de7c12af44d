package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import com.jaldafen.juvenile.database.AppDatabase;

public class BookmarkedSectionsViewModelFactory extends v.d {

    private final AppDatabase database;
    private final int bookmarkStatus;

    public BookmarkedSectionsViewModelFactory(AppDatabase database, int bookmarkStatus) {
        this.database = database;
        this.bookmarkStatus = bookmarkStatus;
    }

    /**
     * modelClass is ignored and a BookmarkedSectionsViewModel is always built. Asking for another
     * class fails at the unchecked cast in the caller.
     */
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new BookmarkedSectionsViewModel(database, bookmarkStatus);
    }
}
