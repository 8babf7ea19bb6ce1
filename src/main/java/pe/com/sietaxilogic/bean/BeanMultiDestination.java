/*
 * Holds one stop's address and coordinates in private fields, with no accessors in this class.
 */
package pe.com.sietaxilogic.bean;

/**
 * Una parada de un viaje con varios destinos.
 */
public class BeanMultiDestination {

    private String direccion;
    private double latitud;
    private double longitud;
}
