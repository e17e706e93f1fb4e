/*
 * Stand-in for the Audience Network ads library (com.facebook.ads), which no registry here serves.
 * Only the members that the app calls; see InterstitialAd for what it does.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
