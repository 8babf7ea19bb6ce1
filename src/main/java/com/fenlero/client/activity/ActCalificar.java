package com.fenlero.client.activity;

import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Calificacion del servicio terminado.
 */
public class ActCalificar extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_calificar_titulo);
    }
}
