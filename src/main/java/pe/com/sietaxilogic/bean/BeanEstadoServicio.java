/*
 * Carries a service status change: the service id, the new estado, a cancellation reason as text
 * and as id, and two notification flags. It has setters and no getters.
 */
package pe.com.sietaxilogic.bean;

/**
 * Cambio de estado de un servicio (10 = anulado por el cliente).
 */
public class BeanEstadoServicio {

    /**
     * The ids and estado default to 0 and the two notify flags to false when their setters are not
     * called.
     */
    private int idServicio;
    private int estado;
    private String motivoCancelacion;
    private int idMotivoCancelacion;
    private boolean notificarConductor;
    private boolean notificarCliente;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setMotivoCancelacion(String motivoCancelacion) {
        this.motivoCancelacion = motivoCancelacion;
    }

    public void setIdMotivoCancelacion(int idMotivoCancelacion) {
        this.idMotivoCancelacion = idMotivoCancelacion;
    }

    public void setNotificarConductor(boolean notificarConductor) {
        this.notificarConductor = notificarConductor;
    }

    public void setNotificarCliente(boolean notificarCliente) {
        this.notificarCliente = notificarCliente;
    }
}
