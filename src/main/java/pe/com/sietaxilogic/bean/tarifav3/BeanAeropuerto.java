/*
 * Both flags start false. BeanResponseConsultarTarifaV3 creates one of these by default, so there
 * it is never null unless it is replaced.
 */
package pe.com.sietaxilogic.bean.tarifav3;

/**
 * Indica si el origen o el destino de la ruta es un aeropuerto (pide datos del vuelo).
 */
public class BeanAeropuerto {

    private boolean aeropuertoOrigen;
    private boolean aeropuertoDestino;

    public boolean isAeropuertoOrigen() {
        return aeropuertoOrigen;
    }

    public boolean isAeropuertoDestino() {
        return aeropuertoDestino;
    }
}
