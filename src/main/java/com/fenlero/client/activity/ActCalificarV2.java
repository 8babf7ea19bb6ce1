package com.fenlero.client.activity;

import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Resumen y calificacion del servicio terminado.
 */
public class ActCalificarV2 extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_calificar_v2_titulo);
    }
}
