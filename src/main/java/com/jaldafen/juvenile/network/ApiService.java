package com.jaldafen.juvenile.network;

import c.b.f;
import c.b.t;
import c.b_2;

import com.jaldafen.juvenile.database.JuvenileChapter;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.database.model.ChapterResponse;

import java.util.List;

public interface ApiService {

    /**
     * getChapters and getSections use this same path; the method argument is all that tells the
     * two requests apart.
     */
    @f(a = "juvenile_act/api/api.php")
    b_2<List<JuvenileChapter>> getChapters(@t(a = "method") String method);

    @f(a = "juvenile_act/api/api.php")
    b_2<List<Section>> getSections(@t(a = "method") String method);

    /**
     * The method value is fixed in the path's query string here, so this call takes no argument.
     */
    @f(a = "juvenile_act/api/api.php?method=getAppSettings")
    b_2<ChapterResponse> getAppSettings();

}
