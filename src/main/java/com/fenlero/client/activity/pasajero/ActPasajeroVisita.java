/*
 * Form for a visitor passenger: three fields are prefilled from the caller's extras. Accept trims
 * the values, requires a name and a phone, and returns them through ActPasajeroEmpresa.fnResultado
 * with 1 as i040, so the caller reads the same keys as for a company passenger.
 */
package com.fenlero.client.activity.pasajero;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.bean.BeanPasajero;

/**
 * Pasajero visitante para quien se pide el servicio: nombre, correo y telefono (llegan los
 * actuales en KEY_PASAJERO, EXTRA_KEY_PASAJERO_CORREO y ExtraKeyTelfPasajero); vuelven con los
 * mismos extras que ActPasajeroEmpresa, como visitante (ExtraKeyI040Pasajero = "1").
 */
public class ActPasajeroVisita extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_edt_uno)
    EditText edtNombre;
    @SDBindView(R.id.as_edt_dos)
    EditText edtCorreo;
    @SDBindView(R.id.as_edt_tres)
    EditText edtTelefono;
    @SDBindView(R.id.as_btn_aceptar)
    Button btnAceptar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_pasajero_visita_titulo);
        subCampo(edtNombre, R.string.act_pasajero_nombre, "KEY_PASAJERO", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        subCampo(edtCorreo, R.string.act_pasajero_correo, "EXTRA_KEY_PASAJERO_CORREO", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        subCampo(edtTelefono, R.string.act_pasajero_telefono, "ExtraKeyTelfPasajero", InputType.TYPE_CLASS_PHONE);
        btnAceptar.setText(R.string.mp_dlg_button_aceptar);
        btnAceptar.setVisibility(View.VISIBLE);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subAceptar();
            }
        });
    }

    // muestra el campo con lo que envia la pantalla que la abre
    private void subCampo(EditText campo, int hint, String extra, int tipo) {
        campo.setHint(hint);
        // A variation flag alone is not a valid input type, so it is joined with TYPE_CLASS_TEXT;
        // the phone constant is already a class and is used as is.
        campo.setInputType(tipo == InputType.TYPE_CLASS_PHONE ? tipo : InputType.TYPE_CLASS_TEXT | tipo);
        // A missing extra yields null, which an EditText shows as empty.
        campo.setText(getIntent().getStringExtra(extra));
        campo.setVisibility(View.VISIBLE);
    }

    private void subAceptar() {
        BeanPasajero pasajero = new BeanPasajero();
        // Trimming before the check makes input that is only whitespace count as empty.
        pasajero.setNombre(edtNombre.getText().toString().trim());
        pasajero.setCorreo(edtCorreo.getText().toString().trim());
        pasajero.setTelefono(edtTelefono.getText().toString().trim());
        // An empty email passes; on failure only a toast appears, and the screen stays open
        // without a result.
        if (pasajero.getNombre().isEmpty() || pasajero.getTelefono().isEmpty()) {
            SDToast.showToastCustom(this, getString(R.string.act_pasajero_obligatorio));
            return;
        }
        // This bean has no id or cost centre set before it is handed to the builder.
        setResult(RESULT_OK, ActPasajeroEmpresa.fnResultado(pasajero, 1));
        finish();
    }
}
