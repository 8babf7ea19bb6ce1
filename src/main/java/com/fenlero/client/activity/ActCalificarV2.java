/*
 * Reuses the rating screen for the finished trip and adds the trip total below the description. It
 * reads the stored trip from the same preference key and formats the total to two decimals after
 * the currency string.
 */
package com.fenlero.client.activity;

import com.fenlero.client.R;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sietaxilogic.bean.BeanServicioDet;

/**
 * Resumen del servicio terminado (estado 14) con su calificacion: como ActCalificar, y ademas el
 * total del servicio.
 */
public class ActCalificarV2 extends ActCalificar {

    @Override
    protected void subSetControles() {
        // Runs first because the parent sets the layout and the description text that is appended
        // to here.
        super.subSetControles();
        txvTitulo.setText(R.string.act_calificar_v2_titulo);
        BeanServicioDet detalle = BeanMapper.fromJson(SDPreference.fnRead(this, "key_beanServicioEnCurso"), BeanServicioDet.class);
        // If nothing is stored or it does not parse, only the rating part is shown.
        if (detalle != null) {
            txvDetalle.append("\n" + getString(R.string.act_calificar_total, getString(R.string.ms_money)
                    + Utilitario.fnFormatDecimal(detalle.getTotalServicio(), 2)));
        }
    }
}
