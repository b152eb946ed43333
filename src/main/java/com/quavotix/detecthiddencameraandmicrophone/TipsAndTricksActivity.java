/*
 * Lists three tip cards that open the bedroom, bathroom and changing-room screens. Only the
 * bedroom card can pass through an interstitial; its listener starts the Intent stored in
 * nextIntent and requests a new ad. The "adsRemoved" preference, read in onCreate and at each
 * click, decides whether the banner loads and whether the interstitial is shown. Both
 * interstitials are set up and loaded in onCreate, before any click can reach them.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TipsAndTricksActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the destination between the click and the bedroom ad's c() callback.
     */
    Intent nextIntent;
    CardView bedroomCard, bathroomCard, changingRoomCard;
    InterstitialAd bedroomAd, exitAd;

    private void initViews() {
        bedroomCard = findViewById(R.id.card_view);
        bathroomCard = findViewById(R.id.card_view2);
        changingRoomCard = findViewById(R.id.card_view3);
        bedroomCard.setOnClickListener(this);
        bathroomCard.setOnClickListener(this);
        changingRoomCard.setOnClickListener(this);
    }

    public void loadBedroomAd(){

        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        bedroomAd.loadAd(adRequest);
    }

    public void loadExitAd(){

        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        exitAd.loadAd(adRequest);
    }

    /**
     * Passes straight through, so leaving this screen shows no ad.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_view:
                // Assigned before show() so the listener below starts the right screen. With ads
                // removed or a() false, the screen opens at once.
                nextIntent = new Intent(this,BedroomActivity.class);
                if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)) {
                    if (bedroomAd.a()) {
                        bedroomAd.show();
                    } else {
                        startActivity(nextIntent);
                    }
                }
                else{
                    startActivity(nextIntent);
                }
                // Runs after either branch, so it also follows show().
                overridePendingTransition(0,0);
                break;
            case R.id.card_view2:
                nextIntent = new Intent(this,BathroomActivity.class);
                startActivity(nextIntent);
                overridePendingTransition(0,0);
                break;
            case R.id.card_view3:
                nextIntent = new Intent(this,ChangingRoomActivity.class);
                startActivity(nextIntent);
                overridePendingTransition(0,0);
                break;

            // Only the three cards register this listener and each has a case, so only another
            // view id reaches this toast.
            default:
                Toast.makeText(this,"Invalid", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_and_tricks);
        initViews();

        // The banner is requested only when no purchase is recorded.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)) {
            AdView mAdView3 = findViewById(R.id.adView);
            AdRequest adRequest3 = new AdRequest.Builder()
                    .build();
            mAdView3.loadAd(adRequest3);
        }
        bedroomAd = new InterstitialAd(getApplicationContext());
        bedroomAd.setAdUnitId(getString(R.string.inter2));
        bedroomAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                // Requesting a new ad after use keeps one ready for the next bedroom tap.
                startActivity(nextIntent);
                TipsAndTricksActivity.this.overridePendingTransition(0,0);
                loadBedroomAd();
            }
        });
        loadBedroomAd();

        exitAd = new InterstitialAd(getApplicationContext());
        exitAd.setAdUnitId(getString(R.string.inter3));
        exitAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                // Closes the tips screen, returning to the screen that opened it.
                TipsAndTricksActivity.this.finish();
                TipsAndTricksActivity.this.overridePendingTransition(0,0);
                loadBedroomAd();
            }
        });
        loadExitAd();

    }
}
