/*
 * Collects Google Maps helpers: it picks a map style from a dark-mode flag, measures distance and
 * the midpoint between coordinates, computes a bearing, and animates a marker's rotation and
 * position with ValueAnimator. The helpers share no state and can be called in any order. The
 * extension functions are members of the object, so callers need them in scope, either by
 * importing the member or through a with(NexGoogleMapUtil) block.
 */
package com.fenlero.client.activity.main.gps.util

import android.animation.ValueAnimator
import android.content.Context
import android.location.Location
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object NexGoogleMapUtil {

  /**
   * When mode is true the dark resource is loaded, otherwise the light one.
   */
  fun getMapStyle(context: Context, mode: Boolean, lightRes: Int,  darkRes: Int): MapStyleOptions {
    val styleRes = if (mode) darkRes else lightRes
    return MapStyleOptions.loadRawResourceStyle(context, styleRes)
  }

  fun Location.distanceTo(latLng: LatLng): Float {
    val endLocation = Location("gms")
    endLocation.latitude = latLng.latitude
    endLocation.longitude = latLng.longitude
    // This call resolves to Location's own member distanceTo(Location), because members win over
    // extensions, so it does not recurse. The result is in meters.
    return this.distanceTo(endLocation)
  }

  fun LatLng.center(destination: LatLng): LatLng {
    // The result is the center of the box spanning both points, so (0,0) and (10,20) give (5,10).
    val bounds = LatLngBounds.builder().include(this).include(destination).build()
    return bounds.center
  }

  fun Marker.animateRotation(toRotation: Float) {
    // Values run straight from the current rotation to the target, so going from 350 to 10 passes
    // through 340 degrees of values.
    val rotationAnimator = ValueAnimator.ofFloat(this.rotation, toRotation)
    rotationAnimator.duration = 500
    rotationAnimator.interpolator = AccelerateDecelerateInterpolator()
    // The as? cast skips any frame whose value is not a Float.
    rotationAnimator.addUpdateListener { valueAnimator ->
      (valueAnimator.animatedValue as? Float)?.let { this.rotation = it }
    }
    rotationAnimator.start()
  }

  fun Marker.animatePosition(to: LatLng, millis: Long) {
    val startPosition = this.position
    val endPosition = to

    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = millis
      addUpdateListener { animation ->
        val t = animation.animatedFraction
        // t is the animator's eased fraction from 0 to 1, so the marker moves along a straight
        // line in lat/lng.
        val lat = (1 - t) * startPosition.latitude + t * endPosition.latitude
        val lng = (1 - t) * startPosition.longitude + t * endPosition.longitude
        // Here position is the marker's property, because ValueAnimator, the apply receiver, has
        // none of its own.
        position = LatLng(lat, lng)
      }
    }
    animator.start()
  }

  /**
   * Computes the initial great-circle bearing in degrees, with 0 as north and 90 as east. For
   * example, (0,0) to (0,1) gives y = sin(1°) and x = 0, so atan2 returns 90.
   */
  fun LatLng.calculateBearing(to: LatLng): Float {
    val fromLat = Math.toRadians(this.latitude)
    val fromLng = Math.toRadians(this.longitude)
    val toLat = Math.toRadians(to.latitude)
    val toLng = Math.toRadians(to.longitude)
    val dLng = toLng - fromLng

    val y = sin(dLng) * cos(toLat)
    val x = cos(fromLat) * sin(toLat) - sin(fromLat) * cos(toLat) * cos(dLng)

    // atan2 yields values from -180 to 180 and nothing remaps them to 0..360, so a point due west
    // comes out as -90.
    val bearing = Math.toDegrees(atan2(y, x))
    return bearing.toFloat()
  }

}
