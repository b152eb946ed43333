/*
 * Stand-in for the ad network's banner (a service that is not rebuilt here): a plain grey
 * placeholder, hidden until loadAd() requests a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View in this stub; the library's AdView is a ViewGroup holding the loaded ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest adRequest) {
        setVisibility(VISIBLE);
    }
}
