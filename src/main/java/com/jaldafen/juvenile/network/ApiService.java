/*
 * Describes the GET calls Retrofit makes to one endpoint path, where the method query parameter
 * selects the data returned. getChapters and getSections take that value from the caller, while
 * getAppSettings fixes it in the path.
 */
package com.jaldafen.juvenile.network;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

import com.jaldafen.juvenile.database.JuvenileChapter;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.database.model.ChapterResponse;

import java.util.List;

public interface ApiService {

    @GET(value = "juvenile_act/api/api.php")
    Call<List<JuvenileChapter>> getChapters(@Query(value = "method") String method);

    @GET(value = "juvenile_act/api/api.php")
    Call<List<Section>> getSections(@Query(value = "method") String method);

    @GET(value = "juvenile_act/api/api.php?method=getAppSettings")
    Call<ChapterResponse> getAppSettings();

}
