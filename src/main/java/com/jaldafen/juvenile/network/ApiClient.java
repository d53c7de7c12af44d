package com.jaldafen.juvenile.network;

import retrofit2.Retrofit;

public class ApiClient {

    private static Retrofit retrofit = null;

    /**
     * Built on first call and then reused, so every caller shares one instance.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://api.example/")
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();

            return retrofit;
        }

        return retrofit;
    }

}
