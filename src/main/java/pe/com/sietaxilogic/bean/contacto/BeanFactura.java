/*
 * Holds the billing tax id and business name. Both start as empty strings, so the getters return
 * "" instead of null until they are set.
 */
package pe.com.sietaxilogic.bean.contacto;

/**
 * Datos de facturacion: RUC y razon social.
 */
public class BeanFactura {

    private String ruc = "";
    private String razonSocial = "";

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }
}
