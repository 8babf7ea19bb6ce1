/*
 * Holds one dynamic list field as an id, a label, a name and its options, with plain getters and
 * setters. The option list is kept and handed back as the same reference, so a change made through
 * either side shows on the other. It stays null until setLstBeanCamposXMLComboItems is called.
 */
package pe.com.sietaxilogic.bean;

import java.util.List;

/**
 * Campo dinamico de tipo lista (combo), con sus opciones.
 */
public class BeanCamposXMLCombo {

    /**
     * Each option in lstBeanCamposXMLComboItems carries its own idCampo, and nothing here checks
     * that the two values match.
     */
    private int idCampo;
    private String etiqueta;
    private String nombre;
    private List<BeanCamposXMLComboItem> lstBeanCamposXMLComboItems;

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

    public List<BeanCamposXMLComboItem> getLstBeanCamposXMLComboItems() {
        return lstBeanCamposXMLComboItems;
    }

    public void setLstBeanCamposXMLComboItems(List<BeanCamposXMLComboItem> lstBeanCamposXMLComboItems) {
        this.lstBeanCamposXMLComboItems = lstBeanCamposXMLComboItems;
    }
}
