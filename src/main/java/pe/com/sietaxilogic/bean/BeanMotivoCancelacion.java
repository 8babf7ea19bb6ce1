package pe.com.sietaxilogic.bean;

/**
 * Motivo de cancelacion de un servicio.
 */
public class BeanMotivoCancelacion {

    private int idMotivo;
    private String descripcion;

    public int getIdMotivo() {
        return idMotivo;
    }

    public void setIdMotivo(int idMotivo) {
        this.idMotivo = idMotivo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
