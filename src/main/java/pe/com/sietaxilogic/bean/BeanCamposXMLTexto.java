/*
 * Describes one dynamic text field by its id, label and name through plain accessors, plus a
 * required flag.
 */
package pe.com.sietaxilogic.bean;

/**
 * Campo dinamico de texto.
 */
public class BeanCamposXMLTexto {

    private int idCampo;
    private String etiqueta;
    private String nombre;
    /**
     * obligatorio has a getter but no setter in this class, and it starts false.
     */
    private boolean obligatorio;

    public int getIdCampo() {
        return idCampo;
    }

    public void setIdCampo(int idCampo) {
        this.idCampo = idCampo;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isObligatorio() {
        return obligatorio;
    }
}
