package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stands in for the support library's ContextCompat: colours and drawables by resource id. */
public final class ColorResolver {
    public static int resolveColor(Context context, int colorResId) {
        // This needs API 23, while ContextCompat also works below it.
        return context.getColor(colorResId);
    }

    public static Drawable resolveDrawable(Context context, int drawableResId) {
        return context.getDrawable(drawableResId);
    }
}
