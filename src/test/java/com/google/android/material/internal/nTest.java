package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import c.a.a.b.w.d;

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
        helper.h(new d(10f, Color.BLACK, Typeface.DEFAULT), context);
        float small = helper.f("hello");
        helper.h(new d(40f, Color.RED, Typeface.DEFAULT), context);
        float large = helper.f("hello");
        assertTrue(large > 3 * small);
        assertEquals(Color.RED, helper.e().getColor());
        assertEquals(large, helper.f("hello hello"), 0f);
        helper.i(true);
        assertTrue(helper.f("hello hello") > large);
    }

    @Test
    public void sameAppearanceTwiceDoesNothing() {
        d appearance = new d(20f, Color.BLACK, Typeface.DEFAULT);
        helper.h(appearance, context);
        float width = helper.f("hello");
        int before = changes;
        helper.h(appearance, context);
        assertEquals(before, changes);
        assertEquals(width, helper.f("hello hello"), 0f);
    }

    @Test
    public void fontReportMarksWidthDirtyAndTellsViewButFallbackDoesNot() {
        helper.h(new d(20f, Color.BLACK, Typeface.MONOSPACE), context);
        float width = helper.f("hello");
        int before = changes;
        helper.j(context);
        assertTrue(changes > before);
        assertTrue(helper.f("hello hello") > width);

        helper.h(new d(20f, Color.BLACK, null), context);
        width = helper.f("hello");
        before = changes;
        helper.j(context);
        assertEquals(before, changes);
        assertEquals(width, helper.f("hello hello"), 0f);
    }
}
