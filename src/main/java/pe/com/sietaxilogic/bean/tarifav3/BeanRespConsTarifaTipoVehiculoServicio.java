/*
 * One priced option inside a tariff group: its service type, tariff, discount, display tariff,
 * display trip time and an optional surcharge. Amounts are strings, so callers parse them before
 * doing any arithmetic.
 */
package pe.com.sietaxilogic.bean.tarifav3;

/**
 * Una linea de tarifa: tipo de servicio, tarifa, descuento y recargo (montos como texto numerico).
 */
public class BeanRespConsTarifaTipoVehiculoServicio {

    private int idTipoServicio;
    private String tipoServicio;
    private String tarifa;
    /**
     * Starts as "0", so an option with no discount still parses as zero.
     */
    private String descuento = "0";
    /**
     * When this is null, getTarifaMostrar falls back to tarifa. For example, a tarifa of "25.00"
     * with no value here displays "25.00".
     */
    private String tarifaMostrar;
    private double tiempoViajeMostrar;
    /**
     * Null when no surcharge object was attached; check it before calling isTieneRecargo.
     */
    private BeanRespConsTarifaRecargoHorario recargo;

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    public String getDescuento() {
        return descuento;
    }

    /** La tarifa que se muestra; sin una propia, la tarifa del servicio. */
    public String getTarifaMostrar() {
        return tarifaMostrar != null ? tarifaMostrar : tarifa;
    }

    public double getTiempoViajeMostrar() {
        return tiempoViajeMostrar;
    }

    public BeanRespConsTarifaRecargoHorario getRecargo() {
        return recargo;
    }

    public void setRecargo(BeanRespConsTarifaRecargoHorario recargo) {
        this.recargo = recargo;
    }
}
