/*
 * Holds one reason as an int id and a description, both with getters only. They read 0 and null
 * unless the fields are set directly.
 */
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

    public String getDescripcion() {
        return descripcion;
    }
}
