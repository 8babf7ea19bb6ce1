/*
 * Collects a card number and the holder's DNI and sends them, with the current client id, to the
 * server's REGISTRARTARJETA endpoint as JSON. The button stays disabled while the request is
 * pending. The reply comes back to subAccDesMensaje. On success the parsed BeanTarjeta supplies
 * the token and DNI returned to the opening screen.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanTarjeta;
import pe.com.sietaxilogic.http.HttpPeticion;

/**
 * Metodo de pago (tarjeta) del servicio; la pantalla de detalle la abre con ExtraKeyIsPayment.
 * El cliente registra su tarjeta en la pasarela de pagos del servidor; si la acepta, el token de
 * la tarjeta y el DNI del titular vuelven en ExtraKeyTokenId y ExtraKeyTokenDNI. Si la rechaza se
 * muestra su mensaje y la pantalla sigue abierta.
 */
public class ActMetodoPago extends SDCompactActivity {

    /**
     * Process id for the single request this screen makes.
     */
    private static final int PROCESS_REGISTRAR_TARJETA = 1;

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;
    @SDBindView(R.id.as_edt_uno)
    EditText edtNumero;
    @SDBindView(R.id.as_edt_dos)
    EditText edtDni;
    @SDBindView(R.id.as_btn_aceptar)
    Button btnRegistrar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_metodo_pago_titulo);
        txvDetalle.setText(R.string.act_metodo_pago_detalle);
        edtNumero.setHint(R.string.act_metodo_pago_numero);
        edtNumero.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtNumero.setVisibility(View.VISIBLE);
        edtDni.setHint(R.string.act_metodo_pago_dni);
        edtDni.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtDni.setVisibility(View.VISIBLE);
        btnRegistrar.setText(R.string.act_metodo_pago_registrar);
        btnRegistrar.setVisibility(View.VISIBLE);
        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subRegistrarTarjeta();
            }
        });
    }

    private void subRegistrarTarjeta() {
        BeanTarjeta tarjeta = new BeanTarjeta();
        tarjeta.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        tarjeta.setNumeroTarjeta(edtNumero.getText().toString().trim());
        tarjeta.setDni(edtDni.getText().toString().trim());
        // Both fields must be non-blank after trimming; nothing is sent otherwise.
        if (tarjeta.getNumeroTarjeta().isEmpty() || tarjeta.getDni().isEmpty()) {
            SDToast.showToastCustom(this, getString(R.string.act_metodo_pago_obligatorio));
            return;
        }
        // Disabled so a second tap cannot send the card twice while the first request is pending.
        btnRegistrar.setEnabled(false);
        new HttpPeticion<>(this, Configuracion.EnumUrl.REGISTRARTARJETA, BeanMapper.toJson(tarjeta), BeanTarjeta.class,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRAR_TARJETA).execute();
    }

    @Override
    public void subAccDesMensaje(long process) {
        // Enabled again on every reply, so after a rejection the user can correct the data and
        // retry.
        btnRegistrar.setEnabled(true);
        ConfiguracionLib.EnumServerResponse resultado = getIdHttpResultado(process);
        if (resultado == ConfiguracionLib.EnumServerResponse.OK_MSG || resultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            // The reply is parsed into a BeanTarjeta because that class was given to HttpPeticion.
            BeanTarjeta tarjeta = (BeanTarjeta) getHttpConexion(process).getHttpResponseObject();
            setResult(RESULT_OK, new Intent().putExtra("ExtraKeyTokenId", tarjeta.getIdToken())
                    .putExtra("ExtraKeyTokenDNI", tarjeta.getDni()));
            finish();
        }
    }
}
