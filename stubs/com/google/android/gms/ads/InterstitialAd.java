/*
 * Stand-in for the ad network's interstitial (a service that is not rebuilt here). With no network,
 * each request is filled at once with a blank ad; show() shows it and closes it at once, so the
 * listener's c() runs as it would after a real ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the library's loadAd throws without an ad unit id, but this stub's never does.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean a() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.c();
        }
    }
}
