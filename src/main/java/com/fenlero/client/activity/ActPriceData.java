/*
 * Lists who can pay for the trip, based on the EXTRA_KEY_PRICE_TIPO sent in. For "Oficina" it
 * lists the stored cost centers, and for any other value it lists the stored passengers. Each row
 * returns its id, its main value and the type it was opened with.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sietaxilogic.bean.BeanCentroCosto;
import pe.com.sietaxilogic.bean.BeanPasajero;
import pe.com.sietaxilogic.dao.DaoMaestros;

/**
 * Quien paga el servicio (EXTRA_KEY_PRICE_TIPO): "Cliente", una persona de la empresa (sus
 * pasajeros), u "Oficina", un centro de costo; EXTRA_KEY_PRICE_BUSQUEDA es el dato actual. La
 * eleccion vuelve en EXTRA_KEY_DATA_ID, EXTRA_KEY_DATA_VALUE y EXTRA_KEY_PRICE_TIPO.
 */
public class ActPriceData extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;
    @SDBindView(R.id.as_lyt_lista)
    LinearLayout lytLista;

    /**
     * Kept from the intent so each row's click can return the same type.
     */
    private String tipo;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_price_data_titulo);
        // muestra lo que envia la pantalla que la abre
        tipo = getIntent().getStringExtra("EXTRA_KEY_PRICE_TIPO");
        String busqueda = getIntent().getStringExtra("EXTRA_KEY_PRICE_BUSQUEDA");
        // For example "Oficina" with "CC01" shows "Oficina: CC01", and an empty or missing search
        // text shows only "Oficina".
        txvDetalle.setText(tipo + (busqueda == null || busqueda.isEmpty() ? "" : ": " + busqueda));
        DaoMaestros daoMaestros = new DaoMaestros(this);
        // Any other type, including a missing one, falls through to the passenger list.
        if ("Oficina".equals(tipo)) {
            for (BeanCentroCosto centroCosto : daoMaestros.fnListaCentroCosto()) {
                subAgregarFila(centroCosto.getIdCentroCosto(), centroCosto.getCodigo(), centroCosto.getDescripcion());
            }
        } else {
            for (BeanPasajero pasajero : daoMaestros.fnListaPasajero()) {
                subAgregarFila(pasajero.getIdPasajero(), pasajero.getNombre(), pasajero.getCorreo());
            }
        }
    }

    private void subAgregarFila(final int id, final String valor, String detalle) {
        TextView fila = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, lytLista, false);
        // The detail part, description or email, is only shown; only the id and the value go back.
        fila.setText(valor + " - " + detalle);
        fila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The id goes back as a String, for example 42 becomes "42".
                data.putExtra("EXTRA_KEY_DATA_ID", String.valueOf(id));
                data.putExtra("EXTRA_KEY_DATA_VALUE", valor);
                data.putExtra("EXTRA_KEY_PRICE_TIPO", tipo);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        lytLista.addView(fila);
    }
}
