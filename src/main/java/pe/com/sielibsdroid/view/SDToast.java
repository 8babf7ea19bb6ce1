/*
 * Static shortcuts for showing a plain system toast, in either its long or its short duration.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.widget.Toast;

public class SDToast {

    /**
     * Shows a standard long-duration toast; no custom view is set.
     */
    public static void showToastCustom(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Mensaje corto. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
