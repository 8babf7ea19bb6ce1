package pe.com.sietaxilogic.bean;

/**
 * Opcion de un campo dinamico de tipo lista.
 */
public class BeanCamposXMLComboItem {

    private int idCampo;
    private String codigo;
    private String descripcion;

    public int getIdCampo() {
        return idCampo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
