/*
 * Holds an untyped list of Object with only a getter, so readers must cast each element.
 */
package pe.com.sietaxilogic.bean;

import java.util.List;

public class BeanRespuesta {

    private List<Object> lista;

    public List<Object> getLista() {
        return lista;
    }
}
