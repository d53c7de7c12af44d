/*
 * Holds the LiveData for one section, looked up by the id given at construction; its value is null
 * while no row has that id.
 */
package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;

public class SectionViewModel extends ViewModel {
    private LiveData<Section> section;

    public SectionViewModel(AppDatabase database, int sectionId) {
        section = database.getSectionDao().getSection(sectionId);
    }

    public LiveData<Section> getSection() {
        return section;
    }
}
