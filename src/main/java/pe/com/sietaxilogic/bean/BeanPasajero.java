/*
 * Stores one passenger's id, name, email, phone and cost-centre id and name through plain getters
 * and setters.
 */
package pe.com.sietaxilogic.bean;

/**
 * Pasajero de la empresa del cliente corporativo, con su centro de costo.
 */
public class BeanPasajero {

    private int idPasajero;
    /**
     * The strings start as "", so getters return empty text, not null, until they are set.
     */
    private String nombre = "";
    private String correo = "";
    private String telefono = "";
    /**
     * idCentroCosto and centroCosto are separate fields. Setting one does not update the other, so
     * the caller has to keep them matching.
     */
    private int idCentroCosto;
    private String centroCosto = "";

    public int getIdPasajero() {
        return idPasajero;
    }

    public void setIdPasajero(int idPasajero) {
        this.idPasajero = idPasajero;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public String getCentroCosto() {
        return centroCosto;
    }

    public void setCentroCosto(String centroCosto) {
        this.centroCosto = centroCosto;
    }
}
