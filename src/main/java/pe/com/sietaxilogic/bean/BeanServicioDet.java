/*
 * Holds every value of one service in flat fields with plain getters and setters: ids, origin and
 * destination, type codes, reservation timing, invoice data, surcharge, notes, cost centre and
 * passenger, flight data, price figures and audit users. Every String starts as "" (totalEta as
 * "0.00") and numbers start at 0, so a new object has no null fields except beanPrice and mOrigen.
 * The only logic is getMOrigen, which falls back to a point built from the origin coordinates.
 * campoXml and the three flight fields have setters but no getters.
 */
package pe.com.sietaxilogic.bean;

import pe.com.sietaxilogic.bean.price.BeanPrice;

/**
 * Detalle de un servicio (pedido o reserva de un taxi): ruta, tipo de servicio y de pago, tarifa,
 * pasajero, facturacion y datos de la reserva. Viaja como JSON en los extras, en las preferencias y al
 * servidor.
 */
public class BeanServicioDet {

    /**
     * The ids are ints and read 0 until set.
     */
    private int idServicio;
    private int idCliente;
    private int idEmpresa;
    private int idCompany;
    /**
     * The origin is held both as dirOrigen plus these two coordinates and optionally as mOrigen.
     * The setters do not keep them in step.
     */
    private String dirOrigen = "";
    private double origenLatitud;
    private double origenLongitud;
    /**
     * sinDestino is a separate flag, and setting it does not clear the destination text or
     * coordinates.
     */
    private String dirDestino = "";
    private double destinoLatitud;
    private double destinoLongitud;
    private boolean sinDestino;
    /**
     * idTipoPago, tipoServicio and tipoVehiculo are integer codes stored as given, and nothing
     * here checks their range.
     */
    private int idTipoPago;
    private int tipoServicio;
    private int tipoVehiculo;
    /**
     * anticipada and anticipadoAlMomento are independent flags, and nothing here stops both from
     * being true.
     */
    private boolean anticipada;
    private boolean anticipadoAlMomento;
    /**
     * The service date is a String with no format check, and it starts as "".
     */
    private String dtfechaServicio = "";
    private int modoReserva;
    /**
     * razonSocial and ruc start as "" and are not cleared when factura is false.
     */
    private boolean factura;
    private String razonSocial = "";
    private String ruc = "";
    private boolean aireAcondicionado;
    /**
     * tieneRecargo, tipoIncremento and valorRecargoIncremento are stored separately, and no
     * surcharge amount is worked out from them here.
     */
    private boolean tieneRecargo;
    private int tipoIncremento;
    private double valorRecargoIncremento;
    private String referencia = "";
    private String referenciaDestino = "";
    private String observacion = "";
    private String instruccion = "";
    private String motivoTraslado = "";
    /**
     * idConductor is a String, unlike the int ids above, and it starts as "".
     */
    private String idConductor = "";
    /**
     * campoXml has only a setter and starts as "".
     */
    private String campoXml = "";
    private String idToken = "";
    private int tiempoViaje;
    /**
     * Null until setBeanPrice is called, so getBeanPrice returns null on a fresh object.
     */
    private BeanPrice beanPrice;
    /**
     * centroCostoCodigo and idCentroCosto are set independently and are not kept in sync.
     */
    private String centroCostoCodigo = "";
    private int idCentroCosto;
    private String email = "";
    /**
     * The passenger's name, email and phone are plain strings. idPasajero is set separately and is
     * not checked against them.
     */
    private String pasajero = "";
    private String telefono = "";
    private int idPasajero;
    private int I040_Visita;
    /**
     * The three flight fields have only setters and start as "".
     */
    private String numeroVuelo = "";
    private String procedenciaVuelo = "";
    private String lineaAerea = "";
    /**
     * Stored as a String starting at "0.00", unlike the double price fields below, so parsing it
     * on a fresh object gives 0.0.
     */
    private String totalEta = "0.00";
    /**
     * No relation is enforced among these figures. For example, setting tarifaBase to 10.0 leaves
     * totalTarifa and totalServicio at 0.0.
     */
    private double tarifaBase;
    private double totalTarifa;
    private double totalServicio;
    private double kilometraje;
    private int idPromoActivacion;
    /**
     * Both audit-user fields start as "" and are stored as given.
     */
    private String modificoUsuario = "";
    private String creacionUsuario = "";
    /** Codigo de proyecto del servicio (mapa principal); "" si no tiene. */
    private String codigoProyecto = "";

    /**
     * Null until setMOrigen is called, so read the origin through getMOrigen rather than the
     * field.
     */
    private BeanLocationPlaces mOrigen;

    /** El punto de origen; sin uno propio, el de origenLatitud y origenLongitud. */
    public BeanLocationPlaces getMOrigen() {
        // When mOrigen is null, each call builds a new object, so changes made to the returned
        // point are not kept. For example, with origenLatitud -12.05 and origenLongitud -77.04 it
        // returns that point with address and addressDesc both "".
        return mOrigen != null ? mOrigen : new BeanLocationPlaces(origenLatitud, origenLongitud);
    }

    /**
     * Passing null brings back the fallback in getMOrigen. Setting this does not update
     * origenLatitud, origenLongitud or dirOrigen.
     */
    public void setMOrigen(BeanLocationPlaces mOrigen) {
        this.mOrigen = mOrigen;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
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

    public int getIdCompany() {
        return idCompany;
    }

    public void setIdCompany(int idCompany) {
        this.idCompany = idCompany;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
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

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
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

    public boolean isSinDestino() {
        return sinDestino;
    }

    public void setSinDestino(boolean sinDestino) {
        this.sinDestino = sinDestino;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public int getTipoVehiculo() {
        return tipoVehiculo;
    }

    public void setTipoVehiculo(int tipoVehiculo) {
        this.tipoVehiculo = tipoVehiculo;
    }

    public boolean isAnticipada() {
        return anticipada;
    }

    public void setAnticipada(boolean anticipada) {
        this.anticipada = anticipada;
    }

    public boolean isAnticipadoAlMomento() {
        return anticipadoAlMomento;
    }

    public void setAnticipadoAlMomento(boolean anticipadoAlMomento) {
        this.anticipadoAlMomento = anticipadoAlMomento;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public int getModoReserva() {
        return modoReserva;
    }

    public void setModoReserva(int modoReserva) {
        this.modoReserva = modoReserva;
    }

    public boolean isFactura() {
        return factura;
    }

    public void setFactura(boolean factura) {
        this.factura = factura;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public boolean isAireAcondicionado() {
        return aireAcondicionado;
    }

    public void setAireAcondicionado(boolean aireAcondicionado) {
        this.aireAcondicionado = aireAcondicionado;
    }

    public boolean isTieneRecargo() {
        return tieneRecargo;
    }

    public void setTieneRecargo(boolean tieneRecargo) {
        this.tieneRecargo = tieneRecargo;
    }

    public int getTipoIncremento() {
        return tipoIncremento;
    }

    public void setTipoIncremento(int tipoIncremento) {
        this.tipoIncremento = tipoIncremento;
    }

    public double getValorRecargoIncremento() {
        return valorRecargoIncremento;
    }

    public void setValorRecargoIncremento(double valorRecargoIncremento) {
        this.valorRecargoIncremento = valorRecargoIncremento;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getReferenciaDestino() {
        return referenciaDestino;
    }

    public void setReferenciaDestino(String referenciaDestino) {
        this.referenciaDestino = referenciaDestino;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getInstruccion() {
        return instruccion;
    }

    public void setInstruccion(String instruccion) {
        this.instruccion = instruccion;
    }

    public String getMotivoTraslado() {
        return motivoTraslado;
    }

    public void setMotivoTraslado(String motivoTraslado) {
        this.motivoTraslado = motivoTraslado;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setCampoXml(String campoXml) {
        this.campoXml = campoXml;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public int getTiempoViaje() {
        return tiempoViaje;
    }

    public void setTiempoViaje(int tiempoViaje) {
        this.tiempoViaje = tiempoViaje;
    }

    public BeanPrice getBeanPrice() {
        return beanPrice;
    }

    /**
     * Stores the reference as given, so later changes to that BeanPrice show through getBeanPrice.
     */
    public void setBeanPrice(BeanPrice beanPrice) {
        this.beanPrice = beanPrice;
    }

    public String getCentroCostoCodigo() {
        return centroCostoCodigo;
    }

    public void setCentroCostoCodigo(String centroCostoCodigo) {
        this.centroCostoCodigo = centroCostoCodigo;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPasajero() {
        return pasajero;
    }

    public void setPasajero(String pasajero) {
        this.pasajero = pasajero;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public int getIdPasajero() {
        return idPasajero;
    }

    public void setIdPasajero(int idPasajero) {
        this.idPasajero = idPasajero;
    }

    public int getI040_Visita() {
        return I040_Visita;
    }

    public void setI040_Visita(int I040_Visita) {
        this.I040_Visita = I040_Visita;
    }

    public void setNumeroVuelo(String numeroVuelo) {
        this.numeroVuelo = numeroVuelo;
    }

    public void setProcedenciaVuelo(String procedenciaVuelo) {
        this.procedenciaVuelo = procedenciaVuelo;
    }

    public void setLineaAerea(String lineaAerea) {
        this.lineaAerea = lineaAerea;
    }

    public String getTotalEta() {
        return totalEta;
    }

    /**
     * Stores the string as given, with no check that it holds a number.
     */
    public void setTotalEta(String totalEta) {
        this.totalEta = totalEta;
    }

    public double getTarifaBase() {
        return tarifaBase;
    }

    public void setTarifaBase(double tarifaBase) {
        this.tarifaBase = tarifaBase;
    }

    public double getTotalTarifa() {
        return totalTarifa;
    }

    public void setTotalTarifa(double totalTarifa) {
        this.totalTarifa = totalTarifa;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public void setTotalServicio(double totalServicio) {
        this.totalServicio = totalServicio;
    }

    public double getKilometraje() {
        return kilometraje;
    }

    public void setKilometraje(double kilometraje) {
        this.kilometraje = kilometraje;
    }

    public int getIdPromoActivacion() {
        return idPromoActivacion;
    }

    public void setIdPromoActivacion(int idPromoActivacion) {
        this.idPromoActivacion = idPromoActivacion;
    }

    public String getModificoUsuario() {
        return modificoUsuario;
    }

    public void setModificoUsuario(String modificoUsuario) {
        this.modificoUsuario = modificoUsuario;
    }

    public String getCreacionUsuario() {
        return creacionUsuario;
    }

    public void setCreacionUsuario(String creacionUsuario) {
        this.creacionUsuario = creacionUsuario;
    }

    public String getCodigoProyecto() {
        return codigoProyecto;
    }

    public void setCodigoProyecto(String codigoProyecto) {
        // Passing null replaces the "" default, and getCodigoProyecto then returns null.
        this.codigoProyecto = codigoProyecto;
    }
}
