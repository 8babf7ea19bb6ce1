/*
 * Reuses the login screen's setup, then opens its registration panel and fills the phone field
 * when the previous screen passed one.
 */
package com.fenlero.client.activity;

/**
 * Registro de un cliente particular: es el registro de ActLogin, abierto en su panel de registro.
 * Recibe, si los hay, los datos de Facebook (email, first_name, last_name) y el telefono ya
 * verificado (telefono).
 */
public class ActRegistroParticular extends ActLogin {

    @Override
    protected void subSetControles() {
        super.subSetControles();
        // Muestra el panel de registro, como el enlace "registrarse" del login
        btnRegistrar.performClick();
        edtNombreRegistro.setText(edtNombreRegistro.getText().toString().trim());
        // Null when the caller sent no phone extra; the field then keeps its current text.
        String telefono = getIntent().getStringExtra("telefono");
        if (telefono != null) {
            edtTelefono.setText(telefono);
        }
    }
}
