package c.a.a.b.w;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A text appearance: a text size in pixels, a colour and a typeface, put on a paint on request.
 */
public class d {
    private final float textSize;
    private final int textColor;
    private final Typeface typeface;

    /**
     * A null typeface means none: the default face is used and reported as a fallback.
     */
    public d(float textSize, int textColor, Typeface typeface) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.typeface = typeface;
    }

    /**
     * Puts the typeface and size on the paint, then reports the face through the callback.
     */
    public void j(Context context, TextPaint paint, f callback) {
        boolean isFallback = this.typeface == null;
        Typeface face = isFallback ? Typeface.DEFAULT : this.typeface;
        paint.setTypeface(face);
        paint.setTextSize(this.textSize);
        callback.b(face, isFallback);
    }

    /**
     * Does what j does and also sets the colour.
     */
    public void i(Context context, TextPaint paint, f callback) {
        j(context, paint, callback);
        paint.setColor(this.textColor);
    }
}
