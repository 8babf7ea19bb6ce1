package com.fenlero.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Servicio que escucha la busqueda de conductor de un servicio pedido. Por ahora solo arranca y
 * se detiene; los avisos de la busqueda son otro trabajo.
 */
public class SrvListener extends Service {

    private static final String TAG = "SrvListener";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
