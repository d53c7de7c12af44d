/*
 * Fetches all sections over the network through Retrofit the first time getSections is called, and
 * exposes them as LiveData. The field is created before the request starts, so the callbacks can
 * write into it; later calls reuse it without fetching again.
 */
package com.jaldafen.juvenile.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.network.ApiClient;
import com.jaldafen.juvenile.network.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteSectionsViewModel extends ViewModel {
    private static final String TAG = RemoteSectionsViewModel.class.getSimpleName();

    private MutableLiveData<List<Section>> sections;



    private void loadSections() {
        ApiClient.getRetrofit().create(ApiService.class)
                .getSections("getSections")
                .enqueue(new Callback<List<Section>>() {
                    @Override public void onResponse(Call<List<Section>> call,
                                            Response<List<Section>> response) {

                        // body() is null when the response is not successful, so observers get
                        // null here too.
                        sections.setValue(response.body());

                    }

                    // Called when no response arrives, for example on a network error; the error
                    // is only logged.
                    @Override public void onFailure(Call<List<Section>> call, Throwable t) {
                        Log.e(TAG, t.toString());
                        sections.setValue(null);
                    }
                });
    }

    public LiveData<List<Section>> getSections() {
        if(sections == null) {
            sections = new MutableLiveData<>();
            loadSections();
        }

        return sections;
    }


}
