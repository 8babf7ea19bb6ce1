/*
 * Edit text that shows a clear icon at its end whenever it holds text, and empties itself when
 * that icon is tapped. A text watcher refreshes the icon after every change. onTouchEvent checks
 * whether an up event lands in the icon's area, and passes every other touch on to the normal
 * handling.
 */
package pe.com.sielibsdroid.view.material;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.fenlero.client.R;

/**
 * Campo de texto con una "x" al final que aparece cuando tiene texto y lo borra al tocarla.
 */
public class MaterialEditTextClear extends AppCompatEditText {

    private Drawable iconoBorrar;

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        subIniciar();
    }

    private void subIniciar() {
        iconoBorrar = ContextCompat.getDrawable(getContext(), R.drawable.sd_ic_borrar);
        if (iconoBorrar != null) {
            // Drawables set with setCompoundDrawablesRelative need explicit bounds; the intrinsic
            // width also sets the hit area used in onTouchEvent.
            iconoBorrar.setBounds(0, 0, iconoBorrar.getIntrinsicWidth(), iconoBorrar.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                subMostrarIcono();
            }
        });
        // The first call covers text already set from XML by the super constructor, before the
        // watcher existed.
        subMostrarIcono();
    }

    private void subMostrarIcono() {
        Drawable[] actuales = getCompoundDrawablesRelative();
        boolean conTexto = getText() != null && getText().length() > 0;
        // Keeps the start, top and bottom drawables and only swaps the end one.
        setCompoundDrawablesRelative(actuales[0], actuales[1], conTexto ? iconoBorrar : null, actuales[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable fin = getCompoundDrawablesRelative()[2];
        // Only ACTION_UP is tested, so down and move events still reach the normal handling.
        if (fin != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Toque sobre el icono del final (a la derecha en textos de izquierda a derecha)
            int limite = getWidth() - getPaddingEnd() - fin.getBounds().width();
            // The hit area runs from the icon's left edge to the right edge of the view. With
            // width 400, end padding 16 and a 48-wide icon, touches at x >= 336 clear the text.
            if (event.getX() >= limite) {
                // Clearing fires the watcher, which removes the icon; returning true consumes the
                // tap.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
