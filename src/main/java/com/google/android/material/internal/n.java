package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Measures text with its own paint and keeps the last width, which is recomputed only while the
 * dirty flag d is set.
 */
public class n {
    private float c;
    private TextAppearance f;
    // 1 = Paint.ANTI_ALIAS_FLAG
    private final TextPaint a = new TextPaint(1);
    /**
     * Font callbacks: a finished load marks the width stale and notifies the view; a face resolved
     * synchronously is ignored.
     */
    private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            n.this.d = true;
            b_2 view = n.this.e.get();
            if (view != null) {
                view.a();
            }
        }

        @Override
        public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
            if (fontResolvedSynchronously) {
                return;
            }
            n.this.d = true;
            b_2 view = n.this.e.get();
            if (view != null) {
                view.a();
            }
        }
    };
    /**
     * Starts dirty so the first call to f always measures.
     */
    private boolean d = true;
    /**
     * Weak so this helper never keeps the view alive; every use checks for null.
     */
    private WeakReference<b_2> e = new WeakReference<>(null);

    private float c(CharSequence text) {
        if (text == null) {
            return 0.0f;
        }
        return this.a.measureText(text, 0, text.length());
    }

    public TextAppearance d() {
        return this.f;
    }

    public TextPaint e() {
        return this.a;
    }

    /**
     * Returns the cached width while d is false, so a different string gives the old value until
     * i(true) or a font event marks it dirty.
     */
    public float f(String str) {
        if (!this.d) {
            return this.c;
        }
        float measureText = c(str);
        this.c = measureText;
        this.d = false;
        return measureText;
    }

    public n(b_2 view) {
        g(view);
    }

    public void g(b_2 view) {
        this.e = new WeakReference<>(view);
    }

    /**
     * Does nothing when the same object is passed again. updateMeasureState runs before the view's
     * drawable state is copied and updateDrawState after it. The view is notified even when the new value is null.
     */
    public void h(final TextAppearance newAppearance, Context context) {
        if (this.f != newAppearance) {
            this.f = newAppearance;
            if (newAppearance != null) {
                newAppearance.updateMeasureState(context, this.a, this.b);
                b_2 view = this.e.get();
                if (view != null) {
                    this.a.drawableState = view.getState();
                }
                newAppearance.updateDrawState(context, this.a, this.b);
                this.d = true;
            }
            b_2 view2 = this.e.get();
            if (view2 != null) {
                view2.a();
                view2.onStateChange(view2.getState());
            }
        }
    }

    public void i(boolean dirty) {
        this.d = dirty;
    }

    /**
     * Throws if no value has been set through h yet.
     */
    public void j(Context context) {
        this.f.updateDrawState(context, this.a, this.b);
    }

    public interface b_2 {
        int[] getState();

        void a();

        boolean onStateChange(int[] iArr);
    }
}
