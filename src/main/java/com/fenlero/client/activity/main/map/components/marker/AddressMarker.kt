/*
 * Places one marker on a GoogleMap whose icon is a bitmap drawn from a supplied view, and keeps
 * the resulting Marker for later tagging, moving or removal. add must run first, since addTag,
 * move and remove do nothing while marker is null. The icon is set only when activity is non-null.
 */
package com.fenlero.client.activity.main.map.components.marker

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.fenlero.client.R
import com.fenlero.client.activity.main.gps.util.toBitmap
import pe.com.sietaxilogic.bean.BeanCoordinate

class AddressMarker (
    val id: String,
    val locations: List<BeanCoordinate>,
    val activity: Activity?,
    val googleMap: GoogleMap,
    val coordinateOnMap: LatLng,
    val content: View,
    var remove: Boolean
){
    var marker: Marker? = null
        private set

    private val markerView: ImageView by lazy {
        content.findViewById(R.id.mf_ivMarker)
    }
    fun add() {
        // An anchor of 0.5, 0.5 centres the icon on the coordinate.
        val mkeToAdd = MarkerOptions()
            .position(LatLng(coordinateOnMap.latitude, coordinateOnMap.longitude))
            .anchor(0.5f, 0.5f)
        activity?.run {
            mkeToAdd.icon(BitmapDescriptorFactory.fromBitmap(content.toBitmap(this)))
        }
        marker = googleMap.addMarker(mkeToAdd)
    }

    fun addTag(index: Int){
        marker?.tag = index
    }

    fun move(position: LatLng) {
        marker?.position = position
    }

    /**
     * Resizes only the inner image view to 12 dp. The icon already on the map is a bitmap
     * snapshot, so it keeps its old look unless add runs again.
     */
    fun splice(){
        val layoutParams = markerView.layoutParams
        layoutParams.width = content.context.dpToPx(12)
        layoutParams.height = content.context.dpToPx(12)
        markerView.layoutParams = layoutParams
    }

    fun Context.dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // toInt truncates, so 12 dp at density 1.5 gives 18 px, and at density 1.33 gives 15 px
        // (from 15.96).
        return (dp * density).toInt()
    }

    fun remove() {
        this.marker?.remove()
    }
}
