/*
 * Shows the ride in progress, rebuilt each time from JSON saved in shared preferences.
 * subSetControles sets the title and turns the saved flag state into one of three status strings.
 * It then shows that status under the text built by fnDescripcion. Both helpers are static and
 * need only a Context, and they read preferences afresh on every call.
 */
package com.fenlero.client.activity;

import android.content.Context;
import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;

/**
 * Servicio en curso: muestra el servicio guardado en las preferencias (ServicioCurso, con su
 * estado y conductor, y key_beanServicioEnCurso, con el viaje pedido).
 */
public class ActServiceProgress extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_txv_detalle)
    TextView txvDetalle;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_service_progress_titulo);
        BeanServicioEnCurso servicio = fnServicioEnCurso(this);
        String estado;
        // Only flags 4 and 6 have their own text. Every other value, including whatever an empty
        // bean holds when nothing was saved, falls through to the en_camino string.
        switch (servicio.getFlagEstado()) {
            case 4:
                estado = getString(R.string.act_service_progress_llego);
                break;
            case 6:
                estado = getString(R.string.act_service_progress_en_viaje);
                break;
            default:
                estado = getString(R.string.act_service_progress_en_camino);
                break;
        }
        txvDetalle.setText(fnDescripcion(this) + "\n" + estado);
    }

    /** El servicio en curso guardado (vacio si no hay ninguno). */
    static BeanServicioEnCurso fnServicioEnCurso(Context context) {
        // A null result from the mapper is swapped for an empty bean, so callers never receive
        // null.
        BeanServicioEnCurso servicio = BeanMapper.fromJson(SDPreference.fnRead(context, "ServicioCurso"), BeanServicioEnCurso.class);
        return servicio == null ? new BeanServicioEnCurso() : servicio;
    }

    /** Numero, conductor, origen y destino del servicio guardado. */
    static String fnDescripcion(Context context) {
        BeanServicioEnCurso servicio = fnServicioEnCurso(context);
        // The trip detail is kept under a separate key, which ActMain writes when a driver search
        // starts. It may be absent, so it stays nullable and is checked below.
        BeanServicioDet detalle = BeanMapper.fromJson(SDPreference.fnRead(context, "key_beanServicioEnCurso"), BeanServicioDet.class);
        String texto = context.getString(R.string.act_service_progress_servicio, servicio.getIdServicio());
        // The driver and plate line is added only once a driver name is present. With an empty
        // name the text is just the service number.
        if (!servicio.getNombreConductor().isEmpty()) {
            texto += "\n" + context.getString(R.string.act_service_progress_conductor, servicio.getNombreConductor(), servicio.getPlaca());
        }
        if (detalle != null) {
            // With every part present the result has three lines: the service number, then driver
            // and plate, then origin → destination.
            texto += "\n" + detalle.getDirOrigen() + " → " + detalle.getDirDestino();
        }
        return texto;
    }
}
