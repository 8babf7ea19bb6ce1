package com.fenlero.client;

import android.app.Application;

/**
 * La aplicacion: da acceso a la instancia desde cualquier pantalla.
 */
public class ApplicationClass extends Application {

    private static ApplicationClass instance;

    public static ApplicationClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
