package com.jaldafen.juvenile.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.u;

import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.network.ApiClient;
import com.jaldafen.juvenile.network.ApiService;

import java.util.List;

/**
 * Holds the section list fetched once over the network through Retrofit.
 */
public class RemoteSectionsViewModel extends u {
    private static final String TAG = "b";

    private p<List<Section>> sections;



    private void loadSections() {
        ApiClient.getRetrofit().a(ApiService.class)
                .getSections("getSections")
                .a(new c.d<List<Section>>() {
                    @Override public void a(c.b_2<List<Section>> call,
                                            c.l<List<Section>> response) {

                        // The value taken from the response reaches observers unchanged and may be
                        // null.
                        sections.b(response.a());

                    }

                    @Override public void a(c.b_2<List<Section>> call, Throwable t) {
                        Log.e(TAG, t.toString());
                        // On failure observers get null, so they must treat null as a failed or
                        // empty load.
                        sections.b(null);
                    }
                });
    }

    public LiveData<List<Section>> getSections() {
        // The first call creates the holder and starts a single request. Later calls share it.
        if(sections == null) {
            sections = new p<>();
            loadSections();
        }

        return sections;
    }


}
