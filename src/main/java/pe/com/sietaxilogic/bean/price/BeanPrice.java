/*
 * Records who pays for a service as a type code, plus the person in charge and a company id. A
 * fresh instance starts with 0, "" and 0, the same state that setDefaults restores.
 */
package pe.com.sietaxilogic.bean.price;

/**
 * Quien paga el servicio: el cliente (1) o una oficina (2), con su encargado y compania.
 */
public class BeanPrice {

    private int tipoPrice;
    private String clienteEncargo = "";
    private int compania;

    /** Vuelve a los valores por defecto: nadie elegido. */
    public void setDefaults() {
        tipoPrice = 0;
        clienteEncargo = "";
        compania = 0;
    }

    public int getTipoPrice() {
        return tipoPrice;
    }

    public void setTipoPrice(int tipoPrice) {
        this.tipoPrice = tipoPrice;
    }

    public String getClienteEncargo() {
        return clienteEncargo;
    }

    public void setClienteEncargo(String clienteEncargo) {
        this.clienteEncargo = clienteEncargo;
    }

    public void setCompania(int compania) {
        this.compania = compania;
    }
}
