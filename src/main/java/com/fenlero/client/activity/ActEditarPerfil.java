/*
 * Shows the current client's name and email and lets them enter a phone number. Both the form and
 * the save read the client fresh from the database through ApplicationClass. The updated client is
 * written back and kept as the active one.
 */
package com.fenlero.client.activity;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.dao.DaoMaestros;

/**
 * Perfil del cliente: el detalle del servicio la abre cuando falta el telefono; el telefono
 * ingresado queda guardado con el cliente actual.
 */
public class ActEditarPerfil extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;
    @SDBindView(R.id.as_edt_uno)
    EditText edtCelular;
    @SDBindView(R.id.as_btn_aceptar)
    Button btnGuardar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_editar_perfil_titulo);
        BeanClienteUsuario cliente = ApplicationClass.getInstance().getCurrentUsuario();
        // Name and email on two lines, shown for information only; they cannot be edited here.
        txvDetalle.setText(cliente.getNombreCompleto() + "\n" + cliente.getEmail());
        edtCelular.setHint(R.string.act_editar_perfil_celular);
        edtCelular.setInputType(InputType.TYPE_CLASS_PHONE);
        // Prefills the stored phone so the user can correct it.
        edtCelular.setText(cliente.getCelular());
        edtCelular.setVisibility(View.VISIBLE);
        btnGuardar.setText(R.string.act_editar_perfil_guardar);
        btnGuardar.setVisibility(View.VISIBLE);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGuardar();
            }
        });
    }

    private void subGuardar() {
        // An empty phone is saved as it is; there is no check here.
        String celular = edtCelular.getText().toString().trim();
        // Reads the client again instead of keeping the one from subSetControles, so the save uses
        // the current database record.
        BeanClienteUsuario cliente = ApplicationClass.getInstance().getCurrentUsuario();
        cliente.setCelular(celular);
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.fnGrabarClienteAlo(cliente);
        // Marks the saved client as the active one, the record that getCurrentUsuario reads.
        daoMaestros.fnSetClienteActivo(cliente.getIdCliente());
        finish();
    }
}
