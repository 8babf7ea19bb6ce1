package pe.com.sietaxilogic.bean;

import java.util.List;

public class BeanRespuesta {

    private List<Object> lista;

    public List<Object> getLista() {
        return lista;
    }

    public void setLista(List<Object> lista) {
        this.lista = lista;
    }
}
