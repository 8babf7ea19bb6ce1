/*
 * Groups the lists returned by the master-data download, each exposed by a getter that returns the
 * stored reference. No list has a setter in this class.
 */
package pe.com.sietaxilogic.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Respuesta de la descarga de datos maestros del cliente.
 */
public class BeanDescMaestros {

    /**
     * These six lists have no initializer and read null until the fields are filled. Iterating one
     * while it is null throws NullPointerException.
     */
    private List<BeanTipoServicio> listBeanTServicio;
    private List<GrParametro> listParametro;
    private List<BeanMotivoCancelacion> listMotivoCancelacion;
    /**
     * listLugarFavorito and listBeanFavoritos share the element type BeanFavorito but are separate
     * lists.
     */
    private List<BeanFavorito> listLugarFavorito;
    private List<BeanFavorito> listBeanFavoritos;
    private List<BeanTipoPago> listBeanTipoPago;
    /**
     * The two dynamic-field lists start as empty ArrayLists, so their getters return an empty list
     * rather than null when nothing was filled.
     */
    private List<BeanCamposXMLCombo> listBeanCamposXMLCombo = new ArrayList<>();
    private List<BeanCamposXMLTexto> listBeanCamposXMLTexto = new ArrayList<>();

    public List<BeanTipoServicio> getListBeanTServicio() {
        return listBeanTServicio;
    }

    public List<GrParametro> getListParametro() {
        return listParametro;
    }

    public List<BeanMotivoCancelacion> getListMotivoCancelacion() {
        return listMotivoCancelacion;
    }

    public List<BeanFavorito> getListLugarFavorito() {
        return listLugarFavorito;
    }

    public List<BeanFavorito> getListBeanFavoritos() {
        return listBeanFavoritos;
    }

    public List<BeanTipoPago> getListBeanTipoPago() {
        return listBeanTipoPago;
    }

    public List<BeanCamposXMLCombo> getListBeanCamposXMLCombo() {
        return listBeanCamposXMLCombo;
    }

    public List<BeanCamposXMLTexto> getListBeanCamposXMLTexto() {
        return listBeanCamposXMLTexto;
    }
}
