/*
 * Debounces taps: each listener's closure keeps its own time of the last accepted tap, read from
 * the monotonic elapsed clock.
 */
package com.fenlero.client.activity.main.views

import android.os.SystemClock
import android.view.View

/** Tiempo minimo entre dos toques que cuentan. */
private const val INTERVALO_TOQUE_MS = 1000L

/**
 * Un toque que no se repite: los toques que llegan antes de INTERVALO_TOQUE_MS del anterior se
 * ignoran (un doble toque no pide dos veces).
 */
fun View.setSafeOnClickListener(onSafeClick: (View?) -> Unit) {
    var ultimoToque = 0L
    setOnClickListener { v ->
        val ahora = SystemClock.elapsedRealtime()
        // Zero means no tap has been accepted yet; after a tap at 1000 ms, one at 1500 ms is
        // dropped and one at 2000 ms passes.
        if (ultimoToque == 0L || ahora - ultimoToque >= INTERVALO_TOQUE_MS) {
            ultimoToque = ahora
            onSafeClick(v)
        }
    }
}
