// Project stand-in for the unavailable ads SDK class MobileAds.
// It loads and shows no ads; initialize() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
