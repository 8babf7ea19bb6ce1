/*
 * Reverse-geocodes coordinates into up to two addresses and detects mock locations. On Android 13
 * and later, the listener-based Geocoder call is turned into a suspending one; on older releases,
 * the blocking call runs on the IO dispatcher. Any thrown exception is printed and yields null.
 */
package com.fenlero.client.activity.main.views

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NexGpsUtil {

    /**
     * isMock exists from API 31; older releases use the deprecated isFromMockProvider.
     */
    fun checkMockGPS(location: Location) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider

    suspend fun getAddresses(context: Context,
                             latitude: Double,
                             longitude: Double) = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getAddressesAsync(context, latitude, longitude)
        }
        else {
            withContext(Dispatchers.IO) {
                Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 2)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }


    /**
     * Suspends until the listener resumes the continuation, with the list on success or null on
     * error.
     */
    private suspend fun getAddressesAsync(context: Context, latitude: Double, longitude: Double) = suspendCoroutine<MutableList<Address>?> { cont ->
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 2, object : Geocoder.GeocodeListener {
            override fun onGeocode(addresses: MutableList<Address>) = cont.resume(addresses)
            // Sin esto un error dejaba la corrutina esperando para siempre
            override fun onError(errorMessage: String?) = cont.resume(null)
        })
    }
}
