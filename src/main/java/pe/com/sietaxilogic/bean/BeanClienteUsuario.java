/*
 * Gathers in one object a client's credentials, personal data, device and app settings (through a
 * BeanConfig), client, company and cost-centre ids, and a list of master-data statements. Many
 * fields expose only a setter, and idCentroCosto and descCentroCosto expose only a getter. The
 * class has no other logic, and every setter stores its argument as given.
 */
package pe.com.sietaxilogic.bean;

import java.util.List;

/**
 * Cliente (usuario) de la app: peticion y respuesta del login y del registro, y fila CLIENTE.
 */
public class BeanClienteUsuario {

    private String email;
    /**
     * clave is kept exactly as passed to setClave, and nothing here changes or checks it.
     */
    private String clave;
    private String redSocial;
    private String tokenId;
    private String nombreCompleto;
    private String nombres;
    private String apellidos;
    private String codigoIMEI;
    /**
     * celular starts as "", so getCelular returns empty text rather than null until a number is
     * set.
     */
    private String celular = "";
    /**
     * Holds the BeanConfig passed to setClientConfig by reference. There is no getter for it here.
     */
    private BeanConfig clientConfig;
    private int idCompany;
    private int idCliente;
    private int idEmpresa;
    private String userTokenId;
    /**
     * An int flag with only a setter. It reads 0 until set.
     */
    private int flagRealizandoPago;
    /**
     * image keeps the array reference given to setImage, so later writes to that array show here
     * as well.
     */
    private byte[] image;
    /**
     * The birth date is stored as a String, with no parsing or format check in this class.
     */
    private String dtfechaNacimiento;
    private String codigoActivacion;
    private String materno;
    private String paterno;
    private String ciudad;
    private String dni;
    /**
     * codCentroCosto and descCentroCosto start as "", while most other strings here start null.
     */
    private String codCentroCosto = "";
    /**
     * idCentroCosto has only a getter. It starts at 0, and no method in this class changes it.
     */
    private int idCentroCosto;
    private String descCentroCosto = "";
    private String tipoCliente;
    /**
     * The list reference is kept and returned as is, and it is null until set. BeanResSuscriptor
     * carries a list with the same name and type.
     */
    private List<String> lstQueryMaestro;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setRedSocial(String redSocial) {
        this.redSocial = redSocial;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setCodigoIMEI(String codigoIMEI) {
        this.codigoIMEI = codigoIMEI;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setClientConfig(BeanConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public void setIdCompany(int idCompany) {
        this.idCompany = idCompany;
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

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public void setFlagRealizandoPago(int flagRealizandoPago) {
        this.flagRealizandoPago = flagRealizandoPago;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setDtfechaNacimiento(String dtfechaNacimiento) {
        this.dtfechaNacimiento = dtfechaNacimiento;
    }

    public void setCodigoActivacion(String codigoActivacion) {
        this.codigoActivacion = codigoActivacion;
    }

    public void setMaterno(String materno) {
        this.materno = materno;
    }

    public void setPaterno(String paterno) {
        this.paterno = paterno;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getCodCentroCosto() {
        return codCentroCosto;
    }

    public void setCodCentroCosto(String codCentroCosto) {
        this.codCentroCosto = codCentroCosto;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public String getDescCentroCosto() {
        return descCentroCosto;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(String tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public List<String> getLstQueryMaestro() {
        return lstQueryMaestro;
    }

    public void setLstQueryMaestro(List<String> lstQueryMaestro) {
        this.lstQueryMaestro = lstQueryMaestro;
    }
}
