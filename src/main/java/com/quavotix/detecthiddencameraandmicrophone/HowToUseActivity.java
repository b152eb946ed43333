/*
 * Shows the fixed text of activity_how_to_use, which gives the magnetic bands in µT; the home
 * screen's third card opens it.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells how to use the magnetic and the camera detectors.
 */
public class HowToUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
    }
}
