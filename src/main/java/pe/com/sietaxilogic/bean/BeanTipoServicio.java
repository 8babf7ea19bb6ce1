/*
 * Pairs a service type id with its description, matching the two columns of TIPO_SERVICIO. The
 * description starts as "", so a fresh instance never returns null for it.
 */
package pe.com.sietaxilogic.bean;

/**
 * Tipo de servicio del maestro.
 */
public class BeanTipoServicio {

    private int idTipoServicio;
    private String descripcion = "";

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
