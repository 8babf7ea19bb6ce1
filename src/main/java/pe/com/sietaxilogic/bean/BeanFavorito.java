/*
 * Holds an origin and a destination, each as a name, a description and coordinates, plus the
 * favourite's id, the client id and two flags, all with plain getters and setters. Strings start
 * as "", so getters return empty text rather than null until set. Coordinates start at 0.0.
 */
package pe.com.sietaxilogic.bean;

/**
 * Lugar favorito o reciente del cliente (un lugar usa solo los campos de origen).
 */
public class BeanFavorito {

    /**
     * Both ids are ints and read 0 until set.
     */
    private int idClienteFavorito;
    private int idCliente;
    private String nombreOrigen = "";
    private String descripcionOrigen = "";
    /**
     * These are primitive doubles, so an unset origin reads 0.0, 0.0, which cannot be told apart
     * from a real point at those values.
     */
    private double latitudOrigen;
    private double longitudOrigen;
    /**
     * A record that fills only the origin leaves these at "" and 0.0.
     */
    private String nombreDestino = "";
    private String descripcionDestino = "";
    private double latitudDestino;
    private double longitudDestino;
    /**
     * ruta and favorito are independent booleans, both false by default. Nothing here keeps them
     * consistent with which destination fields are filled.
     */
    private boolean ruta;
    private boolean favorito;

    public int getIdClienteFavorito() {
        return idClienteFavorito;
    }

    public void setIdClienteFavorito(int idClienteFavorito) {
        this.idClienteFavorito = idClienteFavorito;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getNombreOrigen() {
        return nombreOrigen;
    }

    public void setNombreOrigen(String nombreOrigen) {
        this.nombreOrigen = nombreOrigen;
    }

    public String getDescripcionOrigen() {
        return descripcionOrigen;
    }

    public void setDescripcionOrigen(String descripcionOrigen) {
        this.descripcionOrigen = descripcionOrigen;
    }

    public double getLatitudOrigen() {
        return latitudOrigen;
    }

    public void setLatitudOrigen(double latitudOrigen) {
        this.latitudOrigen = latitudOrigen;
    }

    public double getLongitudOrigen() {
        return longitudOrigen;
    }

    public void setLongitudOrigen(double longitudOrigen) {
        this.longitudOrigen = longitudOrigen;
    }

    public String getNombreDestino() {
        return nombreDestino;
    }

    public void setNombreDestino(String nombreDestino) {
        this.nombreDestino = nombreDestino;
    }

    public String getDescripcionDestino() {
        return descripcionDestino;
    }

    public void setDescripcionDestino(String descripcionDestino) {
        this.descripcionDestino = descripcionDestino;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public boolean isRuta() {
        return ruta;
    }

    public void setRuta(boolean ruta) {
        this.ruta = ruta;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }
}
