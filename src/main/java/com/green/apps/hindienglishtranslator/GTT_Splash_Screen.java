/*
 * Shows the splash layout for a fixed delay, then opens the main screen and finishes itself
 * through a runnable posted to a Handler.
 */
package com.green.apps.hindienglishtranslator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class GTT_Splash_Screen extends AppCompatActivity {
    /**
     * The delay in milliseconds; 2000 keeps the splash on screen for two seconds.
     */
    private static int splashDelay = 2000;
    private Handler handler;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_splash);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(GTT_Splash_Screen.this, GTT_MainActivity.class);
                GTT_Splash_Screen.this.startActivity(intent);
                GTT_Splash_Screen.this.finish();
            }
        }, splashDelay);
    }

    /**
     * Removes the pending runnable, so leaving during the delay does not open the main screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
