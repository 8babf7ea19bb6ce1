/*
 * Reverse-geocodes a chosen map point and hands the result to whichever panel is active. It stops
 * quietly if geocoding yields null.
 */
package com.fenlero.client.activity.main

import com.google.android.gms.maps.model.LatLng
import com.fenlero.client.activity.main.views.AddressView
import com.fenlero.client.activity.main.views.handlerTime

internal suspend fun ActMain.geocodeSelectedLocation(latLng: LatLng) {
    val dir = subMapsGeocode(latLng.latitude, latLng.longitude) ?: return
    when {
        // The recent panel is checked first, so it wins if both panels are active. Each branch
        // defers onMoveEnd by 200 ms after updating.
        mainRecent.active -> {
            mainRecent.setDirection(dir)
            mainAddress.selectLocation(dir)
            handlerTime({ mainRecent.onMoveEnd() }, 200)
        }
        mainAddress.active -> when (mainAddress.flow) {
            AddressView.CONFIRM -> {
                mainAddress.setLocation(dir)
                handlerTime({ mainAddress.onMoveEnd() }, 200)
            }
            else -> {}
        }
    }
}
