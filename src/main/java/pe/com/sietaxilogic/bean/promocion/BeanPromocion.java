/*
 * Describes a promotion the client activated: its activation id, code, description, modality and
 * value. valorPromocion starts at BigDecimal.ZERO, so a fresh instance carries a zero amount
 * rather than null.
 */
package pe.com.sietaxilogic.bean.promocion;

import java.math.BigDecimal;

/**
 * Promocion activada por el cliente; modalidad 1 = monto fijo, otra = porcentaje.
 */
public class BeanPromocion {

    private int idPromoActivacion;
    private int idCliente;
    private String codigo;
    private String descripcion;
    /**
     * Read through getI057_ModalidadPromocion. With modality 1 a valorPromocion of 5 is a fixed
     * amount of 5; with any other modality the same 5 is 5 percent.
     */
    private int I057_ModalidadPromocion;
    private BigDecimal valorPromocion = BigDecimal.ZERO;

    public int getIdPromoActivacion() {
        return idPromoActivacion;
    }

    public void setIdPromoActivacion(int idPromoActivacion) {
        this.idPromoActivacion = idPromoActivacion;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getI057_ModalidadPromocion() {
        return I057_ModalidadPromocion;
    }

    public BigDecimal getValorPromocion() {
        return valorPromocion;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }
}
