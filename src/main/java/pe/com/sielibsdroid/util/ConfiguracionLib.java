/*
 * Shared enums of the library. EnumServerResponse is what SDHttpConexion carries, and what
 * SDCompactActivity returns for unknown keys.
 */
package pe.com.sielibsdroid.util;

public class ConfiguracionLib {

    /** Tipo de actividad que recibe la respuesta de una peticion HTTP. */
    public enum EnumTypeActivity {
        SD_COMPACT_ACTIVITY
    }

    /** Resultado de una peticion: con o sin mensaje para el usuario. */
    public enum EnumServerResponse {
        OK_MSG, OK_NOMSG, ERROR_MSG, ERROR_NOMSG
    }
}
