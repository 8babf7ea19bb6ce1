/*
 * Densifies a route in place by splitting each segment into equal steps no longer than metros,
 * measured with Location.distanceBetween and filled in by linear interpolation of latitude and
 * longitude.
 */
package com.fenlero.client.activity.main.gps.polyline.google

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Reparte la ruta en puntos cada metros metros (a lo mas), en la misma lista, para que la animacion
 * avance parejo: un tramo de 100 m con metros = 15 queda en 7 pasos.
 */
fun balance(points: MutableList<LatLng>, metros: Double) {
    if (points.size < 2 || metros <= 0) return
    // The new points go into a separate list first, so the loop keeps reading the original points
    // until the caller's list is overwritten at the end.
    val resultado = mutableListOf(points[0])
    val distancia = FloatArray(1)
    for (i in 1 until points.size) {
        val a = points[i - 1]
        val b = points[i]
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, distancia)
        // A zero-length segment still gets one step, which adds a duplicate point; the cap of 500
        // makes very long segments use longer steps.
        val pasos = kotlin.math.ceil(distancia[0] / metros).toInt().coerceIn(1, 500)
        for (p in 1..pasos) {
            val f = p.toDouble() / pasos
            resultado.add(LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f))
        }
    }
    points.clear()
    points.addAll(resultado)
}
