package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Measures text with its own paint and keeps the last width, which is recomputed only while the
 * dirty flag textWidthDirty is set.
 */
public class TextDrawableHelper {
    private float textWidth;
    private TextAppearance textAppearance;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Font callbacks: a finished load marks the width stale and notifies the view; a face resolved
     * synchronously is ignored.
     */
    private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            // A failure is handled like a finished load: the width is remeasured on the next call
            // and the view is told.
            textWidthDirty = true;
            TextDrawableDelegate view = delegate.get();
            if (view != null) {
                view.onTextSizeChange();
            }
        }

        @Override
        public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
            // Returns without dirtying or notifying; setTextAppearance sets the flag and notifies
            // the view itself once its update calls return.
            if (fontResolvedSynchronously) {
                return;
            }
            textWidthDirty = true;
            TextDrawableDelegate view = delegate.get();
            if (view != null) {
                view.onTextSizeChange();
            }
        }
    };
    /**
     * Starts dirty so the first call to getTextWidth always measures.
     */
    private boolean textWidthDirty = true;
    /**
     * Weak so this helper never keeps the view alive; every use checks for null.
     */
    private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);

    private float calculateTextWidth(CharSequence text) {
        // Null text measures as zero width, and that zero is then cached like any other result.
        if (text == null) {
            return 0.0f;
        }
        return this.textPaint.measureText(text, 0, text.length());
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    /**
     * Returns the cached width while textWidthDirty is false, so a different string gives the old
     * value until setTextWidthDirty(true) or a font event marks it dirty.
     */
    public float getTextWidth(String str) {
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        this.textWidth = calculateTextWidth(str);
        this.textWidthDirty = false;
        return this.textWidth;
    }

    public TextDrawableHelper(TextDrawableDelegate view) {
        setDelegate(view);
    }

    public void setDelegate(TextDrawableDelegate view) {
        // Replaces the reference, so the previous view gets no further callbacks.
        this.delegate = new WeakReference<>(view);
    }

    /**
     * Does nothing when the same object is passed again. updateMeasureState runs before the view's
     * drawable state is copied and updateDrawState after it. The view is notified even when the new
     * value is null.
     */
    public void setTextAppearance(final TextAppearance newAppearance, Context context) {
        if (this.textAppearance != newAppearance) {
            this.textAppearance = newAppearance;
            if (newAppearance != null) {
                // Measure state first; the view's drawable state is then put on the paint so the
                // colour picked in updateDrawState matches the view's current state.
                newAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
                TextDrawableDelegate view = this.delegate.get();
                if (view != null) {
                    this.textPaint.drawableState = view.getState();
                }
                newAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
                // Set after the paint changes so the next getTextWidth measures with the new size
                // and face.
                this.textWidthDirty = true;
            }
            // Looked up again because the earlier local exists only in the non-null branch, and
            // the view must be told even when the appearance is cleared.
            TextDrawableDelegate view2 = this.delegate.get();
            if (view2 != null) {
                view2.onTextSizeChange();
                view2.onStateChange(view2.getState());
            }
        }
    }

    public void setTextWidthDirty(boolean dirty) {
        this.textWidthDirty = dirty;
    }

    /**
     * Throws if no value has been set through setTextAppearance yet.
     */
    public void updateTextPaintDrawState(Context context) {
        this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
    }

    public interface TextDrawableDelegate {
        int[] getState();

        void onTextSizeChange();

        boolean onStateChange(int[] iArr);
    }
}
