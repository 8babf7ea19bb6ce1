/*
 * Pairs a latitude and longitude with two address strings, with plain accessors and two
 * constructors.
 */
package pe.com.sietaxilogic.bean;

/**
 * Un punto del mapa con la direccion que le corresponde (la llena la busqueda de direcciones).
 */
public class BeanLocationPlaces {

    private double latitud;
    private double longitud;
    /**
     * Both texts start as "", so a point built from coordinates alone has empty, non-null text
     * until the address search fills it.
     */
    private String address = "";
    private String addressDesc = "";

    /**
     * Leaves the point at 0.0, 0.0 with empty address texts.
     */
    public BeanLocationPlaces() {
    }

    /**
     * Sets only the coordinates, and the address texts keep their "" defaults.
     * BeanServicioDet.getMOrigen uses this constructor to build its fallback origin.
     */
    public BeanLocationPlaces(double latitud, double longitud) {
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }
}
