/*
 * Restarts the app from its launcher entry.
 */
package pe.com.sielibsdroid.util.app;

import android.content.Context;
import android.content.Intent;

/**
 * La aplicacion como un todo.
 */
public class SDApp {

    /** Vuelve a abrir la app desde su primera pantalla, cerrando todas las demas. */
    public static void restartApp(Context context) {
        // Uses the launch intent that the package manager reports. If there is none, it builds a
        // main launcher intent limited to this package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        }
        // NEW_TASK lets a non-activity context start the intent, and CLEAR_TASK clears the
        // existing task before the first screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
