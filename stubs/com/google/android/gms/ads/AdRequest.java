/*
 * Stand-in for the ad network's request (a service that is not rebuilt here): it carries nothing,
 * since the stand-in ads in this folder fetch nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Names a test device; the stand-in has no network to tell it to. */
        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
