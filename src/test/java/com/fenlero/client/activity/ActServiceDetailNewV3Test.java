package com.fenlero.client.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.dao.DaoMaestros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActServiceDetailNewV3Test {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void abreConElServicioYLaTarifaYMuestraLaRutaYLaTarifa() {
        // un cliente con sesion, como lo deja el login
        BeanClienteUsuario cliente = new BeanClienteUsuario();
        cliente.setIdCliente(7);
        cliente.setEmail("ana@correo.pe");
        cliente.setTipoCliente("P");
        cliente.setCelular("987654321");
        new DaoMaestros(app).fnGrabarClienteApp(cliente, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // el servicio y la tarifa como los entrega la pantalla del mapa
        BeanServicioDet servicio = new BeanServicioDet();
        servicio.setDirOrigen("AV. JOSE LARCO 101");
        servicio.setOrigenLatitud(-12.1219);
        servicio.setOrigenLongitud(-77.0297);
        servicio.setDirDestino("JR. DE LA UNION 500");
        servicio.setDestinoLatitud(-12.0464);
        servicio.setDestinoLongitud(-77.0300);
        BeanRespConsTarifaTipoVehiculoServicio linea = new BeanRespConsTarifaTipoVehiculoServicio();
        linea.setIdTipoServicio(1);
        linea.setTipoServicio("Taxi");
        linea.setTarifa("12.5");
        BeanTarifaGrupoV3 grupo = new BeanTarifaGrupoV3();
        grupo.getListTipoVehServicio().add(linea);
        BeanResponseConsultarTarifaV3 tarifa = new BeanResponseConsultarTarifaV3();
        tarifa.getListTarifaGrupo().add(grupo);
        tarifa.setKilometros(8.4);
        tarifa.setPolyline("zp~hArzcuM{vMz@");
        BeanDestinos destino = new BeanDestinos();
        destino.setDestinoLatitud(-12.0464);
        destino.setDestinoLongitud(-77.0300);

        Intent intent = new Intent(app, ActServiceDetailNewV3.class)
                .putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(servicio))
                .putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", BeanMapper.toJson(tarifa))
                .putExtra("lista_destino_v3", BeanMapper.toJson(new ArrayList<>()))
                .putExtra("Extra_lista_multidestino", BeanMapper.toJson(Collections.singletonList(destino)));
        ActServiceDetailNewV3 activity = Robolectric.buildActivity(ActServiceDetailNewV3.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("Av. Jose Larco 101", texto(activity, R.id.det_serv_txv_dir_origen));
        assertEquals("Jr. De La Union 500", texto(activity, R.id.det_serv_txv_dir_destino));
        assertEquals("Taxi", texto(activity, R.id.det_serv_txv_tipo_servicio));
        assertEquals("S/ 12.50", texto(activity, R.id.det_serv_txv_tatifa));
        assertEquals("8.4 km", texto(activity, R.id.det_serv_txv_distancia));
        // el mapa, medio segundo despues: la ruta y los marcadores de origen y destino
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, activity.mMap.getMarkers().size());
        assertEquals(1, activity.mMap.getPolylines().size());
    }

    private static String texto(ActServiceDetailNewV3 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
