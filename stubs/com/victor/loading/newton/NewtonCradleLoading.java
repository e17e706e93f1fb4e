/*
 * Stand-in for the Newton-cradle loading view (com.victor.loading), which no registry here serves.
 * Only the members that the app calls: a plain row of balls in the loading colour, whose end balls
 * swing while it is started.
 */
package com.victor.loading.newton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class NewtonCradleLoading extends View {
    private static final int BALLS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private long startTime;

    public NewtonCradleLoading(Context context) {
        this(context, null);
    }

    public NewtonCradleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setLoadingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Starts the swing. */
    public void start() {
        started = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Stops the swing; the balls come to rest. */
    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One ball's width is left free at each end for the swing.
        float radius = Math.min(getWidth() / (2f * (BALLS + 2)), getHeight() / 2f);
        float left = (getWidth() - 2 * radius * BALLS) / 2f;
        float swing = 0;
        if (started) {
            swing = 2 * radius * (float) Math.sin((SystemClock.uptimeMillis() - startTime) * Math.PI / 600);
            postInvalidateOnAnimation();
        }
        for (int i = 0; i < BALLS; i++) {
            float shift = (i == 0 && swing < 0) || (i == BALLS - 1 && swing > 0) ? swing : 0;
            canvas.drawCircle(left + radius * (2 * i + 1) + shift, getHeight() / 2f, radius, paint);
        }
    }
}
