/*
 * A read-only view of a time-of-day surcharge: whether one applies, its amount as text, an
 * increment type, and messages for immediate and reserved trips, with the reserved message split
 * over two lines. totalEta is a boxed Double, so it can be null and must be checked before
 * unboxing.
 */
package pe.com.sietaxilogic.bean.tarifav3;

/**
 * Recargo horario de una tarifa y sus mensajes para el cliente.
 */
public class BeanRespConsTarifaRecargoHorario {

    private boolean tieneRecargo;
    private String recargoHorario;
    private int tipoIncremento;
    private String mensajeInmediato;
    private String mensajeReservaLinea1;
    private String mensajeReservaLinea2;
    private Double totalEta;

    public boolean isTieneRecargo() {
        return tieneRecargo;
    }

    public String getRecargoHorario() {
        return recargoHorario;
    }

    public int getTipoIncremento() {
        return tipoIncremento;
    }

    public String getMensajeInmediato() {
        return mensajeInmediato;
    }

    public String getMensajeReservaLinea1() {
        return mensajeReservaLinea1;
    }

    public String getMensajeReservaLinea2() {
        return mensajeReservaLinea2;
    }

    public Double getTotalEta() {
        return totalEta;
    }
}
