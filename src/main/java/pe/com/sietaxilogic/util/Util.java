package pe.com.sietaxilogic.util;

import android.content.Context;

public class Util {

    /** Codigo de cliente del archivo de propiedades; "NXVDEMO" en la version demo. */
    public static String fnGetCodNexusClientProperties(Context context) {
        return Enums.ParamProperties.COD_NEXUS_CLIENT.getProperty(context);
    }
}
