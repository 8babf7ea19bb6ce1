/*
 * Holds one cost centre as an int id and two strings, with plain getters and setters.
 */
package pe.com.sietaxilogic.bean;

/**
 * Centro de costo de la empresa del cliente corporativo.
 */
public class BeanCentroCosto {

    private int idCentroCosto;
    /**
     * codigo and descripcion start as "" rather than null, so a fresh instance reads empty text. A
     * setter can still store null.
     */
    private String codigo = "";
    private String descripcion = "";

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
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
