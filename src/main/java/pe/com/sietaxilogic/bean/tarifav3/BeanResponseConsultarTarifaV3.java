/*
 * Holds the answer to a tariff query. It contains groups of priced options, each a
 * BeanTarifaGrupoV3 of BeanRespConsTarifaTipoVehiculoServicio lines, plus the trip distance and
 * time, the minimum reservation time, a route polyline string, whether drivers are near, extra
 * key-value pairs, airport flags and a result text. The list, the map and the airport object start
 * non-null, so a partly filled response can be iterated without null checks. setListTarifaGrupo
 * can still store a null list.
 */
package pe.com.sietaxilogic.bean.tarifav3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Respuesta de tarifa: grupos de tarifas, distancia, tiempo, ruta y valores del cliente.
 */
public class BeanResponseConsultarTarifaV3 {

    private List<BeanTarifaGrupoV3> listTarifaGrupo = new ArrayList<>();
    private double kilometros;
    private int tiempoViaje;
    private int tiempoMinimoReserva;
    private String polyline;
    private boolean conductoresCercanos;
    /**
     * Only a getter is shown, so entries are added to the returned map itself.
     */
    private HashMap<String, String> values = new HashMap<>();
    private BeanAeropuerto aeropuerto = new BeanAeropuerto();
    private String resultado;

    public List<BeanTarifaGrupoV3> getListTarifaGrupo() {
        return listTarifaGrupo;
    }

    public void setListTarifaGrupo(List<BeanTarifaGrupoV3> listTarifaGrupo) {
        this.listTarifaGrupo = listTarifaGrupo;
    }

    public double getKilometros() {
        return kilometros;
    }

    public int getTiempoViaje() {
        return tiempoViaje;
    }

    public int getTiempoMinimoReserva() {
        return tiempoMinimoReserva;
    }

    public String getPolyline() {
        return polyline;
    }

    public boolean isConductoresCercanos() {
        return conductoresCercanos;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public BeanAeropuerto getAeropuerto() {
        return aeropuerto;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
