package pe.com.sielibsdroid;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Punto de entrada de Glide de la libreria: carga imagenes (recursos o URL) en las vistas.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
