/*
 * Holds process-wide static state: cached favorite and recent-entry lists, list text size, the
 * source and target language codes, and a title string.
 */
package com.green.apps.hindienglishtranslator;

import android.app.Application;

import java.util.ArrayList;

public class AppState extends Application {
    public static ArrayList<HistoryItem> favorites;
    public static ArrayList<HistoryItem> recentEntries;

    public static int textSize = 0;
    public static String sourceLang = "en";
    public static String targetLang = "hi";
    public static String appTitle = "Sample Translate";
}
