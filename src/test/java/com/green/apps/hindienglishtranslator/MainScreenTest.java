/*
 * Robolectric tests of the main screen against a local TranslationServer, started before each test
 * on the port in R.string.translate_url and stopped after it. They check the answer shown and the
 * row stored, the blank-input and failed-request paths, and which activities the History and Saved
 * buttons start.
 */
package com.green.apps.hindienglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import translationservice.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private GTT_MainActivity main;
    private HttpServer server;

    @Before
    public void openMainScreen() throws Exception {
        main = Robolectric.buildActivity(GTT_MainActivity.class).setup().get();
        // Started after the activity, since the port comes from the activity's resources. The
        // activity makes no request until translate runs.
        server = TranslationServer.start(Uri.parse(main.getString(R.string.translate_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Translates the text on the main screen and checks that the answer has come back. */
    private void translate(String text) throws InterruptedException {
        Screens.translate(main, text);
        // For non-blank input this holds only once showTranslation has run, the one place in
        // GTT_MainActivity that hides the bar.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
    }

    private int storedRows() {
        // A separate DatabaseManager opened for reading sees the row that showTranslation inserted
        // and closed.
        Cursor cursor = new DatabaseManager(main).openReadable().getAllEntries();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void translationIsShownAndStoredAsHistory() throws Exception {
        // The text_size resource is 18, and onCreate copies it into AppState.
        assertEquals(18, AppState.textSize);
        translate("Good morning");
        assertEquals("अच्छा सुबह", ((TextView) main.findViewById(R.id.tvOutput)).getText().toString());
        Cursor cursor = new DatabaseManager(main).openReadable().getAllEntries();
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        // Columns 1 to 5 hold the pair, the two tags and fav. Column 0 is not checked.
        assertEquals("Good morning|अच्छा सुबह|en|hi|0", cursor.getString(1) + "|" + cursor.getString(2) + "|"
                + cursor.getString(3) + "|" + cursor.getString(4) + "|" + cursor.getString(5));
    }

    @Test
    public void blankInputOrFailedRequestStoresNothing() throws Exception {
        // Blank input is refused before any request is made.
        translate("   ");
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the next request fails with an IOException, so showTranslation
        // receives null output.
        server.stop(0);
        translate("good day");
        assertEquals("Translation failed, please try again", ShadowToast.getTextOfLatestToast());
        // A failed request leaves the output view as it was and stores no row.
        assertEquals("", ((TextView) main.findViewById(R.id.tvOutput)).getText().toString());
        assertEquals(0, storedRows());
    }

    @Test
    public void historyAndSavedButtonsOpenTheirScreens() {
        main.findViewById(R.id.btnHistory).performClick();
        assertEquals(GTT_ActivityHistory.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnSaved).performClick();
        assertEquals(GTT_Saveactivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each button started exactly one activity, and both intents have already been taken, so
        // none remains.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
