/*
 * Runs the home screen, where four cards open the magnetometer, camera, how-to and tips screens,
 * and a text link starts an in-app purchase that turns ads off. Going to the magnetometer or
 * camera screen can pass through a full-screen ad. In that case onClick stores the target in
 * pendingIntent or cameraIntent, and the ad's listener override c() later starts that stored
 * Intent and loads a new ad. The shared preference "adsRemoved" gates each decision here to show
 * an ad; it is written only by the purchase callback and defaults to false, so ads show until a
 * purchase is recorded. The camera path adds a runtime permission step whose answer arrives in
 * onRequestPermissionsResult.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.a.h;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, com.b.a.a.a.c.b {

    @Override
    public void b() {

    }

    @Override
    public void a(int i, Throwable throwable) {
        // Only a toast is shown here. The "adsRemoved" flag and the remove-ads link are left as
        // they were, so the user can tap the link again.
        Toast.makeText(this,"Some Error occured in purchase", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(String s, h transactionDetails) {
        // The interstitial checks read "adsRemoved" at each click, so they stop at once. A banner,
        // though, is loaded only in onCreate, so a banner already showing stays until its activity
        // is created again, which is why the message asks for a restart.
        Toast.makeText(this,"Ads are successfully removed, please restart the app for changes to take effect", Toast.LENGTH_SHORT).show();
        // apply() writes to storage in the background but updates the in-memory preferences at
        // once, so the next click in this process already reads true.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("adsRemoved",true).apply();
        removeAdsText.setVisibility(View.GONE);
    }

    @Override
    public void f_() {

    }

    /**
     * Each interstitial's listener starts whatever Intent field was set just before its show(), so
     * these ads pair with pendingIntent and cameraIntent below.
     */
    InterstitialAd radiationAd, cameraAd, secondAd, thirdAd;
    CardView radiationCard, cameraCard, howToUseCard, tipsCard;
    /**
     * These are set in onClick before any show() or permission request, because the ad listeners
     * and onRequestPermissionsResult start whatever these hold at that later moment. Both are null
     * until the first card tap.
     */
    Intent pendingIntent, cameraIntent;
    TextView removeAdsText;
    /**
     * Created in onCreate and released in onDestroy. onActivityResult forwards results to it
     * first.
     */
    com.b.a.a.a.c billingProcessor;

    private void purchaseRemoveAds(){
        // Returns without a message when either check returns false, so a tap on the link then has
        // no visible effect.
        if (!com.b.a.a.a.c.a(this) || !billingProcessor.g()) {
            return;
        }
        billingProcessor.a(this, "dhcmremoveads");
    }

    private void initViews() {
        removeAdsText = findViewById(R.id.removeAds);
        radiationCard = findViewById(R.id.card_view);
        cameraCard = findViewById(R.id.card_view2);
        howToUseCard = findViewById(R.id.card_view3);
        tipsCard = findViewById(R.id.card_view4);
        radiationCard.setOnClickListener(this);
        cameraCard.setOnClickListener(this);
        howToUseCard.setOnClickListener(this);
        tipsCard.setOnClickListener(this);
        removeAdsText.setOnClickListener(this);
    }


    /**
     * Requires cameraIntent to be set first. On API 23 and above, a missing permission sends a
     * request with code 111 and nothing more happens here, because the granted check below is
     * false. The later grant in onRequestPermissionsResult repeats the ad-or-start choice. Below
     * API 23 the install-time grant is relied on and the choice runs directly.
     */
    private void launchCameraWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = checkSelfPermission(android.Manifest.permission.CAMERA);
            List<String> permissions = new ArrayList<String>();

            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.CAMERA);
            }

            if (!permissions.isEmpty())
                requestPermissions(permissions.toArray(new String[permissions.size()]), MY_PERMISSIONS_REQUEST_CAMERA);

            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                // The ad is shown only when a() returns true and ads are not removed, and its
                // listener then opens cameraIntent. Otherwise the camera screen opens at once.
                if(cameraAd.a() && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)){
                    cameraAd.show();
                }else{
                    startActivity(cameraIntent);
                }
                // Zero for both animation ids turns off the transition for this screen switch.
                overridePendingTransition(0,0);

            }
        } else {
            if(cameraAd.a() && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)){
                cameraAd.show();
            }else{
                startActivity(cameraIntent);
            }
            overridePendingTransition(0,0);
        }

    }

    /**
     * The ad listeners call these loaders again after each c() callback, so every interstitial
     * gets a fresh request once it has been used.
     */
    public void loadRadiationAd(){

        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        radiationAd.loadAd(adRequest);
    }

    public void loadCameraAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        cameraAd.loadAd(adRequest);

    }

    public void loadSecondAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        secondAd.loadAd(adRequest);

    }

    public void loadThirdAd(){

        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        thirdAd.loadAd(adRequest);
    }

    /**
     * This is called from onResume, so it runs on every return to this screen, including coming
     * back from the screens opened here. The callback only shows a toast and stores nothing.
     */
    public void showRatingDialog(){
        // Build the rating dialog and show it
        new com.c.a.b.a(this)
                .a(5.0f)
                .a(4)
                .a(new com.c.a.b.a.a_2() {
                    @Override
                    public void a(String s) {
                        Toast.makeText(MainActivity.this, "Thanks, Your feedback has been recorded!",Toast.LENGTH_SHORT).show();
                    }
                }).a().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first. super only sees it when a() returns false.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.card_view:
                // This is assigned before show() because radiationAd's listener reads
                // pendingIntent when its callback runs later. With ads removed or a() false, the
                // screen opens right away.
                pendingIntent = new Intent(this,RadiationActivity.class);
                if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)) {
                    if (radiationAd.a()) {
                        radiationAd.show();
                    } else {
                        startActivity(pendingIntent);
                    }
                }
                else{
                    startActivity(pendingIntent);

                }
                break;
            case R.id.card_view2:
                // Must be assigned before launchCameraWithPermission, because that method and the
                // permission callback both start this Intent.
                cameraIntent = new Intent(this,CameraActivity.class);
                launchCameraWithPermission();

                break;
            case R.id.card_view3:
                // The how-to and tips cards open directly, with no interstitial.
                pendingIntent = new Intent(this,HowToUseActivity.class);
                startActivity(pendingIntent);
                overridePendingTransition(0,0);

                break;
            case R.id.card_view4:
                pendingIntent = new Intent(this,TipsAndTricksActivity.class);
                startActivity(pendingIntent);

                break;

            case R.id.removeAds:
                purchaseRemoveAds();
                break;

            // Only the five views registered in initViews use this listener, and each has a case,
            // so only some other view id would land here.
            default:
                Toast.makeText(this,"Invalid", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();



        // The activity is passed as the last argument; it implements com.b.a.a.a.c.b, whose
        // overrides sit at the top of the class.
        billingProcessor = com.b.a.a.a.c.a(this, "YOUR_LICENSE_KEY", this);
        billingProcessor.c();


        // The banner is requested only when no purchase is recorded; otherwise the AdView stays in
        // the layout with no request.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)) {
            AdView mAdView1 = findViewById(R.id.adView);
            AdRequest adRequest1 = new AdRequest.Builder()
                    .build();
            mAdView1.loadAd(adRequest1);
        }

        // Each interstitial is built on the application context and gets its listener before its
        // first load.
        radiationAd = new InterstitialAd(getApplicationContext());
        radiationAd.setAdUnitId(getString(R.string.inter));
        radiationAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                startActivity(pendingIntent);
                MainActivity.this.overridePendingTransition(0,0);
                loadRadiationAd();
            }
        });
        cameraAd = new InterstitialAd(getApplicationContext());
        cameraAd.setAdUnitId(getString(R.string.inter1));
        cameraAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                startActivity(cameraIntent);
                MainActivity.this.overridePendingTransition(0,0);
                loadCameraAd();
            }
        });

        secondAd = new InterstitialAd(getApplicationContext());
        secondAd.setAdUnitId(getString(R.string.inter2));
        secondAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                startActivity(pendingIntent);
                MainActivity.this.overridePendingTransition(0,0);
                loadSecondAd();
            }
        });
        thirdAd = new InterstitialAd(getApplicationContext());
        thirdAd.setAdUnitId(getString(R.string.inter3));
        thirdAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                startActivity(pendingIntent);
                MainActivity.this.overridePendingTransition(0,0);
                loadThirdAd();
            }
        });

        // All four ads are requested even when ads are removed; the "adsRemoved" checks at show
        // time keep them from appearing.
        loadRadiationAd();
        loadCameraAd();
        loadSecondAd();
        loadThirdAd();


        // Hides the link when a purchase was recorded in an earlier session.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)) {
            removeAdsText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (billingProcessor != null) {
            // The null check skips the release when billingProcessor was never assigned.
            billingProcessor.d();
        }
        super.onDestroy();
    }


    /**
     * Links the requestPermissions call in launchCameraWithPermission to its case in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 111;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // Only the camera permission is requested with this code, so the loop sees at most
                // one entry. A grant repeats the ad-or-start choice from
                // launchCameraWithPermission; a denial only points the user to the app settings.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> Permission Granted: " + permissions[i]);
                        if(cameraAd.a() && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)){
                            cameraAd.show();
                        }else{
                            startActivity(cameraIntent);
                        }
                        overridePendingTransition(0,0);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> Permission Denied: " + permissions[i]);

                        Toast.makeText(this,"Please grant the camera permission from app settings first!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
            default: {
                // Request codes not issued by this class are passed on to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRatingDialog();
    }
}
