/*
 * Static helpers for tests. esperar pumps the Robolectric main looper until a condition holds,
 * because stub server replies arrive from another thread. post sends a bean as JSON straight to
 * the stub server and returns the reply body.
 */
package com.fenlero.client;

import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pe.com.sielibsdroid.bean.BeanMapper;
import server.ServidorTaxi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Ayudas de las pruebas: esperar las respuestas del servidor de reemplazo y llamarlo. */
public final class Pruebas {

    private Pruebas() {
    }

    /** Las respuestas del servidor llegan desde otro hilo: corre el hilo principal (y su reloj) hasta que se cumpla. */
    public static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // At most 1000 rounds, with a 10 ms real sleep between them, and each round advances the
        // looper clock 50 ms. The wait therefore gives up after about 10 s of wall time and 50 s
        // of looper time.
        for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condicion.getAsBoolean()) return;
        }
        // It fails the test instead of returning, so callers can rely on the condition being true
        // once esperar returns.
        fail("No se llego al estado esperado");
    }

    /** Una operacion del servidor con el bean como JSON; devuelve el cuerpo de la respuesta. */
    public static String post(String ruta, Object bean) throws Exception {
        HttpURLConnection conexion = (HttpURLConnection) new URL("http://127.0.0.1:" + ServidorTaxi.iniciar().getPuerto() + "/taxi/" + ruta).openConnection();
        conexion.setDoOutput(true);
        conexion.getOutputStream().write(BeanMapper.toJson(bean).getBytes(StandardCharsets.UTF_8));
        // Codes of 300 and up are read from the error stream, so an error reply's body is still
        // returned instead of getInputStream throwing.
        try (InputStream in = conexion.getResponseCode() < 300 ? conexion.getInputStream() : conexion.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
