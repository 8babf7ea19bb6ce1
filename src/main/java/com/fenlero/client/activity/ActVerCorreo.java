/*
 * Asks for an email to pair with a phone number handed in by the previous screen. It then opens
 * ActRegistroParticular with both and closes itself, so back does not return here.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;

/**
 * Continuar con el correo: muestra el telefono recibido (telefono2), pide el correo y abre el
 * registro con los dos.
 */
public class ActVerCorreo extends SDCompactActivity {

    @SDBindView(R.id.avc_txv_telefono)
    TextView txvTelefono;
    @SDBindView(R.id.avc_edt_email)
    EditText edtEmail;
    @SDBindView(R.id.avc_btn_continuar)
    Button btnContinuar;

    private String telefono;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_ver_correo);
        telefono = getIntent().getStringExtra("telefono2");
        // Null and empty phones are treated alike. The label is hidden and telefono becomes an
        // empty string, so subContinuar can test isEmpty without a null check.
        if (telefono == null || telefono.isEmpty()) {
            telefono = "";
            txvTelefono.setVisibility(View.GONE);
        } else {
            txvTelefono.setText(getString(R.string.avc_telefono, telefono));
        }
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subContinuar();
            }
        });
    }

    private void subContinuar() {
        String email = edtEmail.getText().toString().trim();
        // Only a blank email stops the flow. Its format is not checked here.
        if (email.isEmpty()) {
            SDToast.showToastCustom(context, getString(R.string.mp_login_ingrese_email));
            return;
        }
        // The phone goes to preferences only when one was received, so an empty value never
        // overwrites one saved before.
        if (!telefono.isEmpty()) {
            SDPreference.fnWrite(context, "VerificarTelefono", telefono);
        }
        Intent intent = new Intent(context, ActRegistroParticular.class);
        intent.putExtra("email", email);
        // The name extras are sent as empty strings rather than left out.
        intent.putExtra("first_name", "");
        intent.putExtra("last_name", "");
        intent.putExtra("telefono", telefono);
        startActivity(intent);
        finish();
    }
}
