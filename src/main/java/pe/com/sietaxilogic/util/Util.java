/*
 * Assorted helpers: the raw client code from the properties asset, a numeric check, dp-to-pixel
 * conversion, flags kept in preferences through SDPreference, the device phone number and a
 * DaoMaestros check. They share no state beyond the preference keys declared here.
 */
package pe.com.sietaxilogic.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.dao.DaoMaestros;

public class Util {

    /** Codigo de cliente del archivo de propiedades; "NXVDEMO" en la version demo. */
    public static String fnGetCodNexusClientProperties(Context context) {
        // Returns the raw asset value. Client.fnCodClient is the method that applies the demo swap
        // and upper-casing.
        return Enums.ParamProperties.COD_NEXUS_CLIENT.getProperty(context);
    }

    /** Preferencia que marca que el cliente ya califico al conductor del ultimo servicio. */
    public static final String PREF_KEY_CALIFICACION_LEIDA = "PREF_KEY_CALIFICACION_LEIDA";

    /** true si el texto es un numero (admite signo y decimales con punto). */
    public static boolean isNumeric(String texto) {
        if (texto == null || texto.trim().isEmpty()) {
            return false;
        }
        try {
            // parseDouble also accepts forms such as "1e3" or a trailing "d", so those count as
            // numeric too. Surrounding spaces are ignored.
            Double.parseDouble(texto.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Convierte dp a pixeles con la densidad de la pantalla. */
    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** true si ya se califico al conductor del ultimo servicio (no hay que abrir la calificacion). */
    public static boolean fnRateDriveRead(Context context) {
        // Only the exact stored value "1" counts. The constant is the receiver, so a null read
        // gives false instead of throwing.
        return "1".equals(SDPreference.fnRead(context, PREF_KEY_CALIFICACION_LEIDA));
    }

    /** Preferencia con la instancia del servidor elegida (PRODUCCION, CERTIFICACION o DESARROLLO). */
    public static final String PREF_KEY_INSTANCIA = "PREF_KEY_INSTANCIA";

    /** El nombre de la instancia para mostrarlo, o "" en produccion (o si no se eligio ninguna). */
    public static String validarInstanciaProduccion(Context context) {
        String instancia = SDPreference.fnRead(context, PREF_KEY_INSTANCIA).trim();
        // Compared ignoring case, so "produccion" also hides the label. Any other value is
        // returned as stored, after trimming.
        return instancia.equalsIgnoreCase("PRODUCCION") ? "" : instancia;
    }

    /** Marca que el servidor ya tiene el id de notificaciones (imei) de este equipo. */
    public static void fnUpdatePreferenceImeiUpdate(Context context) {
        SDPreference.fnWrite(context, "PREF_KEY_IMEI_ACTUALIZADO", "1");
    }

    /** El telefono verificado por el usuario o, si no hay, el de la linea del equipo; "" si no se conoce. */
    public static String fnGetNumEquipo(Context context) {
        String telefono = SDPreference.fnRead(context, "VerificarTelefono");
        // A phone the user verified wins over the SIM line number.
        if (!telefono.isEmpty()) {
            return telefono;
        }
        try {
            // Reading the line number needs READ_PHONE_STATE. Without it the method returns "" and
            // does not request the permission.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String numero = telephonyManager == null ? null : telephonyManager.getLine1Number();
                // getLine1Number can return null when the SIM does not expose the number; that is
                // mapped to "".
                return numero == null ? "" : numero;
            }
        } catch (SecurityException e) {
            return "";
        }
        return "";
    }

    /** true si el servidor envio campos dinamicos (guardados en la base de datos local). */
    public static boolean fnContentCamposDinamicos(Context context) {
        return new DaoMaestros(context).fnExistenCamposXML();
    }
}
