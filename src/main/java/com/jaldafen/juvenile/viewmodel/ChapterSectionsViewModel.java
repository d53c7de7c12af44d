/*
 * Keeps the LiveData of one chapter's sections, queried once at construction with the chapterNo it
 * is given; showing another chapter needs a new instance.
 */
package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;

import java.util.List;

public class ChapterSectionsViewModel extends ViewModel {
    private LiveData<List<Section>> sections;

    public ChapterSectionsViewModel(AppDatabase database, int chapterNo) {
        sections = database.getSectionDao().getSectionsByChapter(chapterNo);
    }

    public LiveData<List<Section>> getSections() {
        return sections;
    }
}
