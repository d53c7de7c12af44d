/*
 * Loads every chapter from the app's database as LiveData when the ViewModel is created;
 * AndroidViewModel supplies the Application used to reach AppDatabase.getInstance.
 */
package com.jaldafen.juvenile.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.JuvenileChapter;

import java.util.List;

public class ChapterListViewModel extends AndroidViewModel {
    private static final String TAG = ChapterListViewModel.class.getSimpleName();

    private LiveData<List<JuvenileChapter>> chapters;

    public ChapterListViewModel(Application application) {
        super(application);
        AppDatabase database = AppDatabase.getInstance(getApplication());
        Log.d(TAG, "Actively retrieving the tasks from the DataBase");
        // Fetched once here and kept, so later getChapters calls share one LiveData instead of
        // starting new queries.
        chapters = database.getChapterDao().getAllChapters();
    }

    public LiveData<List<JuvenileChapter>> getChapters() {
        return chapters;
    }

}
