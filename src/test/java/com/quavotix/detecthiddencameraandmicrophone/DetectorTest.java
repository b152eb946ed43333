/*
 * Drives RadiationActivity under Robolectric with a fake magnetometer. Each test registers the
 * sensor, builds the activity, pushes readings to its listener and checks the shown strength,
 * status, card colour and beep. Other tests cover the mute button, the one-time disclaimer, a
 * device without the sensor, and closing through the interstitial stub.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetectorTest {

    /**
     * JUnit makes a new instance for each test, so each test has its own sensor. read() sends
     * events from this same object, so it must be the one detector() registered.
     */
    Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    /**
     * MediaInfo(200, 0) gives every source a 200 ms duration and no preparation delay, so the
     * activity's beep player is ready to start at once.
     */
    @Before
    public void setUp() {
        // The host's set-up: a media file for MediaPlayer.create.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    RadiationActivity detector() {
        // The sensor must be added before setup; without it the activity finishes at once, as
        // withoutMagnetometerTheScreenCloses shows.
        sensors().addSensor(magnetometer);
        return Robolectric.setupActivity(RadiationActivity.class);
    }

    void read(float x, float y, float z) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[] {x, y, z}).build());
    }

    static String text(RadiationActivity detector, int id) {
        return ((TextView) detector.findViewById(id)).getText().toString();
    }

    static void assertBand(RadiationActivity detector, String status, int cardColor, boolean beeps) {
        assertEquals(status, text(detector, R.id.textView2));
        assertEquals(cardColor, detector.sensorCard.getCardBackgroundColor().getDefaultColor());
        assertEquals(beeps, shadowOf(detector.beepPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        // Pausing after each check means the next check sees STARTED only if the next reading
        // starts the beep again.
        detector.beepPlayer.pause();
    }

    @Test
    public void readingsSortIntoBands() {
        RadiationActivity detector = detector();
        // sqrt(30² + 40²) = 50 µT, shown as a whole number. The later readings scale (30, 40, 0)
        // to 55, 90 and 140 µT, each in the next band up.
        read(30, 40, 0);
        assertEquals("50 \u00b5T", text(detector, R.id.textView));
        assertEquals("30", text(detector, R.id.valX));
        assertEquals("40", text(detector, R.id.valY));
        assertEquals("0", text(detector, R.id.valZ));
        assertBand(detector, "Searching...", Color.WHITE, false);
        read(33, 44, 0);
        assertBand(detector, "Microphone/TV or Remote Detected", Color.RED, true);
        read(54, 72, 0);
        assertBand(detector, "Potential Camera Detected", Color.RED, true);
        read(84, 112, 0);
        assertBand(detector, "High Magnetic Field/Speaker Detected", Color.WHITE, false);
    }

    @Test
    public void soundButtonMutesTheBeep() {
        RadiationActivity detector = detector();
        detector.soundButton.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(detector).getBoolean("mutekey", false));
        assertEquals(R.drawable.ic_volume_off_black_24dp, shadowOf(detector.soundButton.getBackground()).getCreatedFromResId());
        read(54, 72, 0);
        assertBand(detector, "Potential Camera Detected", Color.RED, false);

        // The second tap unmutes; this part checks the icon and the beep, not the stored flag.
        detector.soundButton.performClick();
        assertEquals(R.drawable.ic_volume_up_black_24dp, shadowOf(detector.soundButton.getBackground()).getCreatedFromResId());
        read(54, 72, 0);
        assertBand(detector, "Potential Camera Detected", Color.RED, true);
    }

    @Test
    public void disclaimerShowsUntilUnderstood() {
        detector();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals("I Understand!", disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismiss sent by the button's click runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(disclaimer.isShowing());

        // The reset clears the recorded dialogs, so a null latest dialog means the second launch,
        // in the same application, showed none.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(RadiationActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutMagnetometerTheScreenCloses() {
        // No magnetometer is added here, so the shadow SensorManager has none to give.
        RadiationActivity detector = Robolectric.setupActivity(RadiationActivity.class);
        assertEquals("Your device doesn't have Magnetometer Sensor!", ShadowToast.getTextOfLatestToast());
        assertTrue(detector.isFinishing());
    }

    @Test
    public void backClosesThroughTheInterstitial() {
        RadiationActivity detector = detector();
        // The stub's show() clears its loaded flag before calling the listener's c(). So a() reads
        // true afterwards only if c() asked for another ad.
        detector.onBackPressed();
        assertTrue(detector.isFinishing());
        assertTrue("the interstitial's listener loads the next ad", detector.interstitialAd.a());
    }
}
