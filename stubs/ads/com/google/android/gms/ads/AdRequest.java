// Project stand-in for the unavailable ads SDK class AdRequest.
// It carries no data; nothing loads or shows ads.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
