package com.jaldafen.juvenile.network;

import c.m;

public class ApiClient {

    private static m retrofit = null;

    /**
     * Built on first call and then reused, so every caller shares one instance.
     */
    public static m getRetrofit() {
        if (retrofit == null) {
            retrofit = new m.a_2()
                    .a("http://api.example/")
                    .a(c.a.a.a_2.a())
                    .a();

            return retrofit;
        }

        return retrofit;
    }

}
