/*
 * Exposes every stored section, sorted by id, as LiveData fetched once in the constructor from the
 * AppDatabase reached through the Application; getSections always returns that same object.
 */
package com.jaldafen.juvenile.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;

import java.util.List;

public class SectionListViewModel extends AndroidViewModel {
    private LiveData<List<Section>> sections;

    public SectionListViewModel(Application application) {
        super(application);
        sections = AppDatabase.getInstance(getApplication()).getSectionDao().getAllSections();
    }

    public LiveData<List<Section>> getSections() {
        return sections;
    }
}
