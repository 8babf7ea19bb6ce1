/*
 * Builds a non-cancelable AlertDialog around a fixed layout that holds a title, a message, an
 * optional caller layout and two buttons. Every public constructor funnels into the private one,
 * which inflates and fills the view. Callers then set buttons and find views on it, and
 * getAlertDialog wraps the view in a dialog on its first call. The view belongs to that one
 * dialog, so changes made after getAlertDialog still appear in it.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlero.client.R;

/**
 * Dialogo (AlertDialog) con titulo, un mensaje o el contenido de un layout, y botones propios que
 * no lo cierran: quien lo usa valida y lo cierra con dismiss().
 */
public class SDDialogBuilder {

    private final Context context;
    private final View vista;
    private AlertDialog alertDialog;

    public SDDialogBuilder(Context context, String mensaje) {
        // A message-only dialog: a layout id of 0 means no content layout is inflated.
        this(context, 0, null, mensaje);
    }

    /** Dialogo con el contenido del layout y el titulo de un recurso de texto. */
    public SDDialogBuilder(Context context, int layoutRes, int tituloRes) {
        this(context, layoutRes, context.getString(tituloRes), null);
    }

    /** Dialogo con el contenido del layout y el titulo dado. */
    public SDDialogBuilder(Context context, int layoutRes, String titulo) {
        this(context, layoutRes, titulo, null);
    }

    /** Dialogo con el contenido del layout, sin titulo. */
    public SDDialogBuilder(Context context, int layoutRes) {
        this(context, layoutRes, null, null);
    }

    private SDDialogBuilder(Context context, int layoutRes, String titulo, String mensaje) {
        this.context = context;
        vista = LayoutInflater.from(context).inflate(R.layout.sd_dialog_builder, null);
        subTexto(R.id.sd_db_txv_titulo, titulo);
        subTexto(R.id.sd_db_txv_mensaje, mensaje);
        // 0 serves as the "no layout" marker; Android never assigns 0 as a valid resource id.
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, vista.findViewById(R.id.sd_db_lyt_contenido), true);
        }
    }

    private void subTexto(int id, String texto) {
        TextView textView = vista.findViewById(id);
        textView.setText(texto);
        // Null or empty text hides the view, so a dialog without a title or message shows no blank
        // rows.
        textView.setVisibility(texto == null || texto.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setPositiveButton(String texto, View.OnClickListener listener) {
        subBoton(R.id.sd_db_btn_positivo, texto, listener);
    }

    public void setNegativeButton(String texto, View.OnClickListener listener) {
        subBoton(R.id.sd_db_btn_negativo, texto, listener);
    }

    private void subBoton(int id, String texto, View.OnClickListener listener) {
        Button boton = vista.findViewById(id);
        boton.setText(texto);
        boton.setOnClickListener(listener);
        // Calling a setter always makes the button visible; buttons that were never configured
        // keep the visibility the layout gives them.
        boton.setVisibility(View.VISIBLE);
    }

    /** Con true oculta el titulo (el layout trae el suyo). */
    public void setTitleEmpty(boolean vacio) {
        vista.findViewById(R.id.sd_db_txv_titulo).setVisibility(vacio ? View.GONE : View.VISIBLE);
    }

    /**
     * Searches only this builder's view, which includes the inflated content layout; the generic
     * return type lets callers assign the result without a cast.
     */
    public <T extends View> T findViewById(int id) {
        return vista.findViewById(id);
    }

    /** El dialogo armado (se crea una vez). */
    public AlertDialog getAlertDialog() {
        // Built once and cached, because a view that already has a parent cannot be set into a
        // second dialog.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context).setView(vista).setCancelable(false).create();
        }
        return alertDialog;
    }
}
