/*
 * Per-client feature switches, mostly read from the properties asset with Boolean.parseBoolean.
 * Only "true", in any case, turns one on. A missing key, an unreadable asset, "1" or "yes" all
 * leave it off.
 */
package pe.com.sietaxilogic.util;

import android.content.Context;

import com.fenlero.client.ApplicationClass;

public class UtilClient {

    /** Los clientes que envian SMS lo indican con SEND_SMS=true en el archivo de propiedades. */
    public static boolean fnIfClientSendSms(Context context) {
        return Boolean.parseBoolean(Enums.ParamProperties.SEND_SMS.getProperty(context));
    }

    /** Los clientes con colores propios (ruta del mapa) lo indican con CLIENT_CUSTOM=true. */
    public static boolean fnIfClientIsCustom(Context context) {
        return Boolean.parseBoolean(Enums.ParamProperties.CLIENT_CUSTOM.getProperty(context));
    }

    /** Los clientes que al iniciar sin usuario eligen como ingresar (ActChoose) lo indican con LOGIN_CHOOSE=true. */
    public static boolean fnIfClientUseChoose(Context context) {
        return Boolean.parseBoolean(Enums.ParamProperties.LOGIN_CHOOSE.getProperty(context));
    }

    /**
     * Si el cliente solo elige el destino (el origen se busca por sus coordenadas): lo indica con
     * USE_ONLY_DESTINY=true.
     */
    public static boolean fnIfClientUseOnlyDestiny() {
        // Uses the application instance instead of a parameter, so it can be called where no
        // Context is at hand.
        return Boolean.parseBoolean(Enums.ParamProperties.USE_ONLY_DESTINY.getProperty(ApplicationClass.getInstance()));
    }

    /** Posicion del tipo de pago elegido al abrir la lista: el primero. */
    public static int fnPrefIndiceTipoPago() {
        // Fixed at 0 for every client; no setting changes it.
        return 0;
    }

    /** Clientes que validan el telefono con su servicio de SMS: los mismos que envian SMS. */
    public static boolean fnIfClientUseServiceSms(Context context) {
        // Tied to SEND_SMS: turning on SMS sending also turns on SMS phone validation.
        return fnIfClientSendSms(context);
    }

    /** Clientes cuyo registro pide la foto del usuario (y la exige). */
    public static boolean fnIfClientIUseRegistroFoto(Context context) {
        // The only switch here decided by client code rather than by the asset.
        return Client.isTaxiDirecto(context);
    }

    /** Clientes con la marca nueva en el login: lo indican con USE_NEW_BRANDING=true. */
    public static boolean fnIfClientUseNewBranding(Context context) {
        return Boolean.parseBoolean(Enums.ParamProperties.USE_NEW_BRANDING.getProperty(context));
    }
}
