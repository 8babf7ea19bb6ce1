/*
 * Walks a date or time picker's view tree and sets the sans-serif typeface on every text view
 * inside it.
 */
package pe.com.sielibsdroid.view.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * Aplica la fuente de la aplicacion a los textos de los selectores de fecha y hora.
 */
public class SDPickerUtil {

    /**
     * The context parameter is not used; only the view tree matters.
     */
    public static void setFontTimePicker(Context context, TimePicker timePicker) {
        subAplicarFuente(timePicker);
    }

    public static void setFontDatePicker(Context context, DatePicker datePicker) {
        subAplicarFuente(datePicker);
    }

    /**
     * A recursive depth-first walk. Subclasses of TextView, such as edit fields and buttons, are
     * covered too, while other leaf views are left unchanged.
     */
    private static void subAplicarFuente(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.SANS_SERIF);
        } else if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                subAplicarFuente(grupo.getChildAt(i));
            }
        }
    }
}
