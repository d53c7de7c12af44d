/*
 * Fetches the chapter list over the network through Retrofit, at most once per ViewModel, and
 * exposes it as LiveData. The first getChapters call creates the MutableLiveData before starting
 * the request, so the callbacks always find the field set; later calls return the same object
 * without fetching again. Retrofit on Android runs these callbacks on the main thread, which
 * setValue requires.
 */
package com.jaldafen.juvenile.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaldafen.juvenile.database.JuvenileChapter;
import com.jaldafen.juvenile.network.ApiClient;
import com.jaldafen.juvenile.network.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteChaptersViewModel extends ViewModel {

    private static final String TAG = RemoteChaptersViewModel.class.getSimpleName();

    /**
     * Stays null until the first getChapters call, so it also marks whether the request has been
     * started.
     */
    private MutableLiveData<List<JuvenileChapter>> chapters;



    private void loadChapters() {
        ApiClient.getRetrofit().create(ApiService.class)
                .getChapters("getChapters")
                .enqueue(new Callback<List<JuvenileChapter>>() {
                    // For a response that is not 2xx, Retrofit's body() is null.
                    @Override public void onResponse(Call<List<JuvenileChapter>> call,
                                            Response<List<JuvenileChapter>> response) {

                        // The value taken from the response is handed on as is and may be null. On
                        // failure, observers get null as well.
                        chapters.setValue(response.body());

                    }

                    @Override public void onFailure(Call<List<JuvenileChapter>> call, Throwable t) {
                        Log.e(TAG, t.toString());
                        chapters.setValue(null);
                    }
                });
    }


    public LiveData<List<JuvenileChapter>> getChapters() {

        if (chapters== null) {
            chapters = new MutableLiveData<>();
            loadChapters();
        }

        return chapters;
    }


}
