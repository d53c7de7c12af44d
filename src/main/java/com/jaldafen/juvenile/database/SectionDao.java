/*
 * Declares the operations on stored sections: the LiveData methods give results that refresh as
 * the table changes, while the others run at once on the calling thread.
 */
package com.jaldafen.juvenile.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface SectionDao {

    LiveData<List<Section>> getAllSections();

    LiveData<List<Section>> getSectionsByChapter(int chapterNo);

    void updateSection(Section section);

    void insertSections(List<Section> sections);

    LiveData<Section> getSection(int sectionId);

    void deleteAll();

    LiveData<List<Section>> getBookmarkedSections(int bookmarkStatus);

    Section getRandomSection();

}
