// Stand-in for AdMob's AdRequest: AdMob is an ad service and nothing ever loads here; a plain, empty request.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
