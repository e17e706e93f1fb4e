/*
 * Robolectric tests for the two splash screens: each test builds a splash activity, checks its
 * loading views, then moves the main looper's clock to check when the main screen is started and
 * the splash finishes. The offline and plain splashes must open the main screen exactly 2000 ms
 * after creation, while the online splash opens it once the interstitial is dismissed.
 */
package com.green.apps.hindienglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Setting an activity up runs its first frames, which moves the clock on a little. */
    private static void assertMainOpensAfter(Activity splash, long createdAt, long millis) {
        // Idles to one millisecond before the deadline, less the time setup already used; e.g.
        // createdAt 100, clock now 116, millis 2000 gives 1983 ms, reaching 2099.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(createdAt + millis - 1 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The final millisecond reaches the deadline exactly, so the start must happen now and not
        // earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(GTT_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashHidesLoaderAndOpensMainAfterTwoSeconds() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the splash see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        long createdAt = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.rotateloading).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loadingTxt).getVisibility());
        assertMainOpensAfter(splash, createdAt, 2000);
    }

    @Test
    public void onlineSplashShowsTheAdAndOpensMainWhenItIsDismissed() {
        // Only create() runs here, so the loader is checked before any posted callback has run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rotateloading).getVisibility());
        // Runs the ad's posted load and dismiss callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.findViewById(R.id.rotateloading).getVisibility());
        assertEquals(GTT_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Five more seconds start nothing, so no second, timed start follows the dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void plainSplashOpensMainAfterTwoSeconds() {
        long createdAt = SystemClock.uptimeMillis();
        assertMainOpensAfter(Robolectric.buildActivity(GTT_Splash_Screen.class).setup().get(), createdAt, 2000);
    }
}
