package com.jaldafen.juvenile.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.u;

import com.jaldafen.juvenile.database.JuvenileChapter;
import com.jaldafen.juvenile.network.ApiClient;
import com.jaldafen.juvenile.network.ApiService;

import java.util.List;

/**
 * Fetches the chapter list over the network through Retrofit, at most once per ViewModel instance.
 */
public class RemoteChaptersViewModel extends u {

    private static final String TAG = ChapterListViewModel.class.getSimpleName();

    private p<List<JuvenileChapter>> chapters;



    private void loadChapters() {
        ApiClient.getRetrofit().a(ApiService.class)
                .getChapters("getChapters")
                .a(new c.d<List<JuvenileChapter>>() {
                    @Override public void a(c.b_2<List<JuvenileChapter>> call,
                                            c.l<List<JuvenileChapter>> response) {

                        // The value taken from the response is handed on as is and may be null. On
                        // failure, only a log line is written and observers receive nothing.
                        chapters.b(response.a());

                    }

                    @Override public void a(c.b_2<List<JuvenileChapter>> call, Throwable t) {
                        Log.e(TAG, t.toString());
                    }
                });
    }


    public LiveData<List<JuvenileChapter>> getChapters() {

        // Lazy: the first call starts the request, and later calls return the same LiveData
        // without refetching.
        if (chapters== null) {
            chapters = new p<>();
            loadChapters();
        }

        return chapters;
    }


}
