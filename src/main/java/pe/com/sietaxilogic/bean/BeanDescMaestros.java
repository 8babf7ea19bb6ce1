package pe.com.sietaxilogic.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Respuesta de la descarga de datos maestros del cliente.
 */
public class BeanDescMaestros {

    private List<BeanTipoServicio> listBeanTServicio;
    private List<GrParametro> listParametro;
    private List<BeanMotivoCancelacion> listMotivoCancelacion;
    private List<BeanFavorito> listLugarFavorito;
    private List<BeanFavorito> listBeanFavoritos;
    private List<BeanTipoPago> listBeanTipoPago;
    private List<BeanCamposXMLCombo> listBeanCamposXMLCombo = new ArrayList<>();
    private List<BeanCamposXMLTexto> listBeanCamposXMLTexto = new ArrayList<>();

    public List<BeanTipoServicio> getListBeanTServicio() {
        return listBeanTServicio;
    }

    public void setListBeanTServicio(List<BeanTipoServicio> listBeanTServicio) {
        this.listBeanTServicio = listBeanTServicio;
    }

    public List<GrParametro> getListParametro() {
        return listParametro;
    }

    public void setListParametro(List<GrParametro> listParametro) {
        this.listParametro = listParametro;
    }

    public List<BeanMotivoCancelacion> getListMotivoCancelacion() {
        return listMotivoCancelacion;
    }

    public void setListMotivoCancelacion(List<BeanMotivoCancelacion> listMotivoCancelacion) {
        this.listMotivoCancelacion = listMotivoCancelacion;
    }

    public List<BeanFavorito> getListLugarFavorito() {
        return listLugarFavorito;
    }

    public void setListLugarFavorito(List<BeanFavorito> listLugarFavorito) {
        this.listLugarFavorito = listLugarFavorito;
    }

    public List<BeanFavorito> getListBeanFavoritos() {
        return listBeanFavoritos;
    }

    public void setListBeanFavoritos(List<BeanFavorito> listBeanFavoritos) {
        this.listBeanFavoritos = listBeanFavoritos;
    }

    public List<BeanTipoPago> getListBeanTipoPago() {
        return listBeanTipoPago;
    }

    public void setListBeanTipoPago(List<BeanTipoPago> listBeanTipoPago) {
        this.listBeanTipoPago = listBeanTipoPago;
    }

    public List<BeanCamposXMLCombo> getListBeanCamposXMLCombo() {
        return listBeanCamposXMLCombo;
    }

    public void setListBeanCamposXMLCombo(List<BeanCamposXMLCombo> listBeanCamposXMLCombo) {
        this.listBeanCamposXMLCombo = listBeanCamposXMLCombo;
    }

    public List<BeanCamposXMLTexto> getListBeanCamposXMLTexto() {
        return listBeanCamposXMLTexto;
    }

    public void setListBeanCamposXMLTexto(List<BeanCamposXMLTexto> listBeanCamposXMLTexto) {
        this.listBeanCamposXMLTexto = listBeanCamposXMLTexto;
    }
}
