/*
 * Holds the running application object in a static field during startup, starts the OneSignal SDK
 * there, and serves app-wide lookups. Screens use it to get the client with a session from the
 * local database, the business group number and the screen to open after login. It also holds a
 * flag that screens share in memory. The analytics helpers only write log lines.
 */
package com.fenlero.client;

import android.app.Application;
import android.util.Log;

import com.fenlero.client.activity.ActServiceBeforeCreateNew;
import com.fenlero.client.activity.main.ActMain;
import com.onesignal.OneSignal;

import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.util.Enums;
import pe.com.sietaxilogic.util.Parameters;

/**
 * La aplicacion: da acceso a la instancia desde cualquier pantalla, al cliente con sesion, a la
 * pantalla principal tras el login, y registra los eventos de analitica (en el log).
 */
public class ApplicationClass extends Application {

    private static final String TAG = "ApplicationClass";
    private static final String ONESIGNAL_APP_ID = "fenlero-cliente";

    /**
     * Set in onCreate, so getInstance returns null until the platform has created the application.
     */
    private static ApplicationClass instance;

    /**
     * Shared in memory by any screen that calls the setter or getter; it starts false on each
     * process start and is never persisted.
     */
    private boolean resetViewSolicitarServicio = false;

    public static ApplicationClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs once per process, before any activity is created.
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);
    }

    /** El cliente con sesion (el activo de la base de datos local), o null si no hay ninguno. */
    public BeanClienteUsuario getCurrentUsuario() {
        // A new DAO reads the database on every call, so changes saved elsewhere, such as by
        // ActEditarPerfil, show up on the next call.
        return new DaoMaestros(this).fnObtenerClienteActivo();
    }

    /** Grupo de negocio (empresa) de esta version: GRUPO_NEGOCIO del archivo de propiedades. */
    public int getGrupoNegocio() {
        // Integer.parseInt also throws NumberFormatException on null, so a missing property and a
        // non-numeric one both give 0; for example "12" gives 12 and "abc" gives 0.
        try {
            return Integer.parseInt(Enums.ParamProperties.GRUPO_NEGOCIO.getProperty(this));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * La pantalla principal a la que se llega despues del login: el mapa principal (ActMain) si
     * los parametros del cliente lo piden (USAR_MAPA_PRINCIPAL), si no ActServiceBeforeCreateNew.
     */
    public Class<?> flujoServiceBeforeCreate() {
        // ActCamposDinamicos uses the class returned here as the target when it finishes a
        // registration.
        if (Parameters.usarMapaPrincipal(this)) {
            return ActMain.class;
        }
        return ActServiceBeforeCreateNew.class;
    }

    public boolean isResetViewSolicitarServicio() {
        return resetViewSolicitarServicio;
    }

    public void setResetViewSolicitarServicio(boolean resetViewSolicitarServicio) {
        this.resetViewSolicitarServicio = resetViewSolicitarServicio;
    }

    /** Evento de analitica: inicio de sesion (redSocial: con una red social). */
    public static void setAnswerLoginEvent(String nombreCompleto, boolean redSocial) {
        // Only writes a log line; nothing is sent anywhere.
        Log.i(TAG, "Evento login: " + nombreCompleto + " redSocial=" + redSocial);
    }

    /** Evento de analitica: registro de un cliente (facebook: con los datos de Facebook). */
    public static void setAnswerSignUpEvent(String nombreCompleto, boolean facebook) {
        Log.i(TAG, "Evento registro: " + nombreCompleto + " facebook=" + facebook);
    }

    /** Evento de analitica con nombre propio. */
    public static void setAnswerEvent(String evento) {
        Log.i(TAG, "Evento: " + evento);
    }
}
