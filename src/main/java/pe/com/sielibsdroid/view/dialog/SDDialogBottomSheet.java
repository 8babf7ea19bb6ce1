/*
 * Bottom sheet built entirely in the constructor. A fixed frame layout is inflated, the caller's
 * layout is attached inside its content area, and the whole view is kept in vista. The button
 * setters and hidePositiveButton all look views up in vista and only change text, listener and
 * visibility.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlero.client.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Hoja inferior con un titulo, el contenido de un layout y botones opcionales. El contenido se
 * infla al crearla, asi que findViewById sirve antes de show(). Los botones no cierran la hoja:
 * quien la usa la cierra con dismiss().
 */
public class SDDialogBottomSheet extends BottomSheetDialog {

    /**
     * Root of the sheet's content and the only place the button and title lookups search.
     */
    private final View vista;

    public SDDialogBottomSheet(Context context, int layoutRes, String titulo) {
        super(context);
        vista = LayoutInflater.from(context).inflate(R.layout.sd_dialog_sheet, null);
        TextView txvTitulo = vista.findViewById(R.id.sd_dbs_txv_titulo);
        txvTitulo.setText(titulo);
        // A null or empty title hides the title view instead of leaving a blank row.
        txvTitulo.setVisibility(titulo == null || titulo.isEmpty() ? View.GONE : View.VISIBLE);
        ViewGroup contenido = vista.findViewById(R.id.sd_dbs_lyt_contenido);
        // With attachToRoot set to true, the caller's layout is added into the content group and
        // its layout params are taken relative to that group.
        LayoutInflater.from(context).inflate(layoutRes, contenido, true);
        setContentView(vista);
    }

    public SDDialogBottomSheet(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public void setPositiveButton(String texto, View.OnClickListener listener) {
        subBoton(R.id.sd_dbs_btn_positivo, texto, listener);
    }

    public void setNegativeButton(String texto, View.OnClickListener listener) {
        subBoton(R.id.sd_dbs_btn_negativo, texto, listener);
    }

    /** Oculta el boton positivo (la hoja se cierra con el negativo o al elegir en su lista). */
    public void hidePositiveButton() {
        vista.findViewById(R.id.sd_dbs_btn_positivo).setVisibility(View.GONE);
    }

    private void subBoton(int id, String texto, View.OnClickListener listener) {
        Button boton = vista.findViewById(id);
        boton.setText(texto);
        boton.setOnClickListener(listener);
        // Calling a setter always makes the button visible, whatever its initial state;
        // hidePositiveButton can hide it again afterwards.
        boton.setVisibility(View.VISIBLE);
    }
}
