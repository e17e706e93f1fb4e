/*
 * Robolectric tests of the History and Saved list screens opened from the main screen. Rows are
 * inserted directly through DatabaseManager. The adapter is checked for its count and its row
 * views, tapRow checks the extras handed to GTT_Data_Translate, and each screen's Up item is
 * checked to finish it.
 */
package com.green.apps.hindienglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private GTT_MainActivity main;
    private DatabaseManager db;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(GTT_MainActivity.class).setup().get();
        db = new DatabaseManager(main).openWritable();
    }

    /** Taps the row and returns the extras of the detail screen it opens, joined by "|". */
    private static String tapRow(Activity screen, int position) {
        // Extras come back joined in the order ID, strLang1, strLang2, tagLang1, tagLang2, Fav.
        // For example, the second inserted row gives 2|day|दिन|en|hi|1.
        shadowOf((ListView) screen.findViewById(R.id.list)).performItemClick(position);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GTT_Data_Translate.class.getName(), intent.getComponent().getClassName());
        return String.join("|", intent.getStringExtra("ID"), intent.getStringExtra("strLang1"),
                intent.getStringExtra("strLang2"), intent.getStringExtra("tagLang1"),
                intent.getStringExtra("tagLang2"), intent.getStringExtra("Fav"));
    }

    private static void assertUpCloses(Activity screen) {
        // android.R.id.home is the item the toolbar's Up arrow sends.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyListsEveryPairTintedAtTheTextSizeAndOpensTheTappedOne() {
        db.insertEntry("good", "अच्छा", "en", "hi", "0");
        db.insertEntry("day", "दिन", "en", "hi", "1");
        GTT_ActivityHistory history = Screens.tap(main, R.id.btnHistory, GTT_ActivityHistory.class);
        ListView list = history.findViewById(R.id.list);
        // History lists both rows whatever their fav value.
        assertEquals(2, list.getAdapter().getCount());
        // tvHistory is the empty-list label, hidden while there are rows.
        assertEquals(View.GONE, history.findViewById(R.id.tvHistory).getVisibility());

        // A null convertView makes the adapter build a fresh row, here for position 1, the day
        // pair.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        // A row shows the two strings separated by one blank line.
        assertEquals("day\n\nदिन", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        ForegroundColorSpan[] tints = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one colour span, covering only the translation, tinted #556473.
        assertEquals(1, tints.length);
        assertEquals("दिन", text.subSequence(text.getSpanStart(tints[0]), text.getSpanEnd(tints[0])).toString());
        assertEquals(Color.parseColor("#556473"), tints[0].getForegroundColor());
        // The row size is 18 sp converted with the screen's display metrics, the same value
        // MainScreenTest expects in AppState.textSize.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, history.getResources().getDisplayMetrics()),
                row.getTextSize(), 0.01f);

        assertEquals("2|day|दिन|en|hi|1", tapRow(history, 1));
        assertUpCloses(history);
    }

    @Test
    public void historyShowsItsEmptyLabelWithNoRows() {
        GTT_ActivityHistory history = Screens.tap(main, R.id.btnHistory, GTT_ActivityHistory.class);
        assertEquals(0, ((ListView) history.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvHistory).getVisibility());
    }

    @Test
    public void savedListsOnlyFavouritesAndOpensTheTappedOne() {
        db.insertEntry("good", "अच्छा", "en", "hi", "0");
        db.insertEntry("day", "दिन", "en", "hi", "1");
        GTT_Saveactivity saved = Screens.tap(main, R.id.btnSaved, GTT_Saveactivity.class);
        ListView list = saved.findViewById(R.id.list);
        // Only the fav 1 row, day, is listed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("day\n\nदिन", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // The row is now at position 0, yet it still carries ID 2, its row id rather than its list
        // position.
        assertEquals("2|day|दिन|en|hi|1", tapRow(saved, 0));
        assertUpCloses(saved);
    }

    @Test
    public void savedSaysSoWhenNothingIsSaved() {
        db.insertEntry("good", "अच्छा", "en", "hi", "0");
        // Rows exist but none is saved, and the empty label then shows the Saved screen's own
        // text.
        TextView empty = Screens.tap(main, R.id.btnSaved, GTT_Saveactivity.class).findViewById(R.id.tvHistory);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Save Data Found", empty.getText().toString());
    }
}
