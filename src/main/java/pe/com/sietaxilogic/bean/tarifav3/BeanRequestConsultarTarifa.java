/*
 * Gathers what a tariff query sends: who asks (client, company, service type), where the trip
 * starts and ends, how it is paid, which promotion applies and when it happens. The route can be
 * given as the single destino fields and as the ordered listDestino. Every field starts at its
 * Java default, or empty for the list and the date.
 */
package pe.com.sietaxilogic.bean.tarifav3;

import java.util.ArrayList;

/**
 * Peticion de tarifa: cliente, puntos de la ruta, tipo de pago, promocion y fecha ("" = ahora).
 */
public class BeanRequestConsultarTarifa {

    private int idTipoServicio;
    private int idCliente;
    private int idEmpresa;
    private double origenLatitud;
    private double origenLongitud;
    /**
     * Kept alongside listDestino, and nothing in this class keeps the two in step. A caller that
     * fills both sets the final stop in each.
     */
    private double destinoLatitud;
    private double destinoLongitud;
    /**
     * An id from the payment type master, for example 1 for cash or 7 for card, as BeanTipoPago
     * lists them.
     */
    private int idTipoPago;
    /**
     * Refers to BeanPromocion's idPromoActivacion. It stays 0, the int default, when no promotion
     * is set.
     */
    private int idPromoActivacion;
    /**
     * Starts as an empty list, so stops can be added without a null check. setListDestino stores
     * the passed list itself, so later changes to that list show up here.
     */
    private ArrayList<BeanDestinos> listDestino = new ArrayList<>();
    private boolean porTiempo;
    /**
     * Starts as "", so a request that never sets a date asks for the immediate case.
     */
    private String fechaServicio = "";

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public double getOrigenLatitud() {
        return origenLatitud;
    }

    public void setOrigenLatitud(double origenLatitud) {
        this.origenLatitud = origenLatitud;
    }

    public double getOrigenLongitud() {
        return origenLongitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        this.origenLongitud = origenLongitud;
    }

    public double getDestinoLatitud() {
        return destinoLatitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public int getIdPromoActivacion() {
        return idPromoActivacion;
    }

    public void setIdPromoActivacion(int idPromoActivacion) {
        this.idPromoActivacion = idPromoActivacion;
    }

    public ArrayList<BeanDestinos> getListDestino() {
        return listDestino;
    }

    public void setListDestino(ArrayList<BeanDestinos> listDestino) {
        this.listDestino = listDestino;
    }

    public boolean isPorTiempo() {
        return porTiempo;
    }

    public void setPorTiempo(boolean porTiempo) {
        this.porTiempo = porTiempo;
    }

    public String getFechaServicio() {
        return fechaServicio;
    }

    public void setFechaServicio(String fechaServicio) {
        this.fechaServicio = fechaServicio;
    }
}
