/*
 * View that always measures to the system status bar height, while taking its width from the
 * parent's measure spec as usual.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Espacio del alto de la barra de estado, para el fondo que aparece al abrir una hoja inferior.
 */
public class SDStatusBar extends View {

    public SDStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int alto = 0;
        // Looks up the platform's status_bar_height dimension by name. If no such resource is
        // found, the id is 0 and the view measures zero pixels high.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) alto = getResources().getDimensionPixelSize(id);
        // The parent's height spec is ignored, so a layout_height given in XML has no effect.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), alto);
    }
}
