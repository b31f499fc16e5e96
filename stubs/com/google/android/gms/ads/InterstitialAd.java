// Stand-in for AdMob's InterstitialAd: AdMob is an ad service and nothing loads here; a plain stand-in
// that is never loaded and never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Always false, unlike AdMob once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
