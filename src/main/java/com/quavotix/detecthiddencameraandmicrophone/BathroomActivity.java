/*
 * Shows the fixed text of activity_bathroom and keeps no state; the tips screen opens it from its
 * second card, card_view2.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Where a hidden camera or microphone may sit in a bathroom.
 */
public class BathroomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bathroom);
    }
}
