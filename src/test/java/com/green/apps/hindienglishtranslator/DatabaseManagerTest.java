/*
 * Robolectric tests of DatabaseManager's insert, favourite update and listing on the SQLite
 * database Robolectric provides. Each test starts with a fresh application and therefore an empty
 * table.
 */
package com.green.apps.hindienglishtranslator;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private final DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication()).openWritable();

    /**
     * Turns every row into strlang1=fav in cursor order and closes the cursor, so the assertions
     * compare plain strings.
     */
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndex("strlang1")) + "=" + cursor.getString(cursor.getColumnIndex("fav")));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void samePairIsReplacedNotDuplicated() {
        db.insertEntry("good", "अच्छा", "en", "hi", "0");
        db.insertEntry("good", "अच्छा", "en", "hi", "1");
        db.insertEntry("day", "दिन", "en", "hi", "0");
        // The second insert of good with a different fav leaves a single good row holding fav 1,
        // still listed ahead of day.
        assertEquals(List.of("good=1", "day=0"), rows(db.getAllEntries()));
    }

    @Test
    public void favoriteIsUpdatedOnlyOnAFullMatchAndListedAlone() {
        db.insertEntry("good", "अच्छा", "en", "hi", "0");
        db.insertEntry("day", "दिन", "en", "hi", "0");
        // Differs from the stored row only in tagLang2, so no row matches and nothing changes.
        db.updateFavorite("day", "दिन", "en", "fr", "1");
        assertEquals(List.of(), rows(db.getFavorites("1")));
        db.updateFavorite("day", "दिन", "en", "hi", "1");
        assertEquals(List.of("day=1"), rows(db.getFavorites("1")));
        assertEquals(List.of("good=0", "day=1"), rows(db.getAllEntries()));
    }
}
