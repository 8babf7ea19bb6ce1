/*
 * Reads this installation's push subscription id from the OneSignal SDK and never returns null; it
 * gives an empty string until an id exists.
 */
package com.fenlero.client.util;

import com.onesignal.OneSignal;

/**
 * El id de notificaciones push (OneSignal) de esta instalacion; se envia como imei del equipo.
 */
public class UtilOneSignal {

    /** El id de la suscripcion push, o "" si OneSignal aun no lo tiene. */
    public static String fnOneSignalID() {
        String id = OneSignal.getUser().getPushSubscription().getId();
        return id == null ? "" : id;
    }
}
