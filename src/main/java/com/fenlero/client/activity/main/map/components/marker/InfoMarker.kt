/*
 * Shows an info card as a marker icon on a GoogleMap, drawn by rendering the content view to a
 * bitmap, and tags the marker with id. changeType fills the card's address and time from one entry
 * of locations. adjustAnchor flips the anchor so the card stays inside the map area. The icon is a
 * snapshot taken in add, so text set by changeType reaches the map only if add runs afterwards. A
 * zIndex of 9999 draws the card above markers with lower z-index.
 */
package com.fenlero.client.activity.main.map.components.marker

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.card.MaterialCardView
import com.fenlero.client.R
import com.fenlero.client.activity.main.gps.util.toBitmap
import pe.com.sietaxilogic.bean.BeanCoordinate

class InfoMarker(
    val id: String,
    val locations: List<BeanCoordinate>,
    val activity: Activity?,
    val googleMap: GoogleMap,
    val coordinateOnMap: LatLng,
    val content: View
){
    var marker: Marker? = null
        private set

    private val viewTime: MaterialCardView by lazy {
        content.findViewById(R.id.mi_cvTime)
    }
    private val txtTime: TextView by lazy {
        content.findViewById(R.id.mi_txvTime)
    }
    private val txtAddress: TextView by lazy {
        content.findViewById(R.id.mi_txvAddress)
    }

    fun add() {

        // An anchor of 0, 0 puts the card's top-left corner on the coordinate, so by default the
        // card extends right and down.
        val mkeToAdd = MarkerOptions()
            .position(LatLng(coordinateOnMap.latitude, coordinateOnMap.longitude))
            .anchor(0.0f, 0.0f)
            .zIndex(9999.0f)

        activity?.run {
            mkeToAdd.icon(BitmapDescriptorFactory.fromBitmap(content.toBitmap(this)))
        }

        marker = googleMap.addMarker(mkeToAdd)
        marker?.tag = id
    }

    fun adjustAnchor(map: SupportMapFragment?, bottomSize: Float = 0.0f) {
        if (marker == null) return
        // Example: with a map of 1080x1920, a card of 300x200 and bottomSize 100, the x anchor
        // becomes 1 when the marker's screen x exceeds 780. The y anchor becomes 1 when its screen
        // y exceeds 1920 - 100 - 600 - 44 = 1176.
        val prjFrom = googleMap.projection.toScreenLocation(marker!!.position)
        val priceContainerWidth: Int = content.measuredWidth
        val priceContainerHeight: Int = content.measuredHeight
        val screenWidth: Int = map?.view?.measuredWidth ?: 0
        val screenHeight: Int = map?.view?.measuredHeight ?: 0

        // Flips the anchor so the card opens left or upward when it would overflow the map.
        // Needs content already measured, and sizes fall to 0 when map or its view is null.
        marker?.setAnchor(
            if (prjFrom.x > screenWidth - priceContainerWidth) 1.0f else 0.0f,
            if (prjFrom.y > (screenHeight - bottomSize - priceContainerHeight
                        -  priceContainerHeight  - 44 - priceContainerHeight)
            )
                1.0f
            else 0.0f
        )
    }

    fun remove() {
        this.marker?.remove()
    }

    /**
     * type indexes locations directly, so an out-of-range value throws IndexOutOfBoundsException.
     * A non-null favoriteAddressId picks favoriteAlias over mainText. Type 0 shows the time card
     * and indents the address 36 dp. Any other type hides the card with GONE, so it takes no
     * space, and uses 8 dp. With a null activity only the address text changes.
     */
    fun changeType(type: Int, estimatedTime: Int?) {
        locations[type].favoriteAddressId?.let {
            txtAddress.text = locations[type].favoriteAlias
        } ?: run {
            txtAddress.text = locations[type].mainText
        }
        Log.e("TAG", "subGoToDetailService: $estimatedTime")
        // Converts seconds to whole minutes; null stays null.
        val minuteFinal = estimatedTime?.run { this / 60 } ?: run { estimatedTime }
        activity?.let {
            if (type == 0) {
                // For example, 150 seconds gives "2\nmin", while a null time is formatted as
                // "null\nmin".
                txtTime.text = String.format("%s\n%s", minuteFinal, "min")
                val layoutParams1: ViewGroup.MarginLayoutParams =
                    txtAddress.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams1.marginStart = (36 * it.resources.displayMetrics.density).toInt()
                txtAddress.layoutParams = layoutParams1
                viewTime.visibility = View.VISIBLE
            } else {
                val layoutParams1: ViewGroup.MarginLayoutParams =
                    txtAddress.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams1.marginStart = (8 * it.resources.displayMetrics.density).toInt()
                txtAddress.layoutParams = layoutParams1
                viewTime.visibility = View.GONE
            }
        }
    }
}
