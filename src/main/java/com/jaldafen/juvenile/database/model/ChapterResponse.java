/*
 * Gson fills the four fields from the JSON keys named in each SerializedName. A key missing from
 * the body leaves its int at 0 and its String null. The class has getters only.
 */
package com.jaldafen.juvenile.database.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of getAppSettings: the versions that the update check compares with this install.
 */
public class ChapterResponse {

    @SerializedName(value = "ChapterVersion")
    private int chapterVersion;

    @SerializedName(value = "SectionRange")
    private String sectionRange;

    @SerializedName(value = "DataVersion")
    private int dataVersion;

    @SerializedName(value = "UpdateMessage")
    private String updateMessage;

    public int getChapterVersion() {
        return chapterVersion;
    }

    public String getSectionRange() {
        return sectionRange;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
}
