/*
 * Main screen of the translator. onCreate sets AppState.textSize, builds the toolbar, banner ad,
 * database helper and text views, then wires three buttons. The translate button runs translate,
 * which reads the input, the AppState languages and the service URL on the main thread, then calls
 * fetch on a new background thread. runOnUiThread hands the answer or null back to
 * showTranslation, which hides the progress bar, shows the text and writes one history row with
 * fav "0". The other two buttons only start GTT_ActivityHistory or GTT_Saveactivity.
 */
package com.green.apps.hindienglishtranslator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates the typed text from AppState.sourceLang to AppState.targetLang through the web
 * service at R.string.translate_url, shows the result and stores the pair as a history row. Opens
 * the History and Saved screens.
 */
public class GTT_MainActivity extends AppCompatActivity {
    TextView inputView;
    TextView outputView;
    ProgressBar progressBar;
    /**
     * Opened for writing only around each insert in showTranslation and closed right after it.
     */
    DatabaseManager dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the setTextSize calls below, which read this shared static value.
        AppState.textSize = getResources().getInteger(R.integer.text_size);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppState.appTitle);
        setSupportActionBar(toolbar);
        AdView adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.adView);
        adView.loadAd();
        adContainer.addView(adView);
        this.dbHelper = new DatabaseManager(this);

        // Both text views get the same size in sp units, taken from the text_size resource.
        this.inputView = findViewById(R.id.etInput);
        // unit 2 = TypedValue.COMPLEX_UNIT_SP
        inputView.setTextSize(2, AppState.textSize);
        this.outputView = findViewById(R.id.tvOutput);
        outputView.setTextSize(2, AppState.textSize);
        this.progressBar = findViewById(R.id.progressBar1);
        findViewById(R.id.btnTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });
        findViewById(R.id.btnHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GTT_MainActivity.this, GTT_ActivityHistory.class));
            }
        });
        findViewById(R.id.btnSaved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GTT_MainActivity.this, GTT_Saveactivity.class));
            }
        });
    }

    /**
     * Blank input shows a hint and asks nothing; otherwise the service is asked off the main thread
     * and the answer comes back to showTranslation on it.
     */
    private void translate() {
        // Trimmed, so input of only spaces counts as empty, and the trimmed text is what gets sent
        // and stored.
        final String input = inputView.getText().toString().trim();
        if (input.length() == 0) {
            Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown here and hidden in showTranslation, which runs after both a success and a caught
        // IOException.
        progressBar.setVisibility(View.VISIBLE);
        // The languages and URL are captured as finals before the thread starts, so a change to
        // AppState during the request alters neither this query nor the row stored for it.
        final String sourceLang = AppState.sourceLang;
        final String targetLang = AppState.targetLang;
        final String serviceUrl = getString(R.string.translate_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String output = null;
                try {
                    // Each parameter is URL-encoded as UTF-8. For example, source en, target hi
                    // and input Good morning give translate_url?sl=en&tl=hi&q=Good+morning.
                    output = fetch(serviceUrl + "?sl=" + URLEncoder.encode(sourceLang, "UTF-8")
                            + "&tl=" + URLEncoder.encode(targetLang, "UTF-8") + "&q=" + URLEncoder.encode(input, "UTF-8"));
                } catch (IOException e) {
                    // Covers both connection errors and the non-200 status thrown by fetch. output
                    // stays null, and showTranslation treats null as a failure.
                    Log.e("translate", "request failed", e);
                }
                // Copied into a final because the inner Runnable can capture only effectively
                // final locals, and output is reassigned above.
                final String result = output;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where views and the progress bar may be
                        // touched.
                        showTranslation(input, result, sourceLang, targetLang);
                    }
                });
            }
        }).start();
    }

    /**
     * A null output means the request failed: a message is shown and nothing is stored.
     */
    private void showTranslation(String input, String output, String sourceLang, String targetLang) {
        // Hidden before the null check so that the failure path also clears it.
        progressBar.setVisibility(View.GONE);
        if (output == null) {
            Toast.makeText(this, "Translation failed, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        outputView.setText(output);
        dbHelper.openWritable();
        // Stored with fav "0", meaning not saved. DatabaseManagerTest shows that an identical pair
        // replaces its earlier row instead of adding a second one.
        dbHelper.insertEntry(input, output, sourceLang, targetLang, "0");
        dbHelper.closeDatabase();
    }

    private static String fetch(String url) throws IOException {
        // openConnection sends nothing. The request goes out at the first getResponseCode call.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException, which translate handles like a
            // network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads up to 4096 bytes at a time until read returns -1 at end of stream. Each write
            // copies only the n bytes actually read.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 only after all of it has been read, so a multibyte
            // character split across two chunks still decodes whole.
            return bytes.toString("UTF-8");
        } finally {
            // Runs both after the return and when the IOException is thrown.
            connection.disconnect();
        }
    }
}
