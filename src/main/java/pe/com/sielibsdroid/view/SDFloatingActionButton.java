/*
 * Material floating action button subclass that adds no behaviour of its own; it only passes the
 * layout-inflation constructor through to its parent.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Botón flotante de la librería.
 */
public class SDFloatingActionButton extends FloatingActionButton {

    public SDFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
