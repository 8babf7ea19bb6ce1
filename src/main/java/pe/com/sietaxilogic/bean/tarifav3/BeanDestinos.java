/*
 * One stop of the route as a latitude and longitude pair. BeanRequestConsultarTarifa keeps these
 * in listDestino, where order matters because the last entry is the end of the trip.
 */
package pe.com.sietaxilogic.bean.tarifav3;

/**
 * Un destino de la ruta (el ultimo de la lista es el final del viaje).
 */
public class BeanDestinos {

    private double destinoLatitud;
    private double destinoLongitud;

    public double getDestinoLatitud() {
        return destinoLatitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }
}
