package com.green.apps.hindienglishtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import translationservice.TranslationServer;

/**
 * Starts the app as Android would, under Robolectric, with the translation stand-in running: the
 * launcher activity runs its timers through to the main screen, whose picture is saved under
 * target/. With -Dtext="..." that text is also translated there and the History screen it then
 * opens is saved too. Not part of the test run, and asserts nothing: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The local server takes its port from the app's own service URL, so the app's requests
        // reach it.
        HttpServer server = TranslationServer.start(Uri.parse(app.getString(R.string.translate_url)).getPort());
        // The launcher activity is resolved from the manifest rather than named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screen = next(screen);
        String text = System.getProperty("text");
        if (text != null) {
            Screens.translate(screen, text);
            save(screen, "main-screen.png");
            screen.findViewById(R.id.btnHistory).performClick();
            screen = next(screen);
            save(screen, "history-screen.png");
        } else {
            save(screen, "main-screen.png");
        }
        server.stop(0);
    }

    /** Runs the clock until the screen starts another one, and starts that one. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = null;
        // At most 100 steps of 100 ms, 10 seconds of simulated time; if nothing starts by then,
        // intent stays null and the next line throws.
        for (int i = 0; i < 100 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(from).getNextStartedActivity();
        }
        System.out.println(from.getClass().getSimpleName() + " opened " + intent.getComponent().getShortClassName());
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void save(Activity screen, String name) throws Exception {
        // Runs pending main-thread work, such as layout, before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // Size comes from the last layout; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Relative to the working directory, which Maven sets to the project root; the target
        // folder must already exist or the stream cannot be opened.
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of " + screen.getClass().getSimpleName() + ": " + file);
    }
}
