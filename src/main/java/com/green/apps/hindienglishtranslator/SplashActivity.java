/*
 * Splash screen that chooses its route by connectivity. When online it animates a loader and loads
 * an interstitial ad, with a five-second fallback timer; offline it hides the loader and opens the
 * main screen after two seconds. The adLoaded flag links the ad listener and the timer: once the
 * ad has loaded, the timer does nothing and the main screen opens when the ad is dismissed.
 * onDestroy removes the pending timer and destroys the ad.
 */
package com.green.apps.hindienglishtranslator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.victor.loading.newton.NewtonCradleLoading;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private TextView loadingText;
    private NewtonCradleLoading loadingView;
    private boolean adLoaded = false;
    private SplashTimer pendingTimer;
    private Handler handler;

    /**
     * Returns true only when the connectivity service exists and its active network is both
     * connected and in the CONNECTED state; a missing service or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null)
            ni = cm.getActiveNetworkInfo();
        else
            return false;
        if (ni != null && ni.isConnected() && (ni.getState() == NetworkInfo.State.CONNECTED))
            return true;
        return false;
    }

    private void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial));
        InterstitialAdListener adListener = new AbstractAdListener() {
            // On an error adLoaded stays false, so the fallback timer is what opens the main
            // screen.
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Set before the loader is hidden so that a timer running later skips navigation
                // and leaves it to the dismissal callback.
                adLoaded = true;
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Finishing takes the splash off the back stack, so Back from the main screen does
                // not return here.
                finish();
                startActivity(new Intent(SplashActivity.this, GTT_MainActivity.class));
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.sm_splash);

        loadingText = findViewById(R.id.loadingTxt);
        loadingView = (NewtonCradleLoading) findViewById(R.id.rotateloading);
        loadingView.setLoadingColor(ContextCompat.getColor(this, R.color.colorPrimary));

        if (isNetworkConnected(this)) {
            loadingView.start();
            handler = new Handler();
            pendingTimer = new SplashTimer(this);
            // Gives the ad up to five seconds to load; if adLoaded is still false when the timer
            // runs, the main screen opens without the ad.
            handler.postDelayed(pendingTimer, 5000);
            loadInterstitialAd();
        } else {
            loadingView.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            handler = new Handler();
            pendingTimer = new SplashTimer(this);
            handler.postDelayed(pendingTimer, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both branches of onCreate assign handler and pendingTimer, so removing the pending timer
        // here stops a late jump to the main screen.
        handler.removeCallbacks(pendingTimer);
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    /**
     * Being static, the timer keeps no hidden reference to the outer activity, and the weak
     * reference lets a destroyed splash be collected while the timer is still queued.
     */
    static class SplashTimer implements Runnable {

        WeakReference<SplashActivity> activityRef;

        SplashTimer(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            final SplashActivity activity = activityRef.get();
            if (activity == null) {
                // Activity no longer exists, should skip the execution.
                return;
            }
            // Returns early if the activity is already closing, for example after the dismissal
            // callback has finished it.
            if (activity.isFinishing()) {
                return;
            }
            // Start main activity.
            if (!activity.adLoaded) {
                // The loader is visible only on the online path, so offline runs skip stopping it.
                if (activity.loadingView.getVisibility() == View.VISIBLE) {
                    activity.loadingView.stop();
                    activity.loadingView.setVisibility(View.GONE);
                }
                activity.finish();
                activity.startActivity(new Intent(activity, GTT_MainActivity.class));
            }
        }
    }
}
