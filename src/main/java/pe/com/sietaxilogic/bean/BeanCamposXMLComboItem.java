/*
 * Holds one option as an idCampo, a codigo and a descripcion, with plain getters and setters.
 */
package pe.com.sietaxilogic.bean;

/**
 * Opcion de un campo dinamico de tipo lista.
 */
public class BeanCamposXMLComboItem {

    /**
     * An int, so an option whose id was never set reads 0. The two strings have no defaults and
     * read null until set.
     */
    private int idCampo;
    private String codigo;
    private String descripcion;

    public int getIdCampo() {
        return idCampo;
    }

    public void setIdCampo(int idCampo) {
        this.idCampo = idCampo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
