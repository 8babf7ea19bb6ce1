/*
 * Carries a client's card number and DNI for payment and holds the token that comes back in
 * idToken, which has only a getter here. Every string field starts empty rather than null.
 */
package pe.com.sietaxilogic.bean;

/**
 * Tarjeta del cliente para pagar servicios; la pasarela de pagos devuelve su token (idToken).
 */
public class BeanTarjeta {

    private int idCliente;
    private String numeroTarjeta = "";
    private String dni = "";
    private String idToken = "";

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getNumeroTarjeta() {
        return numeroTarjeta;
    }

    public void setNumeroTarjeta(String numeroTarjeta) {
        this.numeroTarjeta = numeroTarjeta;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getIdToken() {
        return idToken;
    }
}
