package com.fenlero.client.activity.main.gps.polyline

import android.graphics.Color

/** Lleva un valor de 0..1 al rango min..max (0.5 en 1..11 da 6). */
fun convertToRange(value: Float, min: Float, max: Float): Float = min + (max - min) * value

/** El mismo color con la opacidad alpha (0..1). */
fun Int.withAlphaComponent(alpha: Float): Int =
    Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(this), Color.green(this), Color.blue(this))
