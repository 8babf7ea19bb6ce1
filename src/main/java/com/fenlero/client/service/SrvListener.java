/*
 * Runs in the background while a requested ride waits for a driver, and then while the ride is
 * under way. onStartCommand reads the service id and the two counters from the shared preferences
 * and posts the contador runnable, which re-posts itself every second on the main thread through
 * subContar. Every intervalo ticks, subConsultarEstado runs the status request on the single
 * worker thread and posts the reply back to the main thread. There subRespuestaEstado decides what
 * to store and what to announce. The terminado flag is set by a time-out, by the final state or by
 * onDestroy, and it ends the chain because subContar then returns without re-posting.
 */
package com.fenlero.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pe.com.sielibsdroid.actividad.SDHttpConexion;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.http.HttpPeticion;
import pe.com.sietaxilogic.util.Util;

/**
 * Escucha la busqueda de conductor del servicio pedido (preferencia key_beanGeneric). Cada segundo
 * avisa lo que falta del tiempo de espera del cliente (prefkey_ClienteContador, en segundos); cada
 * prefkey_IntervaloContador segundos pregunta al servidor el estado del servicio. Con un conductor
 * asignado guarda el servicio en curso (preferencia ServicioCurso) y avisa; si el tiempo se acaba,
 * avisa que no hubo conductor. Despues sigue el viaje: guarda cada estado que lee hasta que el
 * servicio termina (14). Los avisos son broadcasts solo para esta aplicacion.
 */
public class SrvListener extends Service {

    private static final String TAG = "SrvListener";
    /**
     * Before assignment only a status of exactly 2 is accepted, and statuses below 2 are ignored
     * at every stage.
     */
    private static final int ESTADO_ASIGNADO = 2;
    private static final int ESTADO_TERMINADO = 14;

    /**
     * Timer ticks and replies run on the main looper, so the state fields below are only touched
     * on the main thread; only the HTTP call itself runs on ejecutor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService ejecutor = Executors.newSingleThreadExecutor();
    private final Runnable contador = new Runnable() {
        @Override
        public void run() {
            subContar();
        }
    };

    private int idServicio;
    private int intervalo;
    private int segundosRestantes;
    private int segundosTranscurridos;
    private boolean terminado;
    private boolean asignado;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // Drops a tick still pending from an earlier start, so repeated starts of the service
        // never run two countdowns at once.
        handler.removeCallbacks(contador);
        // Any failure while getting the id is caught, whether the bean is absent, the JSON is
        // unreadable, or idservicio is missing or non-numeric. The service then stops before
        // anything is scheduled.
        try {
            BeanGeneric beanGeneric = BeanMapper.fromJson(SDPreference.fnRead(this, "key_beanGeneric"), BeanGeneric.class);
            idServicio = Integer.parseInt(beanGeneric.getValues().get("idservicio").trim());
        } catch (Exception e) {
            Log.e(TAG, "Sin servicio que escuchar: " + e.getMessage());
            stopSelf();
            return START_NOT_STICKY;
        }
        // The interval is kept at 1 or more because subContar uses it as a divisor. A missing or
        // non-numeric value falls back to 5 for the interval and 60 for the wait, through
        // fnEntero.
        intervalo = Math.max(1, fnEntero("prefkey_IntervaloContador", 5));
        segundosRestantes = fnEntero("prefkey_ClienteContador", 60);
        segundosTranscurridos = 0;
        terminado = false;
        asignado = false;
        handler.post(contador);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        terminado = true;
        handler.removeCallbacks(contador);
        // shutdownNow tries to interrupt a request that is still running. Any reply that is still
        // posted afterwards is dropped, because terminado is already true.
        ejecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads a preference as an int; a missing or non-numeric value gives the default.
     */
    private int fnEntero(String key, int defecto) {
        try {
            return Integer.parseInt(SDPreference.fnRead(this, key).trim());
        } catch (NumberFormatException e) {
            return defecto;
        }
    }

    private void subContar() {
        if (terminado) return;
        // Example with a wait of 60 and an interval of 5: the first tick shows 01:00 and sends no
        // query, and queries go out on ticks 5, 10, 15 and so on. The tick that shows 00:00, one
        // minute in, times out. After assignment the display stops, but queries continue at the
        // same pace until the final state.
        if (!asignado) {
            subAvisar(new Intent("action.mostrarcontador").putExtra("keyContador",
                    String.format(Locale.US, "%02d:%02d", segundosRestantes / 60, segundosRestantes % 60)));
            if (segundosRestantes <= 0) {
                subTerminar(new Intent("action.backtosolicitarservicio"));
                return;
            }
        }
        if (segundosTranscurridos > 0 && segundosTranscurridos % intervalo == 0) {
            subConsultarEstado();
        }
        segundosRestantes--;
        segundosTranscurridos++;
        handler.postDelayed(contador, 1000);
    }

    // Pregunta el estado fuera del hilo principal; la respuesta se atiende en el hilo principal
    private void subConsultarEstado() {
        // A new request is built for every query. The single-thread executor runs the requests one
        // at a time and in order, so replies are handled in the order they were sent.
        BeanServicioEnCurso consulta = new BeanServicioEnCurso();
        consulta.setIdServicio(idServicio);
        HttpPeticion<BeanServicioEnCurso> peticion = new HttpPeticion<>(this, Configuracion.EnumUrl.CONSULTARESTADOSERVICIO,
                BeanMapper.toJson(consulta), BeanServicioEnCurso.class, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 0);
        ejecutor.execute(new Runnable() {
            @Override
            public void run() {
                SDHttpConexion conexion = peticion.fnEjecutarAhora();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        subRespuestaEstado(conexion);
                    }
                });
            }
        });
    }

    private void subRespuestaEstado(SDHttpConexion conexion) {
        BeanServicioEnCurso servicio = (BeanServicioEnCurso) conexion.getHttpResponseObject();
        // Hasta el conductor asignado solo cuenta ese estado; despues, cada estado del viaje
        if (terminado || servicio == null || servicio.getFlagEstado() < ESTADO_ASIGNADO
                || (!asignado && servicio.getFlagEstado() != ESTADO_ASIGNADO)) return;
        // Every accepted status overwrites ServicioCurso, the assignment included, so the
        // preference holds the last status accepted.
        SDPreference.fnWrite(this, "ServicioCurso", BeanMapper.toJson(servicio));
        if (!asignado) {
            asignado = true;
            // El servicio nuevo aun no esta calificado (Util.fnRateDriveRead)
            SDPreference.fnWrite(this, Util.PREF_KEY_CALIFICACION_LEIDA, "");
            // Sent once only, on the first accepted status, because asignado stays true from here
            // on.
            subAvisar(new Intent("action.gotoserviciocurso"));
        }
        if (servicio.getFlagEstado() == ESTADO_TERMINADO) {
            // Setting terminado keeps the tick that is still scheduled from re-posting itself or
            // sending more queries.
            terminado = true;
            stopSelf();
        }
    }

    private void subTerminar(Intent aviso) {
        // Removing the pending tick as well as setting the flag means no further countdown
        // broadcast goes out after the time-out notice.
        terminado = true;
        handler.removeCallbacks(contador);
        subAvisar(aviso);
        stopSelf();
    }

    private void subAvisar(Intent aviso) {
        sendBroadcast(aviso.setPackage(getPackageName()));
    }
}
