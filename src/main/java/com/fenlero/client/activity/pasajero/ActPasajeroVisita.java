package com.fenlero.client.activity.pasajero;

import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Pasajero visitante para quien se pide el servicio; recibe el nombre actual en KEY_PASAJERO.
 */
public class ActPasajeroVisita extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_pasajero_visita_titulo);
        // muestra lo que envia la pantalla que la abre
        String valor = getIntent().getStringExtra("KEY_PASAJERO");
        txvDetalle.setText(valor == null ? "" : valor);
    }
}
