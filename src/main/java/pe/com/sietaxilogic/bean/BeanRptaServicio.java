/*
 * Keeps the new service id and the result text in private fields, with no accessors here.
 */
package pe.com.sietaxilogic.bean;

/**
 * Respuesta del servidor al registrar un servicio, guardada en "key_beanRptaServicio".
 */
public class BeanRptaServicio {

    private int idServicio;
    private String resultado;
}
