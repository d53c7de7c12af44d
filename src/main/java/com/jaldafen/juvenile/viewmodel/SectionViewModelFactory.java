/*
 * Lets a ViewModelProvider build SectionViewModel with the database and section id stored here.
 */
package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaldafen.juvenile.database.AppDatabase;

public class SectionViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;
    private final int sectionId;

    public SectionViewModelFactory(AppDatabase database, int sectionId) {
        this.database = database;
        this.sectionId = sectionId;
    }

    /**
     * Returns a SectionViewModel for any modelClass, cast to T, so callers must ask for that
     * class.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new SectionViewModel(database, sectionId);
    }
}
