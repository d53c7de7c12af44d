package com.jaldafen.juvenile.database;

public class JuvenileNote {

    private int id;

    @com.google.a.a.c_2(a = "Section")
    private int sectionNo;

    @com.google.a.a.c_2(a = "Note")
    private String note;

    @com.google.a.a.c_2(a = "Date")
    private String date;

    @com.google.a.a.c_2(a = "Time")
    private String time;

    /**
     * Used when reading rows back, carrying the stored id.
     */
    JuvenileNote(int id, int sectionNo, String note,
                 String date, String time) {
        this.id = id;
        this.sectionNo = sectionNo;
        this.note = note;
        this.date = date;
        this.time = time;
    }

    /**
     * Leaves id at 0, so inserting this note makes the database assign a fresh id.
     */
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
