/*
 * Holds one row of juvenile_note: the section number the note belongs to, its text, date and time
 * as strings, and the row id. JuvenileNoteDaoImpl uses the package-private five-argument
 * constructor when reading rows. The public four-argument constructor leaves id at 0, which the
 * insert turns into a newly assigned id.
 */
package com.jaldafen.juvenile.database;

import com.google.gson.annotations.SerializedName;

public class JuvenileNote {

    private int id;

    @SerializedName(value = "Section")
    private int sectionNo;

    @SerializedName(value = "Note")
    private String note;

    @SerializedName(value = "Date")
    private String date;

    @SerializedName(value = "Time")
    private String time;

    JuvenileNote(int id, int sectionNo, String note,
                 String date, String time) {
        this.id = id;
        this.sectionNo = sectionNo;
        this.note = note;
        this.date = date;
        this.time = time;
    }

    public JuvenileNote(int sectionNo, String note,
                 String date, String time) {
        this.sectionNo = sectionNo;
        this.note = note;
        this.date = date;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public int getSectionNo() {
        return sectionNo;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

}
