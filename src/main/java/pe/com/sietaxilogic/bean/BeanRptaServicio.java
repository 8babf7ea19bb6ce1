package pe.com.sietaxilogic.bean;

/**
 * Respuesta del servidor al registrar un servicio, guardada en "key_beanRptaServicio".
 */
public class BeanRptaServicio {

    private int idServicio;
    private String resultado;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
