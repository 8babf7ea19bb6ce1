/*
 * A FrameLayout that wraps a GoogleMap handed in through bindTo and manages address markers, info
 * markers, one animated route and the camera on top of it. bindTo must run first: it stores the
 * map, fragment and activity and installs the camera, marker-click and load listeners; before
 * that, googleMap is null and map calls are skipped. createOrUpdateOfferAddressMarker builds
 * markers from coordinates and records the first and last positions in origin and lastDestination,
 * which drawAnimatePolyline then joins onto the ends of the decoded route. mapZoomPath and
 * drawAnimatePolyline frame an encoded path, and clear removes all of it. The pauseCallbacks and
 * searching flags decide which camera events reach the caller.
 */
package com.cloud.client.map.components

import android.app.Activity
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.PolyUtil
import com.google.maps.android.collections.PolylineManager
import com.fenlero.client.R
import com.fenlero.client.activity.main.gps.polyline.google.GoogleAnimatePolyline
import com.fenlero.client.activity.main.gps.util.NexGoogleMapUtil
import com.fenlero.client.activity.main.map.components.marker.AddressMarker
import com.fenlero.client.activity.main.map.components.marker.InfoMarker
import pe.com.sietaxilogic.bean.BeanCoordinate
import kotlin.math.min

/**
 * The two-argument form matches the constructor that layout inflation calls, while the default
 * null attrs allows creation from Kotlin code.
 */
class MapOverlayLayout constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Looked up both by id string and by the underlying Marker; the ids are index strings from
     * createOrUpdateOfferAddressMarker, so an existing id makes that index be skipped on later
     * calls.
     */
    private val addressMarkers = mutableListOf<AddressMarker>()
    /**
     * Re-anchored on every camera move frame by refreshMarkers.
     */
    private val infoMarkers = mutableListOf<InfoMarker>()
    /**
     * Set only by the map-loaded callback; before that, centerCamera and the bounds fit in
     * drawAnimatePolyline do nothing.
     */
    private var mapIsLoaded = false
    /**
     * While true, onMove and onMoveEnd are suppressed, but onReason still fires and info markers
     * still refresh.
     */
    private var pauseCallbacks = false
    /**
     * When true, move-start does not call onMove, and the next idle event clears the flag instead
     * of reporting onMoveEnd.
     */
    private var searching = false

    private var mapFragment: SupportMapFragment? = null
    var googleMap: GoogleMap? = null
    private var activity: Activity? = null
    private var polylineIsAnimated = false
    private var polylineManager: PolylineManager? = null
    private var originPolyline: Polyline? = null
    private var destinationPolyline: Polyline? = null

    /**
     * Set from the first and last address markers and reset by clear and by any address marker
     * removal.
     */
    private var origin: LatLng? = null
    private var lastDestination: LatLng? = null
    private var animatePolyline: GoogleAnimatePolyline? = null

    /**
     * Falls back to 0 when no map is bound or it has no camera position; this is the default zoom
     * for both centering methods.
     */
    private fun getZoom(): Float {
        return googleMap?.cameraPosition?.zoom ?: 0f
    }

    fun bindTo(
        activity: Activity,
        supportMapFragment: SupportMapFragment,
        googleMap: GoogleMap,
        onMove: () -> Unit,
        onMoveEnd: ((target: LatLng) -> Unit),
        onReason: ((reason: Int) -> Unit),
        onAddressMarkerClick: ((marker: AddressMarker) -> Unit),
        onInfoMarkerClick: ((marker: InfoMarker) -> Unit),
        onMapLoaded: () -> Unit
    ) {
        this.activity = activity
        this.mapFragment = supportMapFragment
        this.googleMap = googleMap

        // Starting with no padding keeps the camera target at the view centre until
        // setBottomPadding shifts it.
        googleMap.setPadding(0, 0, 0, 0)

        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context, R.raw.uber_style
            )
        )

        googleMap.let {
            // The reason is forwarded first on every move start, whatever the flags say.
            it.setOnCameraMoveStartedListener { reason ->
                onReason(reason)
                if (!pauseCallbacks && !searching) onMove()
            }
            // Runs on each move frame, so info markers follow the camera while it moves.
            it.setOnCameraMoveListener {
                refreshMarkers()
                if (!pauseCallbacks) onMove()
            }
            it.setOnCameraIdleListener {
                if (pauseCallbacks) return@setOnCameraIdleListener

                if (searching) searching = false
                else
                    onMoveEnd(it.cameraPosition.target)
            }
            // A tap can reach both callbacks if the marker is in both lists; returning true
            // consumes the event, so the map runs none of its own default click behaviour.
            it.setOnMarkerClickListener { clickedMarker ->
                getInfoMarker(clickedMarker)?.let { im -> onInfoMarkerClick(im) }
                getAddressMarker(clickedMarker)?.let { am -> onAddressMarkerClick(am) }
                true // false call custom action + maps action on clicked default marker
            }
            it.setOnMapLoadedCallback {
                mapIsLoaded = true
                onMapLoaded()
            }
            it.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = true
            it.uiSettings.isCompassEnabled = false
            it.uiSettings.isTiltGesturesEnabled = false
            it.uiSettings.isMapToolbarEnabled = false
            it.uiSettings.isRotateGesturesEnabled = false
            it.isBuildingsEnabled = false
            // Limits zoom to 9–18; the fixed zooms used later (16 and 16.5) fall inside this
            // range.
            it.maxZoomPreference = 18f
            it.minZoomPreference = 9f
        }
    }

    /**
     * Replaces the whole padding, so left, top and right go back to 0.
     */
    fun setBottomPadding(bottom: Int) {
        googleMap?.setPadding(0, 0, 0, bottom)
    }


    /**
     * Only scroll and zoom gestures are toggled; rotate and tilt stay as bindTo left them.
     */
    fun moveMap(move: Boolean) {
        try {
            googleMap?.uiSettings?.let {
                it.isScrollGesturesEnabled = move
                it.isZoomGesturesEnabled = move
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each adjustment is posted to this view's message queue instead of running inside the camera
     * listener.
     */
    private fun refreshMarkers() {
        infoMarkers.forEach { info ->
            post {
                info.adjustAnchor(mapFragment, 252f)
            }
        }
    }

    /*
        Address Markers
     */
    fun createOrUpdateOfferAddressMarker(
        origin: BeanCoordinate?,
        destinations: Array<BeanCoordinate>?,
        estimatedTime: Int?,
        info: Boolean
    ) {
        // The origin goes first and the destinations follow in order, so a location's index
        // becomes its marker id.
        val locations = arrayListOf<BeanCoordinate>()

        origin?.let { locations += origin }
        destinations?.let { locations += destinations }

        // Type mapping: index 0 gives 0, the last index gives 1, and any other index keeps its own
        // value; with exactly two locations, indexes 0 and 1 give types 0 and 1.
        locations.forEachIndexed { index, location ->
            if (getAddressMarker(index.toString()) == null) {
                createAddressMarker(
                    id = index.toString(),
                    locations = locations,
                    latLng = LatLng(location.latitude ?: 0.0, location.longitude ?: 0.0),
                    type = when (index) {
                        0 -> 0
                        locations.lastIndex -> 1
                        else -> index
                    },
                    animate = true
                )

                // Only the first and last locations get an info marker, and its type is the raw
                // index rather than the mapped type; with three locations, the last one gets info
                // type 2.
                if (info && (index == 0 || index == locations.lastIndex)) {
                    createInfoMarker(
                        index,
                        locations,
                        estimatedTime,
                        LatLng(location.latitude ?: 0.0, location.longitude ?: 0.0),
                        index
                    )
                }
            }
        }
    }

    private fun createAddressMarker(
        id: String,
        locations: List<BeanCoordinate> = emptyList(),
        latLng: LatLng,
        type: Int,
        animate: Boolean
    ) {
        // Missing coordinates become (0,0) in the caller and are dropped here, so no marker is
        // made for them.
        if (latLng != LatLng(0.0, 0.0)) {
            googleMap?.let {
                val am = AddressMarker(
                    id,
                    locations,
                    activity,
                    it,
                    latLng,
                    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                            LayoutInflater).inflate(R.layout.marker_directions, null),
                    false
                )

                addAddressMarkerAndShow(am)
                // Types 0 and 1 stay untagged; middle markers are tagged with their index.
                when (type) {
                    0, 1 -> {}
                    else -> am.addTag(type)
                }

                // The only caller here passes true, so the first and last markers always update
                // origin and lastDestination.
                if (animate) when (type) {
                    0 -> origin = latLng
                    1 -> lastDestination = latLng
                }
            }
        }
    }

    private fun addAddressMarkerAndShow(view: AddressMarker) {
        addressMarkers += view
        view.add()
    }

    /**
     * Removing any address marker clears both endpoints; the list itself is emptied by
     * clearAllAddressMarkers after its loop, so it is not modified during iteration.
     */
    private fun removeAddressMarkerAndHide(view: AddressMarker) {
        origin = null
        lastDestination = null
        view.remove()
    }

    private fun getAddressMarker(id: String): AddressMarker? {
        return addressMarkers.find { it.id == id }
    }

    private fun getAddressMarker(id: Marker): AddressMarker? {
        return addressMarkers.find { it.marker == id }
    }

    private fun clearAllAddressMarkers() {
        for (m in addressMarkers)
            removeAddressMarkerAndHide(m)
        addressMarkers.clear()
    }

    /*
        Info Markers
     */

    private fun createInfoMarker(
        id: Int,
        locations: List<BeanCoordinate>,
        estimatedTime: Int?,
        latLng: LatLng,
        type: Int,
    ) {
        // The same (0,0) filter as address markers applies here.
        if (latLng != LatLng(0.0, 0.0)) {
            googleMap?.let {
                val im = InfoMarker(
                    id.toString(),
                    locations,
                    activity,
                    it,
                    latLng,
                    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                            LayoutInflater).inflate(R.layout.marker_info, null)
                )
                // The type and time are applied before the marker is added to the map.
                im.changeType(type, estimatedTime)
                addInfoMarkerAndShow(im)
            }
        }
    }

    private fun addInfoMarkerAndShow(view: InfoMarker) {
        infoMarkers += view
        view.add()
    }

    private fun removeInfoMarkerAndHide(view: InfoMarker) {
        view.remove()
    }

    private fun getInfoMarker(id: Marker): InfoMarker? {
        return infoMarkers.find { it.marker == id }
    }

    private fun clearAllInfoMarkers() {
        for (m in infoMarkers) removeInfoMarkerAndHide(m)
        infoMarkers.clear()
    }

    /*
        Map camera, polyline and zoom
     */

    fun centerCamera(latLng: LatLng, zoom: Float = getZoom()) {
        // Keeps the current zoom unless one is given; the move is instant, and before the map
        // loads the call is dropped, not queued.
        val cameraPosition = CameraPosition.Builder()
            .target(latLng)
            .zoom(zoom)
            .build()

        if (mapIsLoaded)
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }


    /**
     * Unlike centerCamera, this has no mapIsLoaded check, and any exception from the map is only
     * printed.
     */
    fun animateCenterCamera(latLng: LatLng, zoom: Float = getZoom()) {
        val cameraPosition = CameraPosition.Builder()
            .target(latLng)
            .zoom(zoom)
            .build()
        try {
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun mapZoomPath(path: String?, originLatLng: LatLng? = null) {
        try {
            Log.e("TAG", "mapZoomPath: " + path);
            googleMap?.let {
                // The test is true for both null and empty paths; then the camera animates to
                // originLatLng at zoom 16 if one is given, and otherwise nothing happens.
                if (path?.isEmpty() != false) (originLatLng?.let { it1 ->
                    animateCenterCamera(
                        it1,
                        16f
                    )
                })
                else {
                    val points = PolyUtil.decode(path)
                    // If decoding yields no points, last() throws and the outer catch prints it,
                    // leaving the camera unchanged.
                    val destination = points.last()
                    // originLatLng replaces the first path point only in the distance test and the
                    // midpoint; the bounds use the path points alone.
                    val origin = originLatLng ?: points.first()
                    val firstLocation = Location("")
                    firstLocation.latitude = origin.latitude
                    firstLocation.longitude = origin.longitude
                    val endLocation = Location("")
                    endLocation.latitude = destination.latitude
                    endLocation.longitude = destination.longitude
                    // distanceTo is in metres: above 500 m the whole path is fitted; otherwise the
                    // camera centres on the midpoint at zoom 16; on a 1080×2340 screen the padding
                    // is 1080/5 = 216 px.
                    if (firstLocation.distanceTo(endLocation) > 500) {
                        val builder = LatLngBounds.Builder()
                        for (item in points) builder.include(item)
                        // The padding is a fifth of the shorter screen side.
                        val padding = min(
                            resources.displayMetrics.widthPixels,
                            resources.displayMetrics.heightPixels
                        ) / 5
                        val bounds = builder.build()
                        // A bounds update that the map rejects is caught here, so it does not
                        // abort the method.
                        try {
                            val update: CameraUpdate =
                                CameraUpdateFactory.newLatLngBounds(bounds, padding)
                            it.animateCamera(update)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else animateCenterCamera(
                        with(NexGoogleMapUtil) { origin.center(destination) },
                        16f
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces any current animated route with the decoded path and can optionally frame it with
     * the camera.
     */
    fun drawAnimatePolyline(
        path: String,
        zoom: Boolean
    ) {
        try {
            googleMap?.let {
                if (path.isNotEmpty()) {
                    val color = ContextCompat.getColor(context, pe.com.sielibsdroid.R.color.colorPrimary)
                    val newPath = PolyUtil.decode(path)

                    // Stopping and removing the previous route keeps only one animated polyline on
                    // the map.
                    animatePolyline?.let {
                        it.stopAnimation()
                        it.remove()
                    }

                    // listOfNotNull drops a missing origin or lastDestination, so each end list
                    // holds one or two points.
                    animatePolyline = GoogleAnimatePolyline(
                        it,
                        listOfNotNull(origin, newPath.first()),
                        listOfNotNull(lastDestination, newPath.last())
                    ).also{g->
                        g.route = newPath
                    }

                    animatePolyline?.strokeColor = color
                    animatePolyline?.strokeWidth = 8f

                    // Same 500 m rule as mapZoomPath, but the bounds fit needs a loaded map, and
                    // the close view uses zoom 16.5.
                    if (zoom) {
                        val firstLocation = Location("")
                        firstLocation.latitude = newPath.first().latitude
                        firstLocation.longitude = newPath.first().longitude
                        val endLocation = Location("")
                        endLocation.latitude = newPath.last().latitude
                        endLocation.longitude = newPath.last().longitude
                        if (firstLocation.distanceTo(endLocation) > 500) {
                            val builder = LatLngBounds.Builder()
                            for (i in newPath) builder.include(i)
                            val padding = min(
                                resources.displayMetrics.widthPixels,
                                resources.displayMetrics.heightPixels
                            ) / 5

                            val bounds = builder.build()
                            if (mapIsLoaded) {
                                val update: CameraUpdate =
                                    CameraUpdateFactory.newLatLngBounds(bounds, padding)
                                it.animateCamera(update)
                            }
                        } else {
                            // This rebuilds the first path point, so the midpoint is between the
                            // path's own ends.
                            val origin = LatLng(
                                firstLocation.latitude,
                                firstLocation.longitude
                            )
                            animateCenterCamera(
                                with(NexGoogleMapUtil) { origin.center(newPath.last()) },
                                16.5f
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Markers are removed one by one before googleMap.clear, and the route is stopped before its
     * reference is dropped.
     */
    fun clear() {
        clearAllAddressMarkers()
        clearAllInfoMarkers()
        origin = null
        lastDestination = null
        animatePolyline?.let {
            it.stopAnimation()
            it.remove()
        }
        animatePolyline = null
        originPolyline = null
        destinationPolyline = null
        googleMap?.clear()
    }

    /**
     * Callers toggle this around camera moves they start themselves, so that listeners do not
     * report them as user movement.
     */
    fun pauseCallbacks(pauseCallbacks: Boolean) {
        this.pauseCallbacks = pauseCallbacks
    }
}
