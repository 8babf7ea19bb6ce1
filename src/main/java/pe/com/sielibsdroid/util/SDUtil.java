/*
 * Static shortcut to ContextCompat.getColor, which resolves a color resource to its ARGB int.
 */
package pe.com.sielibsdroid.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SDUtil {

    /** El color (ARGB) de un recurso de color. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
