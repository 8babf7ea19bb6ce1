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

    public void setKilometros(double kilometros) {
        this.kilometros = kilometros;
    }

    public int getTiempoViaje() {
        return tiempoViaje;
    }

    public void setTiempoViaje(int tiempoViaje) {
        this.tiempoViaje = tiempoViaje;
    }

    public int getTiempoMinimoReserva() {
        return tiempoMinimoReserva;
    }

    public void setTiempoMinimoReserva(int tiempoMinimoReserva) {
        this.tiempoMinimoReserva = tiempoMinimoReserva;
    }

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public boolean isConductoresCercanos() {
        return conductoresCercanos;
    }

    public void setConductoresCercanos(boolean conductoresCercanos) {
        this.conductoresCercanos = conductoresCercanos;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public void setValues(HashMap<String, String> values) {
        this.values = values;
    }

    public BeanAeropuerto getAeropuerto() {
        return aeropuerto;
    }

    public void setAeropuerto(BeanAeropuerto aeropuerto) {
        this.aeropuerto = aeropuerto;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
