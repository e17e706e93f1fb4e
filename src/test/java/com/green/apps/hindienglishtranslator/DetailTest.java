/*
 * Robolectric tests of the detail screen GTT_Data_Translate, reached as a user reaches it.
 * storePair inserts one en–hi pair, a test taps History or Saved on the main screen, clicks the
 * first list row and follows the activity it starts. The copy, share, speech and save buttons are
 * checked through Robolectric's clipboard, toast, TextToSpeech and started-intent shadows.
 */
package com.green.apps.hindienglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private GTT_MainActivity main;
    private DatabaseManager db;

    @Before
    public void storePair() {
        // The main screen is built first so that its Context backs the database, and the pair is
        // inserted before any list screen reads it.
        main = Robolectric.buildActivity(GTT_MainActivity.class).setup().get();
        db = new DatabaseManager(main).openWritable();
        db.insertEntry("good morning", "अच्छा सुबह", "en", "hi", "0");
    }

    /** Opens the list screen from the main screen and taps its first row. */
    private GTT_Data_Translate openFrom(int buttonId, Class<? extends android.app.Activity> list) {
        android.app.Activity screen = Screens.tap(main, buttonId, list);
        // Position 0 is the only row, the pair stored in storePair.
        shadowOf((ListView) screen.findViewById(R.id.list)).performItemClick(0);
        return Screens.follow(screen, GTT_Data_Translate.class);
    }

    private static String text(GTT_Data_Translate detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Counts the rows with fav 1, that is, the rows the Saved list shows, and closes the cursor.
     */
    private int favourites() {
        Cursor cursor = db.getFavorites("1");
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void showsThePairAndCopiesTheInputUnlessBlank() {
        GTT_Data_Translate detail = openFrom(R.id.btnHistory, GTT_ActivityHistory.class);
        assertEquals("good morning", text(detail, R.id.etInput));
        assertEquals("अच्छा सुबह", text(detail, R.id.tvOutput));

        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        detail.findViewById(R.id.ivTCopy).performClick();
        assertEquals("Text Copied.", ShadowToast.getTextOfLatestToast());
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((TextView) detail.findViewById(R.id.etInput)).setText("  ");
        // The clip is cleared first, so hasPrimaryClip afterwards proves that no copy was made
        // from the blank input.
        clipboard.clearPrimaryClip();
        detail.findViewById(R.id.ivTCopy).performClick();
        assertEquals("Plz Translate some text.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, clipboard.hasPrimaryClip());
    }

    @Test
    public void eachShareButtonSendsItsOwnTextThroughTheChooser() {
        GTT_Data_Translate detail = openFrom(R.id.btnHistory, GTT_ActivityHistory.class);
        // ivTShare1 should send the input and ivTShare2 the output, each as an ACTION_SEND wrapped
        // in a chooser.
        int[] buttons = {R.id.ivTShare1, R.id.ivTShare2};
        String[] texts = {"good morning", "अच्छा सुबह"};
        for (int i = 0; i < 2; i++) {
            detail.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so the second pass sees only
            // the second button's chooser.
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(texts[i], send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void speaksTheInputInEnglishOrAPromptWhenBlank() {
        GTT_Data_Translate detail = openFrom(R.id.btnHistory, GTT_ActivityHistory.class);
        ShadowTextToSpeech tts = shadowOf(detail.textToSpeech);
        // The init callback is fired by hand with SUCCESS to bring the screen's engine to its
        // ready state, after which its language is English.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.ENGLISH, tts.getCurrentLanguage());
        detail.findViewById(R.id.ivTSpeak1).performClick();
        assertEquals("good morning", tts.getLastSpokenText());
        ((TextView) detail.findViewById(R.id.etInput)).setText(" ");
        // A single space counts as blank, so the spoken prompt replaces the input text.
        detail.findViewById(R.id.ivTSpeak1).performClick();
        assertEquals("Please Enter Some Text", tts.getLastSpokenText());
    }

    @Test
    public void speaksTheOutputInTheTargetLanguageOrSaysItIsNotSupported() {
        GTT_Data_Translate detail = openFrom(R.id.btnHistory, GTT_ActivityHistory.class);
        detail.findViewById(R.id.ivTSpeak2).performClick();
        // The test takes the latest TextToSpeech instance after each click and fires its init
        // callback itself.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // No language availability has been added yet, so the target locale is unsupported: a
        // toast is shown and nothing is spoken.
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
        assertNull(tts.getLastSpokenText());

        // Declaring the AppState.targetLang locale available lets the second attempt set that
        // language and speak the stored output.
        ShadowTextToSpeech.addLanguageAvailability(new Locale(AppState.targetLang));
        detail.findViewById(R.id.ivTSpeak2).performClick();
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale(AppState.targetLang), tts.getCurrentLanguage());
        assertEquals("अच्छा सुबह", tts.getLastSpokenText());
    }

    @Test
    public void saveAddsThePairToSavedAndSavingItFromSavedRemovesIt() {
        GTT_Data_Translate detail = openFrom(R.id.btnHistory, GTT_ActivityHistory.class);
        // Opened from History, the save button sets fav to 1 for the pair.
        detail.findViewById(R.id.ivTSave).performClick();
        assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourites());

        detail = openFrom(R.id.btnSaved, GTT_Saveactivity.class);
        // The same button on a detail screen opened from Saved removes the pair, so the list that
        // opened the detail decides the action.
        detail.findViewById(R.id.ivTSave).performClick();
        assertEquals("Remove successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites());
    }

    @Test
    public void saveDoesNothingWithAnEmptyOutput() {
        GTT_Data_Translate detail = openFrom(R.id.btnHistory, GTT_ActivityHistory.class);
        ((TextView) detail.findViewById(R.id.tvOutput)).setText("");
        // An empty output blocks saving altogether, with no toast at all.
        detail.findViewById(R.id.ivTSave).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, favourites());
    }
}
