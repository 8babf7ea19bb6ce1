package pe.com.sietaxilogic.util;

import android.content.Context;

public class UtilClient {

    /** Los clientes que envian SMS lo indican con SEND_SMS=true en el archivo de propiedades. */
    public static boolean fnIfClientSendSms(Context context) {
        return Boolean.parseBoolean(Enums.ParamProperties.SEND_SMS.getProperty(context));
    }
}
