package com.jaldafen.juvenile.database;

public class JuvenileChapter {

    /**
     * id has no annotation, unlike the other fields; 0 lets the database pick the id on insert
     * (see nullif in JuvenileChapterDaoImpl).
     */
    private int id;

    @com.google.a.a.c_2(a = "_id")
    private int chapterId;

    @com.google.a.a.c_2(a = "ChapterNo")
    private String chapterNo;

    @com.google.a.a.c_2(a = "SectionRange")
    private String sectionRange;

    @com.google.a.a.c_2(a = "ChapterTitle")
    private String chapterTitle;


    /**
     * Argument order matches how JuvenileChapterDaoImpl builds rows from the cursor.
     */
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
