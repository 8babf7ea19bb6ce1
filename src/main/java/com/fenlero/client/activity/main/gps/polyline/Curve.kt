/*
 * Easing curves that map a fraction t in 0..1 to 0..1; for example, Cubic.easeOut(0.5) is 1 -
 * 0.125 = 0.875.
 */
package com.fenlero.client.activity.main.gps.polyline

import kotlin.math.pow
import kotlin.math.sqrt

object Curve {
    object Cubic {
        /**
         * Fast start, slow finish.
         */
        fun easeOut(t: Float): Float {
            return 1 - (1 - t).pow(3)
        }
    }

    object Circular {
        fun easeIn(t: Float): Float {
            return 1 - sqrt(1 - t * t)
        }
    }
}
