/*
 * Asks the client for a 1 to 5 star rating of the finished trip and sends it to the server. The
 * trip data comes from ActServiceProgress. The asynchronous request reports back through
 * subAccDesMensaje with the process id it was created with. Only a successful reply writes the
 * already-rated mark and closes the screen; on any other reply the screen stays open and the user
 * can try again.
 */
package com.fenlero.client.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.http.HttpCalificarServicio;
import pe.com.sietaxilogic.util.Util;

/**
 * Calificacion del servicio terminado (el guardado en las preferencias): el cliente da de 1 a 5
 * estrellas al conductor. La calificacion se envia al servidor, que la guarda con el servicio, y
 * queda la marca de ya calificado donde la lee Util.fnRateDriveRead.
 */
public class ActCalificar extends SDCompactActivity {

    /**
     * Process id given to the request and read back in subAccDesMensaje.
     */
    private static final int PROCESS_CALIFICAR = 1;

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;
    @SDBindView(R.id.as_rtb_calificacion)
    RatingBar rtbCalificacion;
    @SDBindView(R.id.as_btn_aceptar)
    Button btnCalificar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_calificar_titulo);
        // The same description helper that ActServiceProgress uses; ActCalificarV2 appends the
        // total to this text.
        txvDetalle.setText(ActServiceProgress.fnDescripcion(this));
        rtbCalificacion.setVisibility(View.VISIBLE);
        btnCalificar.setText(R.string.act_calificar_calificar);
        btnCalificar.setVisibility(View.VISIBLE);
        btnCalificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCalificar();
            }
        });
    }

    private void subCalificar() {
        // Math.round turns a half star upward, so 3.5 becomes 4 and 0.4 becomes 0.
        int estrellas = Math.round(rtbCalificacion.getRating());
        // Zero stars means the bar was not touched, so nothing is sent.
        if (estrellas < 1) {
            SDToast.showToastCustom(this, getString(R.string.act_calificar_sin_estrellas));
            return;
        }
        BeanServicioEnCurso servicio = ActServiceProgress.fnServicioEnCurso(this);
        servicio.setCalificacion(estrellas);
        new HttpCalificarServicio(this, servicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CALIFICAR).execute();
    }

    @Override
    public void subAccDesMensaje(long idHttpConexion) {
        ConfiguracionLib.EnumServerResponse resultado = getIdHttpResultado(idHttpConexion);
        // Both success kinds count; on an error the mark is not written and the screen stays open
        // for a retry.
        if (resultado == ConfiguracionLib.EnumServerResponse.OK_MSG || resultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            // The stored value "1" is what the rest of the app reads as already rated.
            SDPreference.fnWrite(this, Util.PREF_KEY_CALIFICACION_LEIDA, "1");
            SDToast.showToastCustom(this, getString(R.string.act_calificar_gracias));
            finish();
        }
    }
}
