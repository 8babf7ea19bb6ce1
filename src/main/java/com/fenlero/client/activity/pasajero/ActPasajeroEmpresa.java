/*
 * Lists the company's saved passengers from DaoMaestros as one text row each, below the current
 * value passed in by the caller. Tapping a row returns RESULT_OK with the extras from fnResultado
 * and closes the screen; leaving any other way sets no result here. fnResultado is static so the
 * visitor screen builds the same keys, passing 1 where this screen passes 0.
 */
package com.fenlero.client.activity.pasajero;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sietaxilogic.bean.BeanPasajero;
import pe.com.sietaxilogic.dao.DaoMaestros;

/**
 * Pasajero de la empresa para quien se pide el servicio: muestra el actual (KEY_PASAJERO) y los
 * pasajeros guardados de la empresa; el elegido vuelve con sus datos y su centro de costo
 * (ExtraKeyFlagPasajero = "2": usar los datos del pasajero).
 */
public class ActPasajeroEmpresa extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;
    @SDBindView(R.id.as_lyt_lista)
    LinearLayout lytLista;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_pasajero_empresa_titulo);
        // muestra lo que envia la pantalla que la abre
        String valor = getIntent().getStringExtra("KEY_PASAJERO");
        // A null extra becomes empty text.
        txvDetalle.setText(valor == null ? "" : valor);
        // An empty passenger list leaves lytLista with no rows.
        for (final BeanPasajero pasajero : new DaoMaestros(this).fnListaPasajero()) {
            // Inflating against lytLista without attaching gives the row layout params from that
            // parent; the row is added explicitly at the end of the loop.
            TextView fila = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, lytLista, false);
            fila.setText(pasajero.getNombre() + " - " + pasajero.getCentroCosto());
            fila.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable is final, so each listener returns its own passenger; 0
                    // marks a passenger who is not a visitor.
                    setResult(RESULT_OK, fnResultado(pasajero, 0));
                    finish();
                }
            });
            lytLista.addView(fila);
        }
    }

    /** Los datos del pasajero como los lee el detalle del servicio; i040 = 1 es un visitante. */
    public static Intent fnResultado(BeanPasajero pasajero, int i040) {
        Intent data = new Intent();
        data.putExtra("EXTRA_KEY_PASAJERO_CORREO", pasajero.getCorreo());
        data.putExtra("ExtraKeyPasajero", pasajero.getNombre());
        // The ids and the i040 value are converted with String.valueOf, so every extra in the
        // result is a String.
        data.putExtra("ExtraKeyIdPasajero", String.valueOf(pasajero.getIdPasajero()));
        data.putExtra("ExtraKeyIdCcPasajero", String.valueOf(pasajero.getIdCentroCosto()));
        data.putExtra("ExtraKeyI040Pasajero", String.valueOf(i040));
        // The flag is the same for company and visitor results; only ExtraKeyI040Pasajero tells
        // them apart.
        data.putExtra("ExtraKeyFlagPasajero", "2");
        data.putExtra("ExtraKeyCcPasajero", pasajero.getCentroCosto());
        data.putExtra("ExtraKeyTelfPasajero", pasajero.getTelefono());
        return data;
    }
}
