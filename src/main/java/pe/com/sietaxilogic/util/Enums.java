/*
 * Two enums. The first names the keys of the properties asset, and each key reads its own value.
 * The second names the entries under which a demo build keeps its client code in preferences.
 */
package pe.com.sietaxilogic.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import pe.com.sielibsdroid.util.SDPreference;

public class Enums {

    public static final String PROPERTIES_ASSET = "params.properties";

    /** Claves del archivo de propiedades del cliente (assets/params.properties). */
    public enum ParamProperties {
        COD_NEXUS_CLIENT, SEND_SMS, CLIENT_CUSTOM, LOGIN_CHOOSE, USE_ONLY_DESTINY, USE_NEW_BRANDING, SERVER, URL_SERVER, SERVICE_NAME, GRUPO_NEGOCIO, CUENTA_INSTANCIA, CUENTA_INSTANCIA_CORPORATIVO;

        /** El valor de la clave en el archivo de propiedades, o "" si no esta. */
        public String getProperty(Context context) {
            Properties properties = new Properties();
            // The asset is opened and parsed on every call and closed by try-with-resources. A
            // missing or unreadable file gives "" for every key.
            try (InputStream inputStream = context.getAssets().open(PROPERTIES_ASSET)) {
                properties.load(inputStream);
            } catch (IOException e) {
                return "";
            }
            // The lookup key is the constant's name, so renaming a constant changes which asset
            // entry it reads. Values are trimmed, so "true " reads as "true".
            return properties.getProperty(name(), "").trim();
        }
    }

    /** Aplicaciones de la plataforma; el codigo de cliente de una version demo se guarda por aplicacion. */
    public enum EnumNexusClients {
        NEXUS_TAXI;

        private String fnKey() {
            // The key is the fixed prefix plus the constant's name, so each entry keeps its own
            // saved code.
            return "PREF_KEY_COD_CLIENTE_" + name();
        }

        /** El codigo de cliente ingresado en ActCodigoDemo, o "" si aun no hay ninguno. */
        public String getCodNexusClient(Context context) {
            return SDPreference.fnRead(context, fnKey());
        }

        public void setCodNexusClient(Context context, String codigo) {
            SDPreference.fnWrite(context, fnKey(), codigo);
        }
    }
}
