/*
 * Asks for the user's phone, stores it in preferences and passes it on as the "telefono" extra to
 * one of three screens, then closes itself. The layout and button listener are set up in
 * subSetControles, and all checking and routing happens in subContinuar when the button is
 * pressed.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;

/**
 * Telefono del usuario, pedido tras el acceso con Facebook. Lo guarda en "VerificarTelefono" y
 * sigue: con los datos de Facebook (email) al registro; con sesion iniciada a la pantalla
 * principal; si no, a elegir como continuar (ActChoose, con el telefono).
 */
public class ActRegistroTelefono extends SDCompactActivity {

    @SDBindView(R.id.art_edt_telefono)
    EditText edtTelefono;
    @SDBindView(R.id.art_btn_continuar)
    Button btnContinuar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_registro_telefono);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subContinuar();
            }
        });
    }

    private void subContinuar() {
        String telefono = edtTelefono.getText().toString().trim();
        // An empty or whitespace-only phone only shows a toast: nothing is stored and no screen
        // opens.
        if (telefono.isEmpty()) {
            SDToast.showToastCustom(context, getString(R.string.art_requerido));
            return;
        }
        SDPreference.fnWrite(context, "VerificarTelefono", telefono);
        Intent intent;
        // The email extra is checked before the session, so a caller that passed one always
        // reaches the registration form.
        if (getIntent().hasExtra("email")) {
            intent = new Intent(context, ActRegistroParticular.class);
            // Copies every extra received, so the registration screen also gets the remaining
            // data.
            intent.putExtras(getIntent());
        } else if (ApplicationClass.getInstance().getCurrentUsuario() != null) {
            intent = new Intent(context, ApplicationClass.getInstance().flujoServiceBeforeCreate());
            // Clears the activities above the target if it is already in the back stack, instead
            // of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(context, ActChoose.class);
        }
        // Set after the branch so all three targets receive it; on the registration path it
        // replaces any copied "telefono".
        intent.putExtra("telefono", telefono);
        startActivity(intent);
        // Finishing keeps Back from returning to this form.
        finish();
    }
}
