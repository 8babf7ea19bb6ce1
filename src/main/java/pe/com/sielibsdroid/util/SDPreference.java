/*
 * Reads and writes string values in one private SharedPreferences file, named by PREFERENCES.
 */
package pe.com.sielibsdroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferencias compartidas por toda la aplicacion (un solo almacen).
 */
public class SDPreference {

    public static final String PREFERENCES = "SDPreference";

    private static SharedPreferences fnPreferences(Context context) {
        // Going through the application context means every caller reaches the same file, whatever
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Devuelve el valor guardado, o "" si no hay ninguno. */
    public static String fnRead(Context context, String key) {
        String value = fnPreferences(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static void fnWrite(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk before fnWrite returns.
        fnPreferences(context).edit().putString(key, value).commit();
    }
}
