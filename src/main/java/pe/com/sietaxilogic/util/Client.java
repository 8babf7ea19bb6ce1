/*
 * Works out which client code this build runs as and answers yes/no checks against it. fnCodClient
 * reads the code from the properties asset. When the asset holds the demo code, it swaps in the
 * code saved in preferences, then normalizes the result. Every is* method compares that result
 * with a fixed upper-case code. Nothing is cached, so each check reads the asset again, and in
 * demo builds the preferences too.
 */
package pe.com.sietaxilogic.util;

import android.content.Context;

/**
 * Identifica al cliente (empresa de taxis) de esta version: el codigo del archivo de propiedades,
 * o en la version demo el codigo ingresado por el usuario.
 */
public class Client {

    /**
     * Compared without regard to case, so any capitalization of this value in the asset selects
     * the demo path.
     */
    public static final String COD_DEMO = "NXVDEMO";

    public static String fnCodClient(Context context) {
        String codigo = Util.fnGetCodNexusClientProperties(context);
        if (codigo.equalsIgnoreCase(COD_DEMO)) {
            codigo = Enums.EnumNexusClients.NEXUS_TAXI.getCodNexusClient(context);
        }
        // Trimming and upper-casing run after the demo swap, so a saved " corporativo" also yields
        // "CORPORATIVO".
        return codigo.trim().toUpperCase();
    }

    private static boolean fnIsClient(Context context, String codigo) {
        // Plain equals is enough because fnCodClient has already upper-cased the code and every
        // constant passed in is upper-case.
        return fnCodClient(context).equals(codigo);
    }

    /**
     * Each is* call costs one asset read, plus a preference read in demo builds. Code that checks
     * several clients in a row repeats that work.
     */
    public static boolean isCorporativo(Context context) {
        return fnIsClient(context, "CORPORATIVO");
    }

    public static boolean isPeruTaxi(Context context) {
        return fnIsClient(context, "PERUTAXI");
    }

    public static boolean isTaxiMolinaTour(Context context) {
        return fnIsClient(context, "MOLINATOUR");
    }

    public static boolean isAloTaxi(Context context) {
        return fnIsClient(context, "ALOTAXI");
    }

    public static boolean isBlackCab(Context context) {
        return fnIsClient(context, "BLACKCAB");
    }

    public static boolean isG5Full(Context context) {
        return fnIsClient(context, "G5FULL");
    }

    public static boolean isGo506(Context context) {
        return fnIsClient(context, "GO506");
    }

    public static boolean isIvanCar(Context context) {
        return fnIsClient(context, "IVANCAR");
    }

    public static boolean isLevelTaxi(Context context) {
        return fnIsClient(context, "LEVELTAXI");
    }

    public static boolean isMiTaxi(Context context) {
        return fnIsClient(context, "MITAXI");
    }

    public static boolean isSenorTaxi(Context context) {
        return fnIsClient(context, "SENORTAXI");
    }

    public static boolean isTaxi24Horas(Context context) {
        return fnIsClient(context, "TAXI24HORAS");
    }

    public static boolean isTaxiAlo45(Context context) {
        return fnIsClient(context, "TAXIALO45");
    }

    public static boolean isUltra(Context context) {
        return fnIsClient(context, "ULTRA");
    }

    public static boolean isVets(Context context) {
        return fnIsClient(context, "VETS");
    }

    public static boolean isEvans(Context context) {
        return fnIsClient(context, "EVANS");
    }

    public static boolean isMaggyTaxi(Context context) {
        return fnIsClient(context, "MAGGYTAXI");
    }

    public static boolean isNancyCar(Context context) {
        return fnIsClient(context, "NANCYCAR");
    }

    public static boolean isQueenTaxi(Context context) {
        return fnIsClient(context, "QUEENTAXI");
    }

    public static boolean isTaxi5000(Context context) {
        return fnIsClient(context, "TAXI5000");
    }

    public static boolean isTaxiDirecto(Context context) {
        return fnIsClient(context, "TAXIDIRECTO");
    }
}
