package com.fenlero.client.activity;

import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Centro de costo del servicio; recibe el codigo actual en CENTRO_COSTO.
 */
public class ActCentroCosto extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_centro_costo_titulo);
        // muestra lo que envia la pantalla que la abre
        String valor = getIntent().getStringExtra("CENTRO_COSTO");
        txvDetalle.setText(valor == null ? "" : valor);
    }
}
