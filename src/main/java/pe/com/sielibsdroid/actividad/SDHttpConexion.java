/*
 * Immutable result of one HTTP request. It holds the process key that routes the result back, the
 * parsed response object (the caller casts it to the type it asked for), the user message and the
 * kind of response.
 */
package pe.com.sielibsdroid.actividad;

import pe.com.sielibsdroid.util.ConfiguracionLib;

/**
 * Resultado de una peticion HTTP, guardado en la actividad bajo su clave de proceso.
 */
public class SDHttpConexion {

    private final int iiProcessKey;
    private final Object httpResponseObject;
    private final String mensaje;
    private final ConfiguracionLib.EnumServerResponse resultado;

    public SDHttpConexion(int iiProcessKey, Object httpResponseObject, String mensaje,
                          ConfiguracionLib.EnumServerResponse resultado) {
        this.iiProcessKey = iiProcessKey;
        this.httpResponseObject = httpResponseObject;
        // A null message is stored as empty, so getMensaje never returns null.
        this.mensaje = mensaje == null ? "" : mensaje;
        this.resultado = resultado;
    }

    public int getIiProcessKey() {
        return iiProcessKey;
    }

    public Object getHttpResponseObject() {
        return httpResponseObject;
    }

    public String getMensaje() {
        return mensaje;
    }

    public ConfiguracionLib.EnumServerResponse getResultado() {
        return resultado;
    }
}
