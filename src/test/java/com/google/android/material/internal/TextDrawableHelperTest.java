/*
 * Robolectric tests of TextDrawableHelper's width cache and appearance handling. They use native
 * graphics so that TextPaint.measureText returns real widths. A single delegate counts
 * onTextSizeChange calls in changes, which lets each test see whether the helper notified its
 * view.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import androidx.appcompat.R;

import com.google.android.material.resources.TextAppearance;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDrawableHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tests compare this count before and after an action rather than with a fixed number, because
     * setTextAppearance also raises it.
     */
    private int changes;
    private final TextDrawableHelper helper = new TextDrawableHelper(new TextDrawableHelper.TextDrawableDelegate() {
        @Override
        public int[] getState() {
            return new int[0];
        }

        @Override
        public void onTextSizeChange() {
            changes++;
        }

        @Override
        public boolean onStateChange(int[] state) {
            return false;
        }
    });

    @Test
    public void appearanceSizeAndColourApplyAndWidthIsCachedUntilDirty() {
        helper.setTextAppearance(appearance(R.style.TextAppearance_AppCompat_Small), context);
        float small = helper.getTextWidth("hello");
        TextAppearance display = appearance(R.style.TextAppearance_AppCompat_Display3);
        helper.setTextAppearance(display, context);
        float large = helper.getTextWidth("hello");
        // Passes only because setTextAppearance marked the width dirty, so the same word was
        // measured again with the larger style.
        assertTrue(large > 3 * small);
        // The paint colour is the appearance's colour for the empty state array, which is what the
        // delegate's getState returns.
        assertEquals(display.textColor.getColorForState(new int[0], 0), helper.getTextPaint().getColor());
        // The width is still cached, so a longer string returns the earlier value unchanged.
        assertEquals(large, helper.getTextWidth("hello hello"), 0f);
        helper.setTextWidthDirty(true);
        // Once it is marked dirty, the longer string is actually measured.
        assertTrue(helper.getTextWidth("hello hello") > large);
    }

    @Test
    public void sameAppearanceTwiceDoesNothing() {
        TextAppearance appearance = appearance(R.style.TextAppearance_AppCompat_Medium);
        helper.setTextAppearance(appearance, context);
        float width = helper.getTextWidth("hello");
        int before = changes;
        helper.setTextAppearance(appearance, context);
        assertEquals(before, changes);
        assertEquals(width, helper.getTextWidth("hello hello"), 0f);
    }

    @Test
    public void fontResolvedSynchronouslyLeavesWidthCachedAndViewUntold() {
        helper.setTextAppearance(appearance(R.style.TextAppearance_AppCompat_Medium), context);
        float width = helper.getTextWidth("hello");
        int before = changes;
        // The font is already loaded and resolves synchronously, and the callback ignores that
        // case, so neither changes nor the cached width moves.
        helper.updateTextPaintDrawState(context);
        assertEquals(before, changes);
        assertEquals(width, helper.getTextWidth("hello hello"), 0f);
    }

    private TextAppearance appearance(int style) {
        return new TextAppearance(context, style);
    }
}
