/*
 * Changes a view's margins in place and requests a new layout so the margins take effect.
 */
package pe.com.sielibsdroid.util;

import android.view.View;
import android.view.ViewGroup;

public class SDView {

    /** Cambia los margenes (en pixeles) de una vista que esta dentro de un layout con margenes. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left untouched, with no error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
