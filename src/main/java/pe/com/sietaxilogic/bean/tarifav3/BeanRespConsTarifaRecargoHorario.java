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

    public void setTieneRecargo(boolean tieneRecargo) {
        this.tieneRecargo = tieneRecargo;
    }

    public String getRecargoHorario() {
        return recargoHorario;
    }

    public void setRecargoHorario(String recargoHorario) {
        this.recargoHorario = recargoHorario;
    }

    public int getTipoIncremento() {
        return tipoIncremento;
    }

    public void setTipoIncremento(int tipoIncremento) {
        this.tipoIncremento = tipoIncremento;
    }

    public String getMensajeInmediato() {
        return mensajeInmediato;
    }

    public void setMensajeInmediato(String mensajeInmediato) {
        this.mensajeInmediato = mensajeInmediato;
    }

    public String getMensajeReservaLinea1() {
        return mensajeReservaLinea1;
    }

    public void setMensajeReservaLinea1(String mensajeReservaLinea1) {
        this.mensajeReservaLinea1 = mensajeReservaLinea1;
    }

    public String getMensajeReservaLinea2() {
        return mensajeReservaLinea2;
    }

    public void setMensajeReservaLinea2(String mensajeReservaLinea2) {
        this.mensajeReservaLinea2 = mensajeReservaLinea2;
    }

    public Double getTotalEta() {
        return totalEta;
    }

    public void setTotalEta(Double totalEta) {
        this.totalEta = totalEta;
    }
}
