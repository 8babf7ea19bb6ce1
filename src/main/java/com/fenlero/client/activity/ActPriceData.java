package com.fenlero.client.activity;

import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Quien paga el servicio: el cliente o una oficina; recibe el tipo en EXTRA_KEY_PRICE_TIPO.
 */
public class ActPriceData extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_price_data_titulo);
        // muestra lo que envia la pantalla que la abre
        String valor = getIntent().getStringExtra("EXTRA_KEY_PRICE_TIPO");
        txvDetalle.setText(valor == null ? "" : valor);
    }
}
