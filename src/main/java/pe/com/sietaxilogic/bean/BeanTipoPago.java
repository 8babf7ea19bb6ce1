/*
 * Maps one TIPO_PAGO row: DaoMaestros writes the id and description as columns and reads them back
 * in arrival order. The description has no default, so it may be null.
 */
package pe.com.sietaxilogic.bean;

/**
 * Tipo de pago del maestro (1 efectivo, 7 tarjeta, ...).
 */
public class BeanTipoPago {

    private int idTipoPago;
    private String descripcion;

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
