package com.fenlero.client.activity;

import pe.com.sielibsdroid.actividad.SDCompactActivity;

/**
 * Pantalla principal (crear un servicio). Forma minima para que el login compile y la abra; su
 * contenido lo escribe la tarea de la pantalla principal.
 */
public class ActServiceBeforeCreateNew extends SDCompactActivity {

    @Override
    protected void subSetControles() {
    }
}
