/*
 * Stand-in for the Audience Network ads library (com.facebook.ads), which no registry here serves.
 * Only the members that the app calls; see InterstitialAd for what it does.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain grey band of the banner's height where the banner would be; loadAd does nothing.
 */
public class AdView extends View {
    private final int heightPx;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        heightPx = Math.round(size.heightDp * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), heightPx);
    }
}
