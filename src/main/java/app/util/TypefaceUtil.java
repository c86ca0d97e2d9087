/*
 * Replaces the Typeface static field named fontName, such as "SERIF", with the font at fontPath in
 * assets, so views using that default draw it; any failure is only logged.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypefaceUtil {

    public static void setTypeface(Context context, String fontName, String fontPath) {
        try {
            final Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            final Field staticField = Typeface.class.getDeclaredField(fontName);
            staticField.setAccessible(true);
            staticField.set(null, customTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set custom font " + fontPath + " instead of " + fontName);
        }
    }
}
