package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import com.jaldafen.juvenile.database.AppDatabase;

public class SectionViewModelFactory extends v.d {

    private final AppDatabase database;
    private final int sectionId;

    public SectionViewModelFactory(AppDatabase database, int sectionId) {
        this.database = database;
        this.sectionId = sectionId;
    }

    /**
     * modelClass is ignored. Every request yields a SectionViewModel for the sectionId given to
     * this factory.
     */
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new SectionViewModel(database, sectionId);
    }
}
