/*
 * Declares the chapter operations: batch insert, delete-all and an observable list ordered by id.
 */
package com.jaldafen.juvenile.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface JuvenileChapterDao {

    void insertChapters(List<JuvenileChapter> juvenileChapterList);

    void deleteAllChapters();

    LiveData<List<JuvenileChapter>> getAllChapters();

}
