/*
 * Shows one translation pair that arrives as intent extras, with the source text in inputView and
 * the translation in outputView, and offers copy, share, speak and save actions on them. Two
 * speech engines are kept. textToSpeech is built once in onCreate with English and speaks the
 * source text. ttsEngine is rebuilt on each tap of the second speak button with
 * AppState.targetLang, and it speaks the translation once it has started. Saving writes the pair
 * through DatabaseManager with the opposite of the incoming Fav flag, and onDestroy shuts down
 * both engines.
 */
package com.green.apps.hindienglishtranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;

import java.util.Locale;

public class GTT_Data_Translate extends AppCompatActivity {
    TextView inputView;
    TextView outputView;
    DatabaseManager dbHelper;
    String strLang1;
    String strLang2;
    String tagLang1;
    String tagLang2;
    /**
     * This holds the favourite flag as received from the history screen; the save handler writes
     * its opposite and never updates it.
     */
    String Fav;
    /**
     * This is the English engine for the source text, created once in onCreate.
     */
    TextToSpeech textToSpeech;
    int homeItemId = android.R.id.home;

    /**
     * This stays null until the first tap on the second speak button, and each later tap replaces
     * it.
     */
    private TextToSpeech ttsEngine;
    ImageView ivTCopy;
    ImageView ivTShare1;
    ImageView ivTSpeak1;
    ImageView ivTSave;
    ImageView ivTShare2;
    ImageView ivTSpeak2;

    /**
     * Builds a new engine on every speak tap, shutting down the previous one, and speaks only after
     * it starts and accepts AppState.targetLang. A failed start returns silently; a missing or
     * unsupported language shows a toast.
     */
    private void initTts() {
        if (this.ttsEngine != null) {
            this.ttsEngine.shutdown();
        }
        this.ttsEngine = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override // android.speech.tts.TextToSpeech.OnInitListener
            public void onInit(int status) {
                // 0 = TextToSpeech.SUCCESS
                if (status != 0) {
                    return;
                }
                // AppState.targetLang is passed to Locale as a language code, so the engine only
                // speaks if it has voice data for that language.
                int result = GTT_Data_Translate.this.ttsEngine.setLanguage(
                        new Locale(AppState.targetLang));
                // -1 = LANG_MISSING_DATA, -2 = LANG_NOT_SUPPORTED
                if (result == -1 || result == -2) {
                    Log.e("TTS", "This Language is not supported");
                    Toast.makeText(GTT_Data_Translate.this.getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Speaking starts from inside the init callback, because the engine can only speak
                // once it has started and the language is set.
                GTT_Data_Translate.this.speakOutput();
            }
        });
    }

    /**
     * Only the init callback calls this, so ttsEngine is set by then; QUEUE_FLUSH drops any speech
     * still queued on this engine.
     */
    protected void speakOutput() {
        this.ttsEngine.speak(this.outputView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_save);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AdView adView = new com.facebook.ads.AdView(this,
                getString(R.string.banner),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.adView);
        adView.loadAd();
        adContainer.addView(adView);
        this.dbHelper = new DatabaseManager(this);

        // Each extra comes from the history screen's click handler under the same key; a missing
        // key leaves the field null.
        this.strLang1 = getIntent().getStringExtra("strLang1");
        this.strLang2 = getIntent().getStringExtra("strLang2");

        this.tagLang1 = getIntent().getStringExtra("tagLang1");
        this.tagLang2 = getIntent().getStringExtra("tagLang2");

        this.Fav = getIntent().getStringExtra("Fav");

        this.inputView =  findViewById(R.id.etInput);
        // unit 2 = TypedValue.COMPLEX_UNIT_SP
        inputView.setTextSize(2, AppState.textSize);
        inputView.setText(strLang1);
        this.outputView =  findViewById(R.id.tvOutput);
        outputView.setTextSize(2, AppState.textSize);
        outputView.setText(strLang2);

        ProgressBar progress =  findViewById(R.id.progressBar1);
        this.ivTCopy =  findViewById(R.id.ivTCopy);
        this.ivTShare1 =  findViewById(R.id.ivTShare1);
        this.ivTSpeak1 =  findViewById(R.id.ivTSpeak1);
        this.ivTSave =  findViewById(R.id.ivTSave);
        this.ivTShare2 =  findViewById(R.id.ivTShare2);
        this.ivTSpeak2 =  findViewById(R.id.ivTSpeak2);
        this.ivTCopy.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                String tToCopy;
                // Blank or whitespace-only input only shows a prompt; otherwise the untrimmed
                // input text goes to the clipboard.
                if (GTT_Data_Translate.this.inputView.getText().toString().trim().length() == 0) {
                    tToCopy = "Plz Translate some text.";
                }
                else
                {
                    // "clipboard" is the system service name that returns a ClipboardManager.
                    ClipboardManager clipboard = (ClipboardManager) GTT_Data_Translate.this.getSystemService("clipboard");
                    ClipData clip = ClipData.newPlainText(
                            "Text Label", GTT_Data_Translate.this.inputView.getText().toString()

                    );
                    clipboard.setPrimaryClip(clip);
                    tToCopy = "Text Copied.";
                }
                Toast.makeText(GTT_Data_Translate.this.getApplicationContext(), tToCopy,
                        Toast.LENGTH_SHORT).show();
            }
        });
        this.ivTShare1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The share sheet is given the source text as plain text, with the app name as the
                // chooser title.
                Intent txtintent = new Intent("android.intent.action.SEND");
                txtintent.setType("text/plain");
                txtintent.putExtra("android.intent.extra.SUBJECT", "Share translated text");
                txtintent.putExtra("android.intent.extra.TEXT", GTT_Data_Translate.this.inputView.getText().toString());
                GTT_Data_Translate.this.startActivity(Intent.createChooser(txtintent, GTT_Data_Translate.this.getResources().getString(
                        R.string.app_name)));
            }
        });
        this.ivTSpeak1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Blank input makes the English engine speak a prompt instead of the text.
                if (GTT_Data_Translate.this.inputView.getText().toString().trim().equals("")) {
                    GTT_Data_Translate.this.textToSpeech.speak("Please Enter Some Text", TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    String toSpeak = GTT_Data_Translate.this.inputView.getText().toString();
                    GTT_Data_Translate.this.textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        this.ivTSave.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                GTT_Data_Translate.this.dbHelper.openWritable();

                // An empty translation saves nothing and shows no toast.
                if (GTT_Data_Translate.this.outputView.getText().toString().length() <= 0) {
                }
                else if (GTT_Data_Translate.this.Fav.equalsIgnoreCase("1")) {
                    GTT_Data_Translate.this.dbHelper.insertEntry(GTT_Data_Translate.this.inputView.getText().toString().trim(), GTT_Data_Translate.this.outputView.getText().toString().trim(),
                            GTT_Data_Translate.this.tagLang1, GTT_Data_Translate.this.tagLang2, "0");
                    Toast.makeText(GTT_Data_Translate.this, "Remove successfully", Toast.LENGTH_SHORT).show();
                }
                else {
                    GTT_Data_Translate.this.dbHelper.insertEntry(GTT_Data_Translate.this.inputView.getText().toString().trim(), GTT_Data_Translate.this.outputView.getText().toString().trim(),
                            GTT_Data_Translate.this.tagLang1, GTT_Data_Translate.this.tagLang2, "1");
                    Toast.makeText(GTT_Data_Translate.this, "Save successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.ivTShare2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // This is the same share flow as the first share button, but it sends the
                // translation instead of the source text.
                Intent txtintent = new Intent("android.intent.action.SEND");
                txtintent.setType("text/plain");
                txtintent.putExtra("android.intent.extra.SUBJECT", "Share translated text");
                txtintent.putExtra("android.intent.extra.TEXT", GTT_Data_Translate.this.outputView.getText().toString());
                GTT_Data_Translate.this.startActivity(Intent.createChooser(txtintent, GTT_Data_Translate.this.getResources().getString(
                        R.string.app_name)));
            }
        });
        this.ivTSpeak2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Each tap shuts down the previous engine before building the next one.
                GTT_Data_Translate.this.initTts();
            }
        });
        // The application context is used here, and English is set for any status other than
        // ERROR.
        this.textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override // android.speech.tts.TextToSpeech.OnInitListener
            public void onInit(int status) {
                // -1 = TextToSpeech.ERROR
                if (status != -1) {
                    GTT_Data_Translate.this.textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
        });
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Both engines are stopped and shut down here.
     */
    @Override
    public void onDestroy() {
        this.textToSpeech.stop();
        this.textToSpeech.shutdown();
        // ttsEngine is null when the second speak button was never tapped, so it is only shut down
        // if it exists.
        if (this.ttsEngine != null) {
            this.ttsEngine.stop();
            this.ttsEngine.shutdown();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow closes this screen, which returns to the history list if it is
        // below on the stack.
        if (item.getItemId() == this.homeItemId) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
