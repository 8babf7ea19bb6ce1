/*
 * One PARAMETRO row; DaoMaestros.fnGrabarParametro stores codParametro as the primary key,
 * together with valor.
 */
package pe.com.sietaxilogic.bean;

public class GrParametro {

    private String codParametro;
    private String valor;

    public String getCodParametro() {
        return codParametro;
    }

    public String getValor() {
        return valor;
    }
}
