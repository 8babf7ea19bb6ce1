package pe.com.sielibsdroid;

/**
 * R de la libreria: sus recursos van en el mismo paquete de recursos que la app, asi que sus ids
 * son los de com.fenlero.client.R.
 */
public final class R {

    public static final class color extends com.fenlero.client.R.color {
    }
}
