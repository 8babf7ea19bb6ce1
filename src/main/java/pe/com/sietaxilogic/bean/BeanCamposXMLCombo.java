package pe.com.sietaxilogic.bean;

import java.util.List;

/**
 * Campo dinamico de tipo lista (combo), con sus opciones.
 */
public class BeanCamposXMLCombo {

    private int idCampo;
    private String etiqueta;
    private String nombre;
    private List<BeanCamposXMLComboItem> lstBeanCamposXMLComboItems;

    public int getIdCampo() {
        return idCampo;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public String getNombre() {
        return nombre;
    }

    public List<BeanCamposXMLComboItem> getLstBeanCamposXMLComboItems() {
        return lstBeanCamposXMLComboItems;
    }
}
