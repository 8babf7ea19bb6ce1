/*
 * Exposes the registration response's client id, company id, user token and statement list through
 * getters only. No setters exist in this class.
 */
package pe.com.sietaxilogic.bean;

import java.util.List;

/**
 * Respuesta del registro de un usuario: su id y las sentencias de datos maestros.
 */
public class BeanResSuscriptor {

    private int idCliente;
    private int idEmpresa;
    private String userTokenId;
    /**
     * Returned by reference and null until filled. BeanClienteUsuario has a list field with the
     * same name and type.
     */
    private List<String> lstQueryMaestro;

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public List<String> getLstQueryMaestro() {
        return lstQueryMaestro;
    }
}
