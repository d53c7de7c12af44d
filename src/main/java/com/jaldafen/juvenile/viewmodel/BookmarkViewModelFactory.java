package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import com.jaldafen.juvenile.database.AppDatabase;

public class BookmarkViewModelFactory extends v.d {

    private final AppDatabase database;

    public BookmarkViewModelFactory(AppDatabase database) {
        this.database = database;
    }

    /**
     * modelClass is ignored. This factory sits in the same package as the package-private
     * constructor it calls.
     */
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new BookmarkViewModel(database);
    }
}
