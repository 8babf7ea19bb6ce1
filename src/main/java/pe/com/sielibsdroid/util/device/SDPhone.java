/*
 * Builds a readable device name from the build constants.
 */
package pe.com.sielibsdroid.util.device;

import android.os.Build;

/**
 * Datos del equipo.
 */
public class SDPhone {

    /** Fabricante y modelo del equipo, p. ej. "samsung SM-A505G". */
    public static String getDeviceName() {
        String modelo = Build.MODEL == null ? "" : Build.MODEL;
        String fabricante = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        // When the model already begins with the manufacturer, ignoring case, the model alone is
        // returned so the brand is not repeated. Null constants count as empty.
        return modelo.toLowerCase().startsWith(fabricante.toLowerCase()) ? modelo : (fabricante + " " + modelo).trim();
    }
}
