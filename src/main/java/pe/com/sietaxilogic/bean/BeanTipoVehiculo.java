/*
 * Mirrors one TIPO_VEHICULO row; DaoMaestros.fnAllTipoVehiculo fills the id and description from
 * the cursor in rowid order. The description has no default and may be null.
 */
package pe.com.sietaxilogic.bean;

/**
 * Tipo de vehiculo del maestro.
 */
public class BeanTipoVehiculo {

    private int idTipoVehiculo;
    private String descripcion;

    public int getIdTipoVehiculo() {
        return idTipoVehiculo;
    }

    public void setIdTipoVehiculo(int idTipoVehiculo) {
        this.idTipoVehiculo = idTipoVehiculo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
