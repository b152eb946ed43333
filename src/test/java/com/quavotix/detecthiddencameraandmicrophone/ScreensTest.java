/*
 * Checks the tips screen's room guides and the camera screen's lifecycle, reusing HomeTest's
 * open() and home().
 */
package com.quavotix.detecthiddencameraandmicrophone;

import static com.quavotix.detecthiddencameraandmicrophone.HomeTest.home;
import static com.quavotix.detecthiddencameraandmicrophone.HomeTest.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The room guides and the how-to screen each keep their text in a TextView with the id text.
     */
    static String text(Activity screen) {
        return ((TextView) screen.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void tipsCardsOpenTheRoomGuides() throws Exception {
        TipsAndTricksActivity tips = open(home(), R.id.card_view4);
        // The stub banner becomes visible only on loadAd, so this means the tips screen requested
        // one.
        assertTrue(tips.findViewById(R.id.adView).isShown());
        BedroomActivity bedroom = open(tips, R.id.card_view);
        assertTrue(text(bedroom).contains("smoke detectors"));
        assertTrue("the interstitial's listener loads the next ad", tips.bedroomAd.a());
        BathroomActivity bathroom = open(tips, R.id.card_view2);
        assertTrue(text(bathroom).contains("two-way mirror"));
        ChangingRoomActivity changingRoom = open(tips, R.id.card_view3);
        assertTrue(text(changingRoom).contains("clothes hooks"));
    }

    @Test
    public void cameraPreviewsOnceTheSurfaceIsThereAndIsReleasedOnPause() {
        MainActivity home = home();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.card_view2).performClick();
        ActivityController<CameraActivity> controller =
                Robolectric.buildActivity(CameraActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The shadow is taken while the field still holds the camera; onPause nulls the field, but
        // the shadow still tracks the released camera.
        ShadowCamera camera = shadowOf(controller.get().camera);
        // Robolectric never creates the surface on its own, so after onResume the camera is open
        // but startPreview still lacks a holder.
        assertFalse(camera.isPreviewing());

        SurfaceView surfaceView = controller.get().findViewById(R.id.surfaceView);
        // Calling surfaceCreated by hand on each registered callback gives the activity its
        // holder, the second thing startPreview waits for.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
        assertTrue(camera.isPreviewing());

        controller.pause();
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
    }
}
