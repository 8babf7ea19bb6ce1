/*
 * Holds a service in progress: its id, the driver's id, a state flag, the driver's name and plate,
 * and a rating. The name and plate start as empty strings, so their getters return "" rather than
 * null on a fresh instance.
 */
package pe.com.sietaxilogic.bean;

/**
 * Servicio en curso guardado en la preferencia "ServicioCurso".
 */
public class BeanServicioEnCurso {

    private int idServicio;
    private int idConductor;
    private int flagEstado;
    private String nombreConductor = "";
    private String placa = "";
    private int calificacion;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getIdConductor() {
        return idConductor;
    }

    public int getFlagEstado() {
        return flagEstado;
    }

    public void setFlagEstado(int flagEstado) {
        this.flagEstado = flagEstado;
    }

    public String getNombreConductor() {
        return nombreConductor;
    }

    public String getPlaca() {
        return placa;
    }

    public void setCalificacion(int calificacion) {
        this.calificacion = calificacion;
    }
}
