/*
 * Holds one section of a chapter as a value object, read from JSON through Gson and from the
 * juvenile_section table through SectionDaoImpl. It implements Serializable so it can go through
 * Java serialization. All fields except bookmarkStatus are set once in the constructor.
 */
package com.jaldafen.juvenile.database;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Section implements Serializable {

    @SerializedName(value = "id")
    private int id;

    /**
     * The JSON key here is ChapterNo, capitalised unlike the other keys.
     */
    @SerializedName(value = "ChapterNo")
    private int chapterNo;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "details")
    private String details;

    //Indicates whether or not the user has bookmarked the section
    private int bookmarkStatus;

    public Section(int id, int chapterNo, String name, String title, String details, int bookmarkStatus) {
        this.id = id;
        this.chapterNo = chapterNo;
        this.name = name;
        this.title = title;
        this.details = details;
        this.bookmarkStatus = bookmarkStatus;
    }

    public int getId() {
        return id;
    }

    /**
     * Changes only this object; the stored row keeps its old value until the section is passed to
     * SectionDao.updateSection.
     */
    public void setBookmarkStatus(int bookmarkStatus){
        this.bookmarkStatus = bookmarkStatus;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public int getBookmarkStatus() {
        return bookmarkStatus;
    }
}
