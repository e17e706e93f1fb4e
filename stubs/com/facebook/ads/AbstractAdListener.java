/*
 * Stand-in for the Audience Network ads library (com.facebook.ads), which no registry here serves.
 * Only the members that the app calls; see InterstitialAd for what it does.
 */
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
