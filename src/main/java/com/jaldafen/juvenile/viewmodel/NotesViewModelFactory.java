/*
 * Lets a ViewModelProvider build NotesViewModel around the database passed in here.
 */
package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaldafen.juvenile.database.AppDatabase;

public class NotesViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;

    public NotesViewModelFactory(AppDatabase database) {
        this.database = database;
    }

    /**
     * Creates a NotesViewModel whatever modelClass is requested, so it only fits requests for that
     * class.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new NotesViewModel(database);
    }
}
