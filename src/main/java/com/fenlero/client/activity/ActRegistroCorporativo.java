/*
 * Checks the corporate registration form and sends a new corporate client to the server. The
 * client carries the business group from ApplicationClass and the OneSignal id. On success it
 * opens ActLoginCorporativo with the same email and password as JSON and closes itself. The filled
 * bean is kept in a field between the request and the asynchronous reply, which reads the
 * credentials from it.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.util.UtilOneSignal;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.http.HttpRegistrarUsuario;

/**
 * Registro de un usuario corporativo (tipo de cliente "C"). Registrado, abre el ingreso
 * corporativo con su correo y contrasena.
 */
public class ActRegistroCorporativo extends SDCompactActivity {

    private final int PROCESS_REGISTRAR_CORPORATIVO = 1;

    @SDBindView(R.id.arc_edt_nombre)
    EditText edtNombre;
    @SDBindView(R.id.arc_edt_email)
    EditText edtEmail;
    @SDBindView(R.id.arc_edt_telefono)
    EditText edtTelefono;
    @SDBindView(R.id.arc_edt_contra)
    EditText edtClave;
    @SDBindView(R.id.arc_edt_rcontra)
    EditText edtRepiteClave;
    @SDBindView(R.id.arc_btn_registrar)
    Button btnRegistrar;

    /**
     * Set just before the request, so the reply handler can pass the same email and password to
     * the login screen.
     */
    private BeanClienteUsuario clienteUsuario;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_registro_corporativo);
        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before checking so any message that follows is not
                // covered.
                keyboardHide();
                subHttpRegistrar();
            }
        });
    }

    private void subHttpRegistrar() {
        String nombre = edtNombre.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String clave = edtClave.getText().toString().trim();
        // Checks run in order and only the first failure is shown: required fields, then password
        // length, then the repeat, then the email format.
        if (nombre.isEmpty() || email.isEmpty() || clave.isEmpty()) {
            SDToast.showToastCustom(context, getString(R.string.mg_datos_requeridos));
        } else if (clave.length() < 5) {
            SDToast.showToastCustom(context, getString(R.string.msg_contrasena_minimo));
        } else if (!clave.equals(edtRepiteClave.getText().toString().trim())) {
            SDToast.showToastCustom(context, getString(R.string.msg_contrasena_no_coincide));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            SDToast.showToastCustom(context, getString(R.string.mp_reg_particular_mail_incorrect));
        } else {
            clienteUsuario = new BeanClienteUsuario();
            clienteUsuario.setNombreCompleto(nombre);
            clienteUsuario.setNombres(nombre);
            clienteUsuario.setEmail(email);
            clienteUsuario.setClave(clave);
            // The phone is optional and is sent as typed, trimmed.
            clienteUsuario.setCelular(edtTelefono.getText().toString().trim());
            clienteUsuario.setIdCompany(ApplicationClass.getInstance().getGrupoNegocio());
            clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            // "C" is the client type for corporate users.
            clienteUsuario.setTipoCliente("C");
            new HttpRegistrarUsuario(this, clienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_REGISTRAR_CORPORATIVO).execute();
        }
    }

    @Override
    public void subAccDesMensaje(long process) {
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                SDToast.showToastCustom(context, getString(R.string.arc_registrado));
                // Only the email and password are passed on, as JSON in the BeanUsuario extra.
                BeanClienteUsuario usuario = new BeanClienteUsuario();
                usuario.setEmail(clienteUsuario.getEmail());
                usuario.setClave(clienteUsuario.getClave());
                Intent intent = new Intent(context, ActLoginCorporativo.class);
                intent.putExtra("BeanUsuario", BeanMapper.toJson(usuario));
                startActivity(intent);
                finish();
                break;
            default:
                // los errores: su mensaje (del servidor o de la falta de conexion) ya se mostro
                break;
        }
    }
}
