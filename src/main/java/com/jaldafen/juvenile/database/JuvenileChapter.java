/*
 * Holds one row of juvenile_chapter, and Gson fills it from the chapter list that ApiService
 * fetches. The JSON keys _id, ChapterNo, SectionRange and ChapterTitle map to chapterId and the
 * three text fields. id has no JSON name and is the table key, while the server's _id is kept in
 * the separate chapterId column.
 */
package com.jaldafen.juvenile.database;

import com.google.gson.annotations.SerializedName;

public class JuvenileChapter {

    private int id;

    @SerializedName(value = "_id")
    private int chapterId;

    @SerializedName(value = "ChapterNo")
    private String chapterNo;

    @SerializedName(value = "SectionRange")
    private String sectionRange;

    @SerializedName(value = "ChapterTitle")
    private String chapterTitle;


    public JuvenileChapter(int id, int chapterId, String chapterNo,
                           String sectionRange, String chapterTitle) {
        this.id = id;
        this.chapterId = chapterId;
        this.chapterNo = chapterNo;
        this.sectionRange = sectionRange;
        this.chapterTitle = chapterTitle;
    }

    public int getId() {
        return id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public String getSectionRange() {
        return sectionRange;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }


}
