/*
 * Animates a route on a Google map as two stacked polylines: the visible start of one moves along
 * the route, and the one behind it changes opacity, in a cycle that repeats every duration
 * seconds. A main-looper Handler reruns animationRunnable every 16 ms, and each run reads route,
 * totalSteps, totalDuration and strokeColor. The public constructors create both segments first,
 * because the setters and startAnimation use the lateinit fields. The private primary constructor
 * keeps that order. Origin and destination lists, when given, become dashed polylines that follow
 * only color, width and remove.
 */
package com.fenlero.client.activity.main.gps.polyline.google

import android.graphics.Color
import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.fenlero.client.activity.main.gps.polyline.Curve
import com.fenlero.client.activity.main.gps.polyline.convertToRange
import com.fenlero.client.activity.main.gps.polyline.withAlphaComponent
import kotlin.math.max
import kotlin.math.min

class GoogleAnimatePolyline private constructor() {
    private lateinit var currentSegment: Polyline
    private lateinit var backgroundSegment: Polyline
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Elapsed seconds in the current cycle. Each frame adds 0.016, and the value resets to 0 once
     * it passes duration.
     */
    private var totalDuration = 0.0
    private var totalSteps = 0
    private var duration: Double = 3.0

    private var starPolyline: Polyline? = null
    private var endPolyline: Polyline? = null

    /**
     * Setting this copies the list, runs balance on the copy, records the resulting size as
     * totalSteps and pushes the copy to both segments.
     */
    var route: List<LatLng> = listOf()
        set(value) {
            val newValue = value.toMutableList()
            balance(newValue, 15.0)
            field = newValue
            totalSteps = field.size
            updateOverlay()
        }

    var strokeColor: Int = Color.BLACK
        set(value) {
            field = value
            currentSegment.color = value
            backgroundSegment.color = value
            starPolyline?.color = value
            endPolyline?.color = value
        }

    var strokeWidth: Float = 7f
        set(value) {
            field = value
            currentSegment.width = value
            backgroundSegment.width = value
            starPolyline?.width = value
            endPolyline?.width = value
        }

    constructor(mapView: GoogleMap) : this() {
        makePolyline(mapView)
        startAnimation()
    }

    constructor(mapView: GoogleMap, originWhereabouts: List<LatLng>, destinyWhereabouts: List<LatLng>) : this() {
        makePolyline(mapView)
        startAnimation()

        starPolyline = mapView.addPolyline(
            PolylineOptions().addAll(originWhereabouts)
        ).apply {
            color = strokeColor
            width = strokeWidth
            pattern = listOf(Dash(6f), Gap(6f))

        }

        endPolyline = mapView.addPolyline(
            PolylineOptions().addAll(destinyWhereabouts)
        ).apply {
            color = strokeColor
            width = strokeWidth
            pattern = listOf(Dash(6f), Gap(6f))

        }
    }

    private fun updateOverlay() {
        currentSegment.points = route
        backgroundSegment.points = route
        backgroundSegment.color = strokeColor
    }

    private fun makePolyline(mapView: GoogleMap) {
        currentSegment = mapView.addPolyline(
            PolylineOptions().addAll(route)
        ).apply {
            width = strokeWidth
            color = strokeColor
        }

        backgroundSegment = mapView.addPolyline(
            PolylineOptions().addAll(route)
        ).apply {
            // No color is set here; startAnimation gives this segment alpha 0, and each frame then
            // sets its alpha.
            width = strokeWidth
        }
    }

    // Redraws one animation frame roughly every 16 ms and reschedules itself, even after a failure
    private val animationRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                // Fraction of the current cycle.
                val stepInterval = totalDuration / duration
                val progress = Curve.Cubic.easeOut(stepInterval.toFloat())
                // With duration 3.0 and totalDuration 1.5, stepInterval is 0.5 and easeOut gives
                // 0.875, which convertToRange scales with bounds 1 and totalSteps; the index is
                // clamped below.
                val curStep = convertToRange(progress, 1f, totalSteps.toFloat()).toInt()
                // Circular easeIn rises slowly: at t = 0.5 it gives 1 - sqrt(0.75) ≈ 0.134, which
                // is then scaled with bounds 0.3 and 1.
                val opacity = convertToRange(Curve.Circular.easeIn(stepInterval.toFloat()), 0.3f, 1f)

                if (route.isNotEmpty()) {
                    // Clamping keeps start within 0..size-1, so subList never throws and always
                    // keeps at least the final point.
                    val start = max(min(curStep, route.size - 1), 0)
                    val updatedPoints = if (route.size == 1) route else route.subList(start, route.size)
                    currentSegment.points = updatedPoints
                }

                backgroundSegment.color = strokeColor.withAlphaComponent(opacity)

                // The 0.016 s step matches the 16 ms delay, so with duration 3.0 a cycle takes 188
                // frames before the reset.
                totalDuration += 0.016
                if (totalDuration > duration) {
                    totalDuration = 0.0
                }

                handler.postDelayed(this, 16)

            } catch (e: Exception) {
                handler.postDelayed(this, 16)
            }
        }
    }

    fun startAnimation() {
        currentSegment.points = route
        backgroundSegment.color = strokeColor.withAlphaComponent(0f)
        handler.post(animationRunnable)
    }

    /**
     * This leaves totalDuration as it is, so startAnimation resumes mid-cycle.
     */
    fun pauseAnimation() {
        handler.removeCallbacks(animationRunnable)
    }

    fun stopAnimation() {
        handler.removeCallbacks(animationRunnable)
        // Shows the whole route again and the plain strokeColor that the frames had replaced.
        currentSegment.points = route
        backgroundSegment.color = strokeColor
    }

    fun remove() {
        currentSegment.remove()
        backgroundSegment.remove()
        starPolyline?.remove()
        endPolyline?.remove()
    }
}
