/*
 * Lets a ViewModelProvider build ChapterSectionsViewModel with the database and chapter number
 * stored here.
 */
package com.jaldafen.juvenile.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaldafen.juvenile.database.AppDatabase;

public class ChapterSectionsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;
    private final int chapterNo;

    public ChapterSectionsViewModelFactory(AppDatabase database, int chapterNo) {
        this.database = database;
        this.chapterNo = chapterNo;
    }

    /**
     * Returns a ChapterSectionsViewModel for any modelClass, cast to T, so callers must ask for
     * that class.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new ChapterSectionsViewModel(database, chapterNo);
    }
}
