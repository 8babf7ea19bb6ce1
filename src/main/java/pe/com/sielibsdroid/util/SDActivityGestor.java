/*
 * Finishes the task of the activity behind a context, and can also kill the process.
 */
package pe.com.sielibsdroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class SDActivityGestor {

    /** Cierra la tarea de la aplicacion a partir de la actividad del contexto. */
    public void exitApplication(Context context, boolean killProcess) {
        // Unwraps nested ContextWrappers until it reaches an Activity. For an application context
        // no Activity is found, so only the optional process kill happens.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
