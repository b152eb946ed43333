/*
 * Stand-in for the ad network's listener (a service that is not rebuilt here). The screens
 * override c(), which runs when an interstitial has been closed.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void c() {
    }
}
