package c.a.a.b.w;

import android.graphics.Typeface;

/**
 * Font callback of a text appearance: a(reason) when no face could be had, b(face, isFallback)
 * when a face is ready, isFallback being true when the default face stands in for a missing one.
 */
public abstract class f {
    public abstract void a(int reason);

    public abstract void b(Typeface typeface, boolean isFallback);
}
