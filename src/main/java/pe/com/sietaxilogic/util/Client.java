package pe.com.sietaxilogic.util;

import android.content.Context;

/**
 * Identifica al cliente (empresa de taxis) de esta version: el codigo del archivo de propiedades,
 * o en la version demo el codigo ingresado por el usuario.
 */
public class Client {

    public static final String COD_DEMO = "NXVDEMO";

    public static String fnCodClient(Context context) {
        String codigo = Util.fnGetCodNexusClientProperties(context);
        if (codigo.equalsIgnoreCase(COD_DEMO)) {
            codigo = Enums.EnumNexusClients.NEXUS_TAXI.getCodNexusClient(context);
        }
        return codigo.trim().toUpperCase();
    }

    private static boolean fnIsClient(Context context, String codigo) {
        return fnCodClient(context).equals(codigo);
    }

    public static boolean isCorporativo(Context context) {
        return fnIsClient(context, "CORPORATIVO");
    }

    public static boolean isPeruTaxi(Context context) {
        return fnIsClient(context, "PERUTAXI");
    }

    public static boolean isTaxiMolinaTour(Context context) {
        return fnIsClient(context, "MOLINATOUR");
    }
}
