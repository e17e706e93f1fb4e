package com.green.apps.hindienglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Follows the screen changes that a user's tap starts, as Android would. */
final class Screens {
    private Screens() {
    }

    /** Starts the screen that the given one asked for last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the intent off the started-activity queue, so a second call sees the next start,
        // not this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the new screen is shown as after a real start.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the button and starts the screen it asks for, which must be of the given class. */
    static <T extends Activity> T tap(Activity from, int buttonId, Class<T> expected) {
        from.findViewById(buttonId).performClick();
        return follow(from, expected);
    }

    /** Types the text, taps Translate and runs the main thread until the progress bar is hidden. */
    static void translate(Activity main, String text) throws InterruptedException {
        ((TextView) main.findViewById(R.id.etInput)).setText(text);
        main.findViewById(R.id.btnTranslate).performClick();
        // Gives up after 200 rounds of 25 ms (about five seconds), so a stuck request cannot hang
        // the test. The sleep lets a background request answer before idle() runs what it posted.
        for (int i = 0; i < 200 && main.findViewById(R.id.progressBar1).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
