/*
 * Covers MainActivity and the screens it opens, under Robolectric with the ad, billing and rating
 * stubs. open() turns a tap into the started screen. The tests check the launcher, the cards, the
 * camera permission flow, the remove-ads purchase with its saved effect, and the rating prompt's
 * resume count.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Taps the view and returns the screen that the tap started, started with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is read once; a tap
        // that started nothing gives null and the next line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The unchecked cast is checked only where the caller assigns the result, so a wrong
        // screen shows up there as a ClassCastException.
        Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static MainActivity home() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The README's start command runs this: the manifest's launcher opens the home screen. */
    @Test
    public void launcherOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int card : new int[] {R.id.card_view, R.id.card_view2, R.id.card_view3, R.id.card_view4}) {
            assertTrue(home.findViewById(card).isShown());
        }
        assertTrue(home.findViewById(R.id.removeAds).isShown());
        // The AdView stub is hidden until loadAd(), so a shown banner means the home screen
        // requested one.
        assertTrue(home.findViewById(R.id.adView).isShown());
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        assertTrue(open(home, R.id.card_view) instanceof RadiationActivity);
        // The tap went through the interstitial stub, whose show() clears the loaded flag before
        // the listener runs.
        assertTrue("the interstitial's listener loads the next ad", home.radiationAd.a());
        HowToUseActivity howToUse = open(home, R.id.card_view3);
        assertTrue(ScreensTest.text(howToUse).contains("90 to 139 µT: a potential camera"));
    }

    @Test
    public void cameraCardAsksForThePermission() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.card_view2).performClick();
        // Without the permission, Robolectric records the request as a started activity with this
        // action. The null on the next poll shows that CameraActivity was not started as well.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        String[] camera = {Manifest.permission.CAMERA};
        // The test gives the system's answer itself, with request code 111: a denial only shows a
        // toast, and a grant starts CameraActivity.
        home.onRequestPermissionsResult(111, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant the camera permission from app settings first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(111, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(open(home, R.id.card_view2) instanceof CameraActivity);
    }

    @Test
    public void removeAdsIsUnpaidUntilAPurchaseIsReported() throws Exception {
        MainActivity home = home();
        // The processor stub answers every purchase with an error, so the activity shows a toast
        // and changes nothing.
        home.findViewById(R.id.removeAds).performClick();
        assertEquals("Some Error occured in purchase", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.removeAds).isShown());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("adsRemoved", false));

        // Calling the product-bought callback directly gives the paid answer for dhcmremoveads,
        // which hides the button at once.
        home.a("dhcmremoveads", new com.b.a.a.a.h());
        assertEquals(View.GONE, home.findViewById(R.id.removeAds).getVisibility());

        // A new home screen reads the purchase back from saved state. The AdView stub shows only
        // on loadAd, so a GONE banner means none was requested.
        MainActivity after = home();
        assertEquals(View.GONE, after.findViewById(R.id.removeAds).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.adView).getVisibility());
        // The stub runs c() only when show() finds a loaded ad, so any interstitial fails the
        // test. The listener is set after setup so that it replaces the activity's own.
        AdListener noAd = new AdListener() {
            @Override
            public void c() {
                fail("an interstitial was shown");
            }
        };
        after.radiationAd.setAdListener(noAd);
        after.cameraAd.setAdListener(noAd);
        assertTrue(open(after, R.id.card_view) instanceof RadiationActivity);
        shadowOf(after.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(open(after, R.id.card_view2) instanceof CameraActivity);
        after.onRequestPermissionsResult(111, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void ratingPromptShowsOnEveryFourthResumeAndTakesFeedback() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() was resume 1; three pause-resume cycles make resumes 2 to 4, with no dialog
        // recorded before each of them.
        for (int resume = 2; resume <= 4; resume++) {
            assertNull(ShadowDialog.getLatestDialog());
            controller.pause().resume();
        }
        // The rating stub counts each show() request in preferences and shows only when the count
        // divides by its n, so the fourth request shows it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        ViewGroup layout = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        ((RatingBar) layout.getChildAt(0)).setRating(3);
        ((EditText) layout.getChildAt(1)).setText("Too many ads");
        // Submit passes the feedback on only for a rating below the threshold, so the thanks toast
        // means 3 is below MainActivity's threshold; the click also dismisses.
        layout.getChildAt(2).performClick();
        assertEquals("Thanks, Your feedback has been recorded!", ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isShowing());
    }
}
