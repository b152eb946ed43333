/*
 * Shows live magnetometer readings. Each sensor event is reduced to a field strength in
 * microtesla, rounded, and mapped to a status text, a card colour and, unless muted, a beep. The
 * sound button toggles the "mutekey" preference, and each event reads it again, so a toggle
 * applies from the next reading. The listener is registered in onCreate, removed in onStop and
 * onDestroy, and registered again in onRestart. Leaving with back can pass through an interstitial
 * whose listener finishes the activity.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class RadiationActivity extends AppCompatActivity implements SensorEventListener {

    @Override
    public void onBackPressed() {
        // When ads are not removed and a() returns true, the ad is shown instead of leaving, and
        // the listener's c() later finishes the activity. Otherwise back behaves normally.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)) {
            if (interstitialAd.a()) {
                interstitialAd.show();
            } else {
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }
    }

    InterstitialAd interstitialAd;
    SensorManager sensorManager;
    Sensor magnetometer;
    /**
     * Boxed fields that are written and read only inside onSensorChanged; null before the first
     * event.
     */
    Float sensorX,sensorY,sensorZ;
    Double magnitude;
    TextView magnitudeText, statusText,xValueText,yValueText,zValueText;
    CardView sensorCard;
    MediaPlayer beepPlayer;
    Button soundButton;

    public void loadInterstitialAd(){

        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radiation);

        magnitudeText=findViewById(R.id.textView);
        statusText=findViewById(R.id.textView2);
        xValueText=findViewById(R.id.valX);
        yValueText=findViewById(R.id.valY);
        zValueText=findViewById(R.id.valZ);
        // One player is created here, reused for every beep and released in onDestroy.
        beepPlayer=MediaPlayer.create(this, R.raw.beep);
        sensorCard=findViewById(R.id.card_view2);
        soundButton=findViewById(R.id.sound);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and the icon together; commit() writes to storage before
                // it returns.
                if(!(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("mutekey",false))) {
                    soundButton.setBackgroundResource(R.drawable.ic_volume_off_black_24dp);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("mutekey",true).commit();
                }
                else{
                    soundButton.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("mutekey",false).commit();

                }
            }
        });

        if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsRemoved",false)) {
            AdView mAdView2 = findViewById(R.id.adView);
            AdRequest adRequest2 = new AdRequest.Builder()
                    .build();
            mAdView2.loadAd(adRequest2);
        }
        // Get an instance of the SensorManager
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // A device without a magnetometer gets a toast and is sent back through
        // super.onBackPressed(), which skips this class's ad-showing override. The rest of
        // onCreate still runs.
        if(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null){
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // The third argument is a sampling period in microseconds, 1000 here. magnetometer is
            // kept so onRestart can register it again.
            sensorManager.registerListener(this,magnetometer, 1000);
        }else{
            Toast.makeText(this, "Your device doesn't have Magnetometer Sensor!", Toast.LENGTH_LONG).show();
            super.onBackPressed();
        }

        // Sets the icon from the stored mute state each time the screen is created.
        if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("mutekey",false)) {
            soundButton.setBackgroundResource(R.drawable.ic_volume_off_black_24dp);

        }
        else{
            soundButton.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);

        }
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.inter1));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {

                // Finishing directly closes the screen without going back through the
                // onBackPressed override above.
                RadiationActivity.this.finish();
                RadiationActivity.this.overridePendingTransition(0,0);
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the magnetic field sensor, values[0..2] are the x, y and z components in microtesla.
        sensorX=event.values[0];
        sensorY=event.values[1];
        sensorZ=event.values[2];

        // This is the length of the field vector. For example, x=30, y=40, z=0 gives
        // sqrt(900+1600+0)=50, which rounds to 50 µT.
        magnitude=Math.sqrt(sensorX*sensorX + sensorY*sensorY + sensorZ*sensorZ);
        long dVal = Math.round(magnitude);

        magnitudeText.setText(dVal+" \u00b5T");
        xValueText.setText(String.valueOf(Math.round(sensorX)));
        yValueText.setText(String.valueOf(Math.round(sensorY)));
        zValueText.setText(String.valueOf(Math.round(sensorZ)));
        // Bands by rounded strength: below 55 shows searching on white; 55 to 89 and 90 to 139
        // show red with a beep; 140 and above shows its own text on white with no beep. For
        // example, x=60, y=80, z=0 gives 100, which falls in the 90 to 139 band.
        if(dVal<55) {
            statusText.setText("Searching...");
            sensorCard.setCardBackgroundColor(Color.WHITE);
        }
        else if(dVal>=55 && dVal<90) {
            statusText.setText("Microphone/TV or Remote Detected");
            // Read on each event so a sound-button tap applies to the next reading.
            if(!(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("mutekey",false))) {
                beepPlayer.setVolume(0.4f,0.4f);
                beepPlayer.start();
            }
            sensorCard.setCardBackgroundColor(Color.RED);

        }
        else if(dVal>=90 && dVal<140) {
            statusText.setText("Potential Camera Detected");
            sensorCard.setCardBackgroundColor(Color.RED);
            if(!(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("mutekey",false))) {
                beepPlayer.setVolume(0.4f,0.4f);
                beepPlayer.start();
            }
        }
        else if(dVal>=140) {
            // This band sets only the text and colour and never beeps.
            statusText.setText("High Magnetic Field/Speaker Detected");
            sensorCard.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Registration is restored in onRestart, which follows every stop.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before release() means no new event can call start() on a released player.
        sensorManager.unregisterListener(this);
        beepPlayer.release();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the removal in onStop, reusing the sensor found in onCreate.
        sensorManager.registerListener(this,magnetometer,1000);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Shown on every start until the stored "agree" value equals "agreed"; a missing value
        // defaults to "not agreed".
        if(!(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("agree","not agreed").equals("agreed"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.mipmap.ic_launcher);
            // Not cancelable, so the only way out is the button, which records agreement.
            builder.setCancelable(false);
            builder.setTitle("Disclaimer");
            builder.setMessage("The app uses your phone's magnetometer sensor to detect hidden cameras and microphones in your vicinty. " +
                    "The results may vary due to sensor quality/position. The app beeps when the magnetic field matches with the usual magnetic field of a camera or mic. " +
                    "The x,y,z readings are magnetic fields in relativity to your device's current position. " +
                    "It may beep on metals too. Follow the instructions and use as directed!");
            builder.setPositiveButton("I Understand!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("agree","agreed").commit();
                    dialog.dismiss();

                }
            });
            builder.create();
            builder.show();
        }

    }
}
