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
public class nTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int changes;
    private final n helper = new n(new n.b_2() {
        @Override
        public int[] getState() {
            return new int[0];
        }

        @Override
        public void a() {
            changes++;
        }

        @Override
        public boolean onStateChange(int[] state) {
            return false;
        }
    });

    @Test
    public void appearanceSizeAndColourApplyAndWidthIsCachedUntilDirty() {
        helper.h(appearance(R.style.TextAppearance_AppCompat_Small), context);
        float small = helper.f("hello");
        TextAppearance display = appearance(R.style.TextAppearance_AppCompat_Display3);
        helper.h(display, context);
        float large = helper.f("hello");
        assertTrue(large > 3 * small);
        assertEquals(display.textColor.getColorForState(new int[0], 0), helper.e().getColor());
        assertEquals(large, helper.f("hello hello"), 0f);
        helper.i(true);
        assertTrue(helper.f("hello hello") > large);
    }

    @Test
    public void sameAppearanceTwiceDoesNothing() {
        TextAppearance appearance = appearance(R.style.TextAppearance_AppCompat_Medium);
        helper.h(appearance, context);
        float width = helper.f("hello");
        int before = changes;
        helper.h(appearance, context);
        assertEquals(before, changes);
        assertEquals(width, helper.f("hello hello"), 0f);
    }

    @Test
    public void fontResolvedSynchronouslyLeavesWidthCachedAndViewUntold() {
        helper.h(appearance(R.style.TextAppearance_AppCompat_Medium), context);
        float width = helper.f("hello");
        int before = changes;
        helper.j(context);
        assertEquals(before, changes);
        assertEquals(width, helper.f("hello hello"), 0f);
    }

    private TextAppearance appearance(int style) {
        return new TextAppearance(context, style);
    }
}
