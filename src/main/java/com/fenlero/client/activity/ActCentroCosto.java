/*
 * Shows the current cost center code sent by the opening screen and lists the client's stored cost
 * centers, each as a tappable row. Tapping a row returns its id, code and a flag of "1" to the
 * opening screen and closes this one. Leaving without a tap returns no data.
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
import pe.com.sietaxilogic.dao.DaoMaestros;

/**
 * Centro de costo del servicio: muestra el codigo actual (CENTRO_COSTO) y los centros de costo
 * guardados del cliente; el elegido vuelve en ExtraKeyIdCc, ExtraKeyCodigoCc y
 * ExtraKeyFlagCodigoCc = "1" (usar esta eleccion).
 */
public class ActCentroCosto extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;
    @SDBindView(R.id.as_lyt_lista)
    LinearLayout lytLista;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_centro_costo_titulo);
        // muestra lo que envia la pantalla que la abre
        String valor = getIntent().getStringExtra("CENTRO_COSTO");
        // A missing extra is shown as an empty code instead of the text "null".
        txvDetalle.setText(getString(R.string.act_centro_costo_actual, valor == null ? "" : valor));
        for (final BeanCentroCosto centroCosto : new DaoMaestros(this).fnListaCentroCosto()) {
            TextView fila = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, lytLista, false);
            // Each row reads code, then " - ", then description, for example "CC01 - Ventas".
            fila.setText(centroCosto.getCodigo() + " - " + centroCosto.getDescripcion());
            fila.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subElegir(centroCosto);
                }
            });
            lytLista.addView(fila);
        }
    }

    private void subElegir(BeanCentroCosto centroCosto) {
        Intent data = new Intent();
        // The id goes back as a String, for example 7 becomes "7".
        data.putExtra("ExtraKeyIdCc", String.valueOf(centroCosto.getIdCentroCosto()));
        data.putExtra("ExtraKeyCodigoCc", centroCosto.getCodigo());
        data.putExtra("ExtraKeyFlagCodigoCc", "1");
        setResult(RESULT_OK, data);
        finish();
    }
}
