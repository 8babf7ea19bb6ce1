/*
 * Holds one search result's name, description, position and favourite flag through plain
 * accessors.
 */
package pe.com.sietaxilogic.bean;

/**
 * Un lugar que devuelve la busqueda de direcciones (nombre, descripcion y posicion); favorite
 * indica si ya esta entre los favoritos del cliente.
 */
public class BeanPlaces {

    /**
     * nombre and descripcion start as "", so a result with no text still reads non-null strings.
     */
    private String nombre = "";
    private String descripcion = "";
    /**
     * Primitive doubles, so a result whose position was never set sits at 0.0, 0.0.
     */
    private double latitud;
    private double longitud;
    /**
     * favorite starts false and changes only through setFavorite. Nothing here checks it against
     * the saved favourites.
     */
    private boolean favorite;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
