/*
 * Sends a service id and a driver id for a status check and receives the result code. The codes
 * are strings, not ints, so compare them as text, for example with equals("2").
 */
package pe.com.sietaxilogic.bean;

/**
 * Consulta del estado de un servicio; resultado "1" activo, "2" terminado sin calificar, "3" terminado.
 */
public class BeanVerificarTerminoServicio {

    private int idServicio;
    private int idConductor;
    private String resultado;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdConductor(int idConductor) {
        this.idConductor = idConductor;
    }

    public String getResultado() {
        return resultado;
    }
}
