/*
 * Static helpers that show message dialogs whose buttons close the dialog before running the
 * caller's listener. The alerts are AlertDialogs whose buttons get no click handler at build time;
 * subMostrarConAceptar then installs the positive handler once the dialog is shown. The bottom
 * sheets inflate a fixed layout and wire its buttons directly. Every variant except
 * showAlertDialog is non-cancelable, so only a button can close it.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenlero.client.R;

/**
 * Dialogos de mensaje: alerta con Aceptar, y hoja inferior con Aceptar y Cancelar.
 */
public class SDDialog {

    /**
     * A null builder listener leaves the positive button for subMostrarConAceptar to take over.
     */
    public static void showAlertDialogListener(Context context, String message, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.sd_aceptar, null)
                .create();
        subMostrarConAceptar(dialog, listener);
    }

    public static void showDialogBottomSheetListener(Context context, String message,
                                                     View.OnClickListener aceptar, View.OnClickListener cancelar) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sd_dialog_bottom_sheet, null);
        ((TextView) view.findViewById(R.id.sd_dialog_txt_mensaje)).setText(message);
        view.findViewById(R.id.sd_dialog_btn_aceptar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the sheet is already closed when the
                // listener runs.
                dialog.dismiss();
                aceptar.onClick(v);
            }
        });
        View btnCancelar = view.findViewById(R.id.sd_dialog_btn_cancelar);
        // A null cancelar hides the button, so the handler below is reachable only when a listener
        // was supplied; the one-listener overload relies on this.
        btnCancelar.setVisibility(cancelar == null ? View.GONE : View.VISIBLE);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelar.onClick(v);
            }
        });
        // Back presses and taps outside do not close the sheet; only its buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /** Muestra la alerta; su Aceptar la cierra y ejecuta el listener. */
    private static void subMostrarConAceptar(final AlertDialog dialog, final View.OnClickListener listener) {
        // AlertDialog buttons exist only after the dialog is shown, so the handler is installed in
        // onShow. The replacement handler dismisses the dialog and then runs the listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onClick(v);
                    }
                });
            }
        });
        // Showing the dialog triggers the onShow listener registered above, so the handler must be
        // set before this call.
        dialog.show();
    }

    /** Alerta con Aceptar (cierra y ejecuta el listener) y Cancelar (solo cierra). */
    public static void showAlertDialogListenerWithCancel(Context context, String message, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.sd_aceptar, null)
                .setNegativeButton(R.string.sd_cancelar, null)
                .create();
        subMostrarConAceptar(dialog, listener);
    }

    /** Alerta con un mensaje y el boton Aceptar. */
    public static void showAlertDialog(Context context, String message) {
        // Unlike the other alerts, this one stays cancelable and has no callback; the default
        // button handler just closes it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.sd_aceptar, null)
                .show();
    }

    /** Hoja inferior con el mensaje y solo Aceptar. */
    public static void showDialogBottomSheetListener(Context context, String message, View.OnClickListener aceptar) {
        showDialogBottomSheetListener(context, message, aceptar, null);
    }

    /** Hoja inferior con Aceptar (ejecuta el listener) y Cancelar (solo cierra). */
    public static void showDialogBottomSheetListenerWithCancel(Context context, String message, View.OnClickListener aceptar) {
        // An empty listener, rather than null, keeps the cancel button visible while doing nothing
        // beyond the dismiss.
        showDialogBottomSheetListener(context, message, aceptar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
