/*
 * Drives the main booking screen: a map with a center pin and three panels (recent, address, offer
 * info) shown one at a time. The panels call back through the Main*View interfaces. A fare request
 * stores the route in rutaOrigen and rutaDestinos, and every HTTP reply arrives in
 * subAccDesMensaje keyed by a PROCESS_ constant. Payment, promotion, passenger and cost-center
 * choices collect in fields until subHttpGuardarServicio copies them into beanServicioDetalle.
 * After an immediate order is saved, a broadcast receiver and SrvListener follow the driver search
 * until it ends or is cancelled.
 */
package com.fenlero.client.activity.main

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.cloud.client.map.components.MapOverlayLayout
import com.fenlero.client.ApplicationClass
import com.fenlero.client.R
import com.fenlero.client.activity.ActCentroCosto
import com.fenlero.client.activity.ActMetodoPago
import com.fenlero.client.activity.ActPromociones
import com.fenlero.client.activity.ActServiceProgress
import com.fenlero.client.activity.main.interfaces.MainAddressView
import com.fenlero.client.activity.main.interfaces.MainOfferInfoView
import com.fenlero.client.activity.main.interfaces.MainRecentView
import com.fenlero.client.activity.main.interfaces.MainView
import com.fenlero.client.activity.main.launcher.BetterActivityResult
import com.fenlero.client.activity.main.map.view.ViewMainAddress
import com.fenlero.client.activity.main.map.view.ViewMainOfferInfo
import com.fenlero.client.activity.main.map.view.ViewMainRecent
import com.fenlero.client.activity.main.map.view.ViewMarker
import com.fenlero.client.activity.main.map.view.ViewMarkerAddress
import com.fenlero.client.activity.main.views.AddressView
import com.fenlero.client.activity.main.views.NavigationFlow
import com.fenlero.client.activity.main.views.NexGpsUtil
import com.fenlero.client.activity.main.views.setSafeOnClickListener
import com.fenlero.client.activity.pasajero.ActPasajeroEmpresa
import com.fenlero.client.activity.pasajero.ActPasajeroVisita
import com.fenlero.client.service.SrvListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pe.com.sielibsdroid.actividad.SDCompactActivity
import pe.com.sielibsdroid.bean.BeanMapper
import pe.com.sielibsdroid.util.ConfiguracionLib
import pe.com.sielibsdroid.util.SDDateTime
import pe.com.sielibsdroid.util.SDPreference
import pe.com.sielibsdroid.view.SDToast
import pe.com.sielibsdroid.view.dialog.SDDialog
import pe.com.sietaxilogic.Configuracion
import pe.com.sietaxilogic.bean.BeanCoordinate
import pe.com.sietaxilogic.bean.BeanEstadoServicio
import pe.com.sietaxilogic.bean.BeanFavorito
import pe.com.sietaxilogic.bean.BeanGeneric
import pe.com.sietaxilogic.bean.BeanLocationPlaces
import pe.com.sietaxilogic.bean.BeanPlaces
import pe.com.sietaxilogic.bean.BeanServicioDet
import pe.com.sietaxilogic.bean.BeanTipoPago
import pe.com.sietaxilogic.bean.promocion.BeanPromocion
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos
import pe.com.sietaxilogic.bean.tarifav3.BeanRequestConsultarTarifa
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3
import pe.com.sietaxilogic.dao.DaoMaestros
import pe.com.sietaxilogic.estados.TipoPago
import pe.com.sietaxilogic.http.HttpCalcularTarifaV3
import pe.com.sietaxilogic.http.WSServiciosCliente
import pe.com.sietaxilogic.http.place.HttpDeleteFavoritos
import pe.com.sietaxilogic.http.place.HttpGeoAutocomplete
import pe.com.sietaxilogic.http.place.HttpListarFavoritos
import pe.com.sietaxilogic.http.place.HttpSaveFavoritos
import pe.com.sietaxilogic.util.Parameters
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Mapa principal: el mapa (MapOverlayLayout sobre el SupportMapFragment) con el punto de partida
 * en el centro y los tres paneles de Kotlin. Inicio (ViewMainRecent) -> direcciones
 * (ViewMainAddress) -> tarifa (ViewMainOfferInfo) -> pedir al momento o reservar. Las peticiones
 * responden por subAccDesMensaje con su clave de proceso.
 */
class ActMain : SDCompactActivity(), MainView, MainAddressView, MainOfferInfoView, MainRecentView {

    companion object {
        /**
         * Process keys given to each HTTP call and read back in subAccDesMensaje, so each value
         * must stay distinct.
         */
        const val PROCESS_TARIFA = 3
        const val PROCESS_GUARDAR_SERVICIO = 10
        const val PROCESS_ANULAR_SERVICIO = 101
        const val PROCESS_FAVORITOS = 20
        const val PROCESS_AUTOCOMPLETAR = 21
        const val PROCESS_AEROPUERTO = 22
        const val PROCESS_GUARDAR_FAVORITO = 23
        const val PROCESS_QUITAR_FAVORITO = 24
        /**
         * Request code for the location permission. requestPermissions acts on this code alone.
         */
        private const val PERMISO_UBICACION = 30

        /** Centro del mapa mientras el telefono no da su posicion (Plaza Mayor de Lima). */
        const val LATITUD_INICIAL = -12.0453
        const val LONGITUD_INICIAL = -77.0311
        /**
         * Used by subCentrar when the current zoom is below 9 or the map is not ready.
         */
        private const val ZOOM_INICIAL = 16f

        /** Metros dentro de los que el centro del mapa sigue siendo el lugar elegido por su nombre. */
        private const val RADIO_LUGAR_ELEGIDO = 15f
    }

    /**
     * Found and configured in subSetControles; touching them earlier throws because they are
     * lateinit.
     */
    lateinit var mainRecent: ViewMainRecent
    lateinit var mainAddress: ViewMainAddress
    lateinit var mainOfferInfo: ViewMainOfferInfo
    lateinit var mapOverlay: MapOverlayLayout
    private lateinit var viewMarker: ViewMarker
    private lateinit var viewMarkerAddress: ViewMarkerAddress
    private lateinit var btnMiUbicacion: FloatingActionButton
    /**
     * Null until getMapAsync delivers the map, so every use goes through a safe call.
     */
    var googleMap: GoogleMap? = null
        private set

    // Se registra al crear la actividad, antes de STARTED, como pide la API de resultados
    private val activityResult = BetterActivityResult.registerActivityForResult(this)
    /**
     * Coroutine scope for geocoding the map center. onDestroy cancels it, so no lookup continues
     * after the activity ends.
     */
    private val scope = MainScope()
    private var progressDialog: ProgressDialog? = null
    private var dialogBusqueda: AlertDialog? = null
    /**
     * Guards registerReceiver and unregisterReceiver. The search receiver is therefore never
     * registered twice, and never unregistered while not registered.
     */
    private var receptorRegistrado = false
    /**
     * The pending one-shot GPS listener, if any. While set, currentLocation starts no second one.
     */
    private var escuchaUbicacion: LocationListener? = null

    /** Lugar al que los paneles llevaron el mapa (por su nombre); se olvida al arrastrar el mapa. */
    private var lugarElegido: BeanCoordinate? = null

    // Ruta de la ultima tarifa pedida y su respuesta
    private var rutaOrigen: BeanCoordinate? = null
    private var rutaDestinos: List<BeanCoordinate> = emptyList()
    /**
     * The last fare reply that had fare groups. When ordering, it supplies the travel time,
     * distance and the fare's minimum booking lead.
     */
    var bTarifa: BeanResponseConsultarTarifaV3? = null
        private set
    /**
     * The latest list from the server. It is used to star search results whose name matches a
     * favorite.
     */
    private var favoritos: List<BeanFavorito> = emptyList()

    // Lo que se envia al pedir el servicio
    var beanServicioDetalle = BeanServicioDet()
        private set
    private var idTipoPago = TipoPago.EFECTIVO
    private var descripcionTipoPago = ""
    private var tokenTarjeta: String? = null
    /**
     * Reset to 0 for each new route and replaced by the id returned from the promotions screen.
     */
    private var idPromoActivacion = 0
    private var centroCostoID = 0
    private var pasajeroNombre = ""
    private var pasajeroEmail = ""
    private var pasajeroTelefono = ""
    private var pasajeroID = 0
    private var pasajeroi040 = 0
    /**
     * Server id of the last immediate order, or 0 when none is pending. It is copied into
     * idServicio on every save and used by subAnularServicio.
     */
    private var idServicioReintento = 0
    /**
     * Set on every save. The reply handler reads it to tell a booking from an immediate order.
     */
    private var reservaPedida = false

    override fun subSetControles() {
        setContentView(R.layout.activity_main)
        mapOverlay = findViewById(R.id.am_mapOverlay)
        viewMarker = findViewById(R.id.am_viewMarker)
        viewMarkerAddress = findViewById(R.id.am_viewMarkerAddress)
        btnMiUbicacion = findViewById(R.id.am_btnMiUbicacion)
        mainRecent = findViewById(R.id.am_viewMainRecent)
        mainAddress = findViewById(R.id.am_viewMainAddress)
        mainOfferInfo = findViewById(R.id.am_viewMainOfferInfo)
        mainRecent.config(this, this)
        mainAddress.config(this, this)
        mainOfferInfo.config(this, this)
        btnMiUbicacion.setSafeOnClickListener { currentLocation(true) }
        // Sets the default payment type before any panel asks for it.
        subTipoPagoInicial()

        val mapFragment = SupportMapFragment.newInstance()
        // commitNow puts the map fragment in place at once instead of on a later frame.
        supportFragmentManager.beginTransaction().replace(R.id.am_map, mapFragment).commitNow()
        // Everything that needs the map waits for onMapReady.
        mapFragment.getMapAsync { map -> onMapReady(mapFragment, map) }
    }

    private fun onMapReady(mapFragment: SupportMapFragment, map: GoogleMap) {
        googleMap = map
        // Camera events are sent to the open panel. Only the recent and address panels follow map
        // moves, and only they geocode the new center in a coroutine on scope once a move ends.
        // Marker taps matter only while the offer panel is open.
        mapOverlay.bindTo(this, mapFragment, map,
            onMove = {
                if (mainRecent.active) mainRecent.onMove()
                if (mainAddress.active) mainAddress.onMove()
            },
            onMoveEnd = { target ->
                if (mainRecent.active || mainAddress.active) scope.launch { geocodeSelectedLocation(target) }
            },
            onReason = { reason ->
                // Un arrastre del usuario deja atras el lugar elegido por su nombre
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) lugarElegido = null
            },
            onAddressMarkerClick = { if (mainOfferInfo.active) mainOfferInfo.markerClick(it) },
            onInfoMarkerClick = { if (mainOfferInfo.active) mainOfferInfo.markerClick(it) },
            onMapLoaded = { currentLocation() })
        // The recent panel opens first, and the first position fix waits for onMapLoaded.
        mainRecent.show()
    }

    override fun onDestroy() {
        // Cancelled first, so no geocoding coroutine resumes while the rest is torn down.
        scope.cancel()
        // Also unregisters the search receiver and stops SrvListener when a search is running.
        subDetenerBusqueda()
        // Removes the one-shot GPS listener if no fix ever arrived.
        escuchaUbicacion?.let { (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        when {
            // Back from the offer panel returns to the recent panel.
            mainOfferInfo.active -> mainRecent.show()
            // The address panel handles back through its own back button, so both follow the same
            // path.
            mainAddress.active -> mainAddress.binding.vmaBtnBack.performClick()
            else -> super.onBackPressed()
        }
    }

    override fun requestPermissions(requestCode: Int, concedido: Boolean) {
        // Only a grant for the location request does anything; it then retries with animation.
        if (requestCode == PERMISO_UBICACION && concedido) currentLocation(true)
    }

    //region Respuestas de las peticiones

    override fun subAccDesMensaje(id: Long) {
        // Ids with no connection record are ignored.
        val conexion = getHttpConexion(id) ?: return
        // Both OK codes count as success, with or without a server message.
        val ok = getIdHttpResultado(id) == ConfiguracionLib.EnumServerResponse.OK_MSG
                || getIdHttpResultado(id) == ConfiguracionLib.EnumServerResponse.OK_NOMSG
        Log.i(TAG, "subAccDesMensaje: $id ok=$ok")
        when (conexion.iiProcessKey) {
            PROCESS_TARIFA -> {
                val tarifa = conexion.httpResponseObject as BeanResponseConsultarTarifaV3?
                if (ok && tarifa != null && !tarifa.listTarifaGrupo.isNullOrEmpty()) subMostrarTarifa(tarifa)
                else subErrorTarifa(tarifa?.resultado, getIdHttpResultado(id))
            }
            PROCESS_FAVORITOS -> {
                @Suppress("UNCHECKED_CAST")
                favoritos = (conexion.httpResponseObject as? List<BeanFavorito>).orEmpty()
                mainRecent.postHttpAddressesFavorites(favoritos)
                // The address panel gets the list only while it is searching with an empty box, so
                // typed search results are not replaced.
                if (mainAddress.active && mainAddress.flow == AddressView.SEARCH
                    && mainAddress.binding.vmaEdtSearch.text.isNullOrBlank()) {
                    mainAddress.postHttpAddressesFavorites(favoritos)
                }
            }
            PROCESS_AUTOCOMPLETAR -> {
                @Suppress("UNCHECKED_CAST")
                val lugares = ArrayList((conexion.httpResponseObject as? List<BeanPlaces>).orEmpty())
                // Los lugares que ya son favoritos llevan la estrella llena
                lugares.forEach { l -> l.isFavorite = favoritos.any { it.nombreOrigen.equals(l.nombre, true) } }
                if (mainAddress.active) mainAddress.postHttpGeoAutocomplete(lugares)
            }
            PROCESS_AEROPUERTO -> {
                @Suppress("UNCHECKED_CAST")
                val lugar = (conexion.httpResponseObject as? List<BeanPlaces>)?.firstOrNull()
                if (lugar == null) {
                    SDToast.showToastCustom(this, getString(R.string.am_aeropuerto_no_encontrado))
                } else if (mainAddress.active) {
                    val coordenada = fnCoordenada(lugar)
                    // The panel takes the place before the map moves, and moveMap also records it
                    // as the chosen place.
                    mainAddress.setLocation(coordenada)
                    moveMap(coordenada, 16.5f)
                }
            }
            // Either change reloads the list from the server. The reload happens only when the
            // request succeeded.
            PROCESS_GUARDAR_FAVORITO, PROCESS_QUITAR_FAVORITO -> if (ok) getAddressesFavorites()
            PROCESS_GUARDAR_SERVICIO -> {
                // The loading dialog closes whatever the result.
                showLoad(false)
                // Only a success goes on, and its reply is read as a BeanGeneric.
                if (ok) subValidarSiEsReserva(conexion.httpResponseObject as BeanGeneric)
            }
            // On failure the screen stays as it is.
            PROCESS_ANULAR_SERVICIO -> if (ok) {
                SDToast.showToastCustom(this, getString(R.string.am_servicio_anulado))
                mainRecent.show()
            }
        }
    }

    //endregion

    //region MainView: el mapa

    /** Mueve el mapa a la posicion del telefono (LocationManager); sin posicion aun, al centro inicial. */
    override fun currentLocation(anim: Boolean) {
        val permisos = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        var ultima: Location? = null
        // Either fine or coarse permission is enough to read positions.
        if (permisos.any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            try {
                // Picks the freshest last-known position across all enabled providers, ordered by
                // fix time.
                ultima = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                // With no stored fix, one GPS listener starts, unless one is already pending or
                // GPS is off.
                if (ultima == null && escuchaUbicacion == null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // La primera posicion que llegue mueve el mapa
                    val escucha = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            // Removed on the first fix, so it acts once.
                            manager.removeUpdates(this)
                            escuchaUbicacion = null
                            subCentrar(LatLng(location.latitude, location.longitude), true)
                        }

                        // Antes de Android 11 estos metodos no tienen cuerpo por defecto
                        override fun onProviderEnabled(provider: String) {}
                        override fun onProviderDisabled(provider: String) {}
                        @Deprecated("Solo hasta Android 10")
                        override fun onStatusChanged(provider: String?, status: Int, extras: android.os.Bundle?) {}
                    }
                    escuchaUbicacion = escucha
                    // Zero interval and distance ask for a fix as soon as one exists. Updates
                    // arrive on the main looper, so the callback can move the map.
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, escucha, Looper.getMainLooper())
                }
            } catch (e: SecurityException) {
                // If permission is gone by the time of the call, the exception is logged and the
                // map falls back below.
                Log.e(TAG, "currentLocation: ${e.message}")
            }
        } else if (anim) {
            // Only requests with anim true ask for permission; the locate button passes true.
            askPermission(permisos, PERMISO_UBICACION)
        }
        when {
            ultima != null -> {
                // A mock position is only logged; it still moves the map.
                if (NexGpsUtil.checkMockGPS(ultima)) Log.w(TAG, "currentLocation: posicion simulada")
                subCentrar(LatLng(ultima.latitude, ultima.longitude), anim)
            }
            // The fallback runs when the map is missing or its camera still sits at 0,0. A null
            // map gives null, which is not false, so it also centers. A camera that already moved
            // elsewhere stays where it is.
            googleMap?.cameraPosition?.target?.let { it.latitude == 0.0 && it.longitude == 0.0 } != false ->
                subCentrar(LatLng(LATITUD_INICIAL, LONGITUD_INICIAL), false)
        }
    }

    private fun subCentrar(latLng: LatLng, anim: Boolean) {
        // A centered fix is not a named place, so the link to the chosen place is dropped.
        lugarElegido = null
        // Keeps the user's zoom when it is 9 or more. A map zoomed out to 4, or not ready yet,
        // goes to ZOOM_INICIAL.
        val zoom = googleMap?.cameraPosition?.zoom?.takeIf { it >= 9f } ?: ZOOM_INICIAL
        if (anim) mapOverlay.animateCenterCamera(latLng, zoom) else mapOverlay.centerCamera(latLng, zoom)
    }

    override fun getAirportLocation() {
        // Searches near the current map center, or near 0,0 when the map is not ready.
        val centro = googleMap?.cameraPosition?.target
        HttpGeoAutocomplete(this, getString(R.string.am_buscar_aeropuerto), centro?.latitude ?: 0.0,
            centro?.longitude ?: 0.0, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_AEROPUERTO).execute()
    }

    override fun isProgressDialogVisible(): Boolean = progressDialog?.isShowing == true

    override fun moveMap(location: BeanCoordinate, zoom: Float?) {
        // A location missing either coordinate is ignored, and lugarElegido keeps its old value.
        val latitud = location.latitude ?: return
        val longitud = location.longitude ?: return
        // Remembered so that subMapsGeocode returns this place, not a geocoded street, while the
        // map stays on it.
        lugarElegido = location
        val latLng = LatLng(latitud, longitud)
        // Without a zoom, the overlay keeps its current zoom.
        if (zoom != null) mapOverlay.animateCenterCamera(latLng, zoom) else mapOverlay.animateCenterCamera(latLng)
    }

    override fun bottomHeight(height: Int, anim: Boolean) {
        mapOverlay.setBottomPadding(height)
    }

    override fun mapsDrawPolyline(path: String, zoom: Boolean) {
        // The markers come from the stored route. The travel time is multiplied by 60, so a
        // tiempoViaje of 12 passes 720, and a missing fare passes 0.
        mapOverlay.createOrUpdateOfferAddressMarker(rutaOrigen, rutaDestinos.toTypedArray(),
            (bTarifa?.tiempoViaje ?: 0) * 60, true)
        mapOverlay.drawAnimatePolyline(path, zoom)
    }

    override fun mapsClear() {
        mapOverlay.clear()
    }

    override fun mapsMove(move: Boolean) {
        mapOverlay.moveMap(move)
    }

    /**
     * La direccion del punto: el lugar elegido por su nombre si el mapa sigue en el, si no la del
     * geocodificador del telefono (NexGpsUtil); sin direccion, el punto como "Ubicacion en el mapa".
     */
    suspend fun subMapsGeocode(latitude: Double, longitude: Double): BeanCoordinate? {
        // A center within RADIO_LUGAR_ELEGIDO metres of the chosen place returns the place itself
        // with its own name. A center 9 m away gives back the place; one 20 m away goes to the
        // geocoder.
        lugarElegido?.let { elegido ->
            val distancia = FloatArray(1)
            Location.distanceBetween(latitude, longitude, elegido.latitude ?: 0.0, elegido.longitude ?: 0.0, distancia)
            if (distancia[0] < RADIO_LUGAR_ELEGIDO) return elegido
        }
        // Only the first address the geocoder returns is used.
        val direccion = NexGpsUtil.getAddresses(this, latitude, longitude)?.firstOrNull()
        return BeanCoordinate().apply {
            this.latitude = latitude
            this.longitude = longitude
            if (direccion != null) {
                // Falls from the street name to the first address line, then to the feature name.
                // The second line falls from locality to admin area, then to empty.
                mainText = direccion.thoroughfare ?: direccion.getAddressLine(0) ?: direccion.featureName
                secondaryText = direccion.locality ?: direccion.adminArea ?: ""
            } else {
                mainText = getString(R.string.am_ubicacion_mapa)
                // Locale.US keeps a dot as the decimal separator whatever the phone's language,
                // e.g. "-12.04530, -77.03110".
                secondaryText = String.format(Locale.US, "%.5f, %.5f", latitude, longitude)
            }
        }
    }

    //endregion

    //region MainView: los paneles

    override fun showAndHideRecent() {
        mainAddress.hide()
        mainOfferInfo.hide()
        // The offer and address panels are cleared, not just hidden, before the recent panel is
        // used.
        mainOfferInfo.clear()
        mainAddress.clear()
        viewMarkerAddress.hide()
        viewMarker.show()
        btnMiUbicacion.visibility = View.VISIBLE
        setupKeyboard(false)
        // Favorites are reloaded every time the recent panel opens.
        getAddressesFavorites()
    }

    override fun showAndHideAddress() {
        mainRecent.hide()
        mainOfferInfo.hide()
        viewMarker.hide()
        // The locate button shows only with the recent panel.
        btnMiUbicacion.visibility = View.GONE
    }

    override fun showAndHideOfferInfo() {
        mainRecent.hide()
        mainAddress.hide()
        viewMarker.hide()
        viewMarkerAddress.hide()
        btnMiUbicacion.visibility = View.GONE
        setupKeyboard(false)
    }

    override fun setupKeyboard(show: Boolean, view: EditText?) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show && view != null) {
            view.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            (currentFocus ?: window.decorView).let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        }
    }

    override fun showLoad(show: Boolean) {
        if (show) {
            // A second show while the dialog is up keeps the first one instead of stacking
            // another.
            if (progressDialog?.isShowing != true) {
                @Suppress("DEPRECATION")
                progressDialog = ProgressDialog(this).apply {
                    // The same dialog is reused when saving a service, which changes this message.
                    setMessage(getString(R.string.am_cotizando))
                    setCancelable(false)
                    show()
                }
            }
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /** El pedido de la tarifa de la ruta: location es el origen y coordinates los destinos (el ultimo es el final). */
    override fun requestOffer(operation: Int, paymentId: Int?, paymentCardId: String?, serviceId: Int?, promoId: Int?,
                              date: String?, location: BeanCoordinate, vararg coordinates: BeanCoordinate,
                              isNewRequest: Boolean, recent: Boolean) {
        // No destination, nothing to quote.
        if (coordinates.isEmpty()) return
        // Without a logged-in user there is no client id, so no request is sent.
        val usuario = ApplicationClass.getInstance().currentUsuario ?: return
        if (isNewRequest || recent) {
            // Un viaje nuevo empieza sin la eleccion ni las opciones del anterior
            mainOfferInfo.clear()
            // Also drops any card token, since the payment falls back to the first stored type.
            subTipoPagoInicial()
            idPromoActivacion = 0
            beanServicioDetalle = BeanServicioDet()
        }
        // Only positive ids replace the payment type. Null or 0 keeps the previous choice.
        if (paymentId != null && paymentId > 0) idTipoPago = paymentId
        // Likewise, a null or empty card id keeps the stored token.
        if (!paymentCardId.isNullOrEmpty()) tokenTarjeta = paymentCardId
        // Unlike the payment id, a promoId of 0 is applied, so 0 replaces the current promotion.
        if (promoId != null) idPromoActivacion = promoId
        rutaOrigen = location
        // Stored for the markers, for subMostrarTarifa when the reply comes back, and for the
        // order itself.
        rutaDestinos = coordinates.toList()
        // Every coordinate becomes a destino, the last one included. A missing latitude or
        // longitude goes as 0.0.
        val destinos = ArrayList(coordinates.map { c ->
            BeanDestinos().apply {
                destinoLatitud = c.latitude ?: 0.0
                destinoLongitud = c.longitude ?: 0.0
            }
        })
        val bean = BeanRequestConsultarTarifa().apply {
            // A null serviceId sends -1.
            idTipoServicio = serviceId ?: -1
            idCliente = usuario.idCliente
            idEmpresa = usuario.idEmpresa
            origenLatitud = location.latitude ?: 0.0
            origenLongitud = location.longitude ?: 0.0
            // The top-level destination is the last stop. For stops A, B and C, the request's
            // destino is C, while listDestino holds all three.
            destinoLatitud = destinos.last().destinoLatitud
            destinoLongitud = destinos.last().destinoLongitud
            idTipoPago = this@ActMain.idTipoPago
            idPromoActivacion = this@ActMain.idPromoActivacion
            listDestino = destinos
            isPorTiempo = false
            // A null date is sent as an empty string.
            fechaServicio = date ?: ""
        }
        Log.i(TAG, "requestOffer $operation: ${BeanMapper.toJson(bean)}")
        // Stays up until subAccDesMensaje handles the fare reply.
        showLoad(true)
        HttpCalcularTarifaV3(this, bean, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_TARIFA).execute()
    }

    private fun subMostrarTarifa(tarifa: BeanResponseConsultarTarifaV3) {
        bTarifa = tarifa
        // Without a stored origin the fare is kept but not shown.
        val origen = rutaOrigen ?: return
        // Origin first, then the stops in order.
        mainOfferInfo.extras = arrayListOf<Any>(origen).apply { addAll(rutaDestinos) }
        mainOfferInfo.show()
        // Old markers and route are cleared before the panel draws the new quote.
        mapOverlay.clear()
        mainOfferInfo.setOfferAndExtras(tarifa.listTarifaGrupo, tarifa)
        // The last argument says whether a card token is held.
        mainOfferInfo.setTypePayment(idTipoPago, descripcionTipoPago, tokenTarjeta != null)
        // Marca el tipo elegido como si el usuario lo tocara: dibuja la ruta y cierra la carga
        mainOfferInfo.setupReload()
    }

    private fun subErrorTarifa(resultado: String?, respuesta: ConfiguracionLib.EnumServerResponse) {
        showLoad(false)
        // ERROR_MSG gets no toast here. Every other failure shows the server's text, or the
        // generic fare error when that text is blank.
        if (respuesta != ConfiguracionLib.EnumServerResponse.ERROR_MSG) {
            SDToast.showToastCustom(this, resultado?.takeIf { it.isNotBlank() } ?: getString(R.string.am_tarifa_error))
        }
    }

    override fun selectTypeService(typeService: Int) {}

    override fun subSetRecargoDefaul() {
        // Copies the chosen type's surcharge into the order, or clears it, so a type without a
        // surcharge does not keep the previous one.
        val recargo = mainOfferInfo.beanDetalleTipoServicio?.recargo
        if (recargo != null && recargo.isTieneRecargo) {
            beanServicioDetalle.isTieneRecargo = true
            // A missing or non-numeric surcharge counts as 0.0.
            beanServicioDetalle.valorRecargoIncremento = recargo.recargoHorario?.toDoubleOrNull() ?: 0.0
            beanServicioDetalle.tipoIncremento = recargo.tipoIncremento
        } else {
            beanServicioDetalle.isTieneRecargo = false
            beanServicioDetalle.tipoIncremento = 0
            beanServicioDetalle.valorRecargoIncremento = 0.0
        }
    }

    override fun subObtenerTipoServicio() {
        // Nothing changes while no type is chosen.
        mainOfferInfo.beanDetalleTipoServicio?.let { beanServicioDetalle.tipoServicio = it.idTipoServicio }
    }

    override fun subObtenerProyecto() {
        // Stored project codes are offered as a list. With none stored, the user types a code
        // instead.
        val codigos = DaoMaestros(this).fnAllCodigoProyecto("")
        val builder = AlertDialog.Builder(this).setTitle(R.string.am_proyecto_titulo)
        if (codigos.isNotEmpty()) {
            // Picking an item sets the code, and the list dialog closes on its own.
            builder.setItems(codigos.toTypedArray()) { _, i -> beanServicioDetalle.codigoProyecto = codigos[i] }
        } else {
            // Prefilled with the current code; cancel leaves it unchanged.
            val edit = EditText(this).apply { setText(beanServicioDetalle.codigoProyecto) }
            builder.setView(edit).setPositiveButton(R.string.mp_dlg_button_aceptar) { _, _ ->
                beanServicioDetalle.codigoProyecto = edit.text.toString().trim()
            }.setNegativeButton(R.string.mp_dlg_button_cancelar, null)
        }
        builder.show()
    }

    override fun subShowDialogOpciones() {
        val vista = layoutInflater.inflate(R.layout.dialog_main_opciones, null)
        val edit = vista.findViewById<EditText>(R.id.dmo_edtObservacion)
        // Prefilled with the current note. Cancel keeps it, and accept stores the trimmed text.
        edit.setText(beanServicioDetalle.observacion)
        AlertDialog.Builder(this).setTitle(R.string.am_opciones_titulo).setView(vista)
            .setPositiveButton(R.string.mp_dlg_button_aceptar) { _, _ -> beanServicioDetalle.observacion = edit.text.toString().trim() }
            .setNegativeButton(R.string.mp_dlg_button_cancelar, null)
            .show()
    }

    //endregion

    //region Favoritos

    override fun getAddressesFavorites() {
        // Skipped without a user; the reply is handled under PROCESS_FAVORITOS.
        val usuario = ApplicationClass.getInstance().currentUsuario ?: return
        val consulta = BeanFavorito().apply { idCliente = usuario.idCliente }
        HttpListarFavoritos(this, consulta, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_FAVORITOS).execute()
    }

    override fun requestDeleteAddressFavorite(location: BeanFavorito) {
        // Asks first. On accept the removed toast shows before the server answers, and the list
        // reloads only if the delete succeeds.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.am_favorito_eliminar, location.nombreOrigen))
            .setPositiveButton(R.string.mp_dlg_button_aceptar) { _, _ ->
                SDToast.showToast(this, getString(R.string.am_favorito_eliminado, location.nombreOrigen))
                HttpDeleteFavoritos(this, location, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_QUITAR_FAVORITO).execute()
            }
            .setNegativeButton(R.string.mp_dlg_button_cancelar, null)
            .show()
    }

    /** Guarda el lugar de la busqueda como favorito del cliente, en el servidor y en la base local. */
    override fun navigateToFavorite(location: BeanPlaces) {
        val usuario = ApplicationClass.getInstance().currentUsuario ?: return
        val favorito = BeanFavorito().apply {
            idCliente = usuario.idCliente
            nombreOrigen = location.nombre
            descripcionOrigen = location.descripcion
            latitudOrigen = location.latitud
            longitudOrigen = location.longitud
            isFavorito = true
        }
        // Written to the local base before the server call.
        DaoMaestros(this).fnGrabarFavorito(favorito)
        // Flagging the place at once makes the star handler in AdapterAddressGeo ignore further
        // taps, so it is not saved twice.
        location.isFavorite = true
        SDToast.showToast(this, getString(R.string.mp_act_search_place_fav, location.nombre))
        // A successful save reloads favorites through PROCESS_GUARDAR_FAVORITO.
        HttpSaveFavoritos(this, favorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GUARDAR_FAVORITO).execute()
    }

    //endregion

    //region MainAddressView y MainRecentView

    override fun getGeoAutocomplete(text: String) {
        // Biases the search toward the address panel's origin when it has coordinates, then the
        // last route origin, then the starting center.
        val cerca = mainAddress.origin.takeIf { it.latitude != null } ?: rutaOrigen
        HttpGeoAutocomplete(this, text, cerca?.latitude ?: LATITUD_INICIAL, cerca?.longitude ?: LONGITUD_INICIAL,
            ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_AUTOCOMPLETAR).execute()
    }

    override fun navigateAddressToRecent() {
        mainRecent.show()
    }

    /** Buscar por texto: teclado y mapa quieto; confirmar en el mapa: el marcador del centro y el mapa se mueve. */
    override fun addressViewAndKeyboard(isOriginView: Boolean, edit: EditText) {
        if (mainAddress.flow == AddressView.SEARCH) {
            viewMarkerAddress.hide()
            // The map is held still while typing.
            mapsMove(false)
            setupKeyboard(true, edit)
        } else {
            // The pin gets 0 for the origin field and 1 for any other.
            viewMarkerAddress.setPosition(if (isOriginView) 0 else 1)
            viewMarkerAddress.show()
            mapsMove(true)
            setupKeyboard(false)
        }
    }

    override fun navigateRecentToAddress(position: Int, location: BeanCoordinate) {
        // The panel is told where it came from, then emptied, given the origin, shown, and pointed
        // at the field at position.
        mainAddress.navigation = NavigationFlow.ToAddress.RECENT
        mainAddress.clear()
        mainAddress.setOriginLoc(location)
        mainAddress.show()
        mainAddress.setView(position)
    }

    //endregion

    //region MainOfferInfoView: editar la ruta y las opciones

    override fun navigateOfferInfoToAddress(position: Int, locations: List<BeanCoordinate>) {
        mainAddress.navigation = NavigationFlow.ToAddress.TAG
        mainAddress.clear()
        // Una copia: el panel cambia en ella el punto editado
        mainAddress.allPlaces = locations.toMutableList()
        mainAddress.position = position
        // locations[0] is always taken as the origin, and position picks the point being edited.
        // With an origin and two stops, position 2 edits the second stop.
        mainAddress.origin = locations[0]
        // locations must hold at least position + 1 entries, or the lookup throws.
        mainAddress.selectLocation(locations[position])
        mainAddress.show()
        mainAddress.setView(position)
    }

    override fun navigateOfferInfoToPayment() {
        val tipos = DaoMaestros(this).fnAllTipoPago()
        // No stored payment types, no dialog.
        if (tipos.isEmpty()) return
        val nombres = tipos.map { fnNombreTipoPago(it) }.toTypedArray()
        AlertDialog.Builder(this).setTitle(R.string.am_forma_pago)
            .setSingleChoiceItems(nombres, tipos.indexOfFirst { it.idTipoPago == idTipoPago }) { dialog, i ->
                dialog.dismiss()
                // The chosen row's index is valid in both tipos and nombres, which are built in
                // the same order.
                subElegirTipoPago(tipos[i].idTipoPago, nombres[i])
            }.show()
    }

    private fun subElegirTipoPago(id: Int, descripcion: String) {
        idTipoPago = id
        descripcionTipoPago = descripcion
        if (id == TipoPago.TARJETA) {
            // La tarjeta se elige en ActMetodoPago; al volver se cotiza con ella
            mainOfferInfo.primera_carga = true
            // Passes false as the last argument until a token comes back from goToMetodoPago.
            mainOfferInfo.setTypePayment(id, descripcion, false)
        } else {
            // Any other type drops the card token, so it is not sent with the next order.
            tokenTarjeta = null
            mainOfferInfo.setTypePayment(id, descripcion, true)
            mainOfferInfo.setPaymentInfo(id, idPromoActivacion, "")
        }
    }

    override fun goToMetodoPago() {
        subAbrir(Intent(this, ActMetodoPago::class.java).putExtra("ExtraKeyIsPayment", true)) { result ->
            val data = result.data
            if (result.resultCode == RESULT_OK && data != null) {
                // The token and the card's DNI come back as extras; a missing token leaves
                // tokenTarjeta null.
                tokenTarjeta = data.getStringExtra("ExtraKeyTokenId")
                mainOfferInfo.card_DNI = data.getStringExtra("ExtraKeyTokenDNI")
                mainOfferInfo.setPaymentInfo(TipoPago.TARJETA, idPromoActivacion, tokenTarjeta)
            } else {
                // Sin tarjeta vuelve la primera forma de pago
                subTipoPagoInicial()
                // Restores the panel's payment row to match the reset default.
                mainOfferInfo.setTypePayment(idTipoPago, descripcionTipoPago, true)
            }
        }
    }

    override fun navigateOfferInfoToOtherUser() {
        // A value of 1 opens the visitor passenger screen and 2 the company one. Any other value
        // lets the user choose.
        when (Parameters.pedirParaOtrosTipo(this)) {
            1 -> subAbrirPasajero(ActPasajeroVisita::class.java)
            2 -> subAbrirPasajero(ActPasajeroEmpresa::class.java)
            else -> AlertDialog.Builder(this).setTitle(R.string.am_pasajero_titulo)
                .setItems(arrayOf(getString(R.string.am_pasajero_visita), getString(R.string.am_pasajero_empresa))) { _, i ->
                    subAbrirPasajero(if (i == 0) ActPasajeroVisita::class.java else ActPasajeroEmpresa::class.java)
                }.show()
        }
    }

    private fun subAbrirPasajero(pantalla: Class<*>) {
        // The name goes out under KEY_PASAJERO but is read back under ExtraKeyPasajero.
        val intent = Intent(this, pantalla)
            .putExtra("KEY_PASAJERO", pasajeroNombre)
            .putExtra("EXTRA_KEY_PASAJERO_CORREO", pasajeroEmail)
            .putExtra("ExtraKeyTelfPasajero", pasajeroTelefono)
        subAbrir(intent) { result ->
            val data = result.data
            if (result.resultCode == RESULT_OK && data != null) {
                pasajeroNombre = data.getStringExtra("ExtraKeyPasajero").orEmpty()
                pasajeroEmail = data.getStringExtra("EXTRA_KEY_PASAJERO_CORREO").orEmpty()
                pasajeroTelefono = data.getStringExtra("ExtraKeyTelfPasajero").orEmpty()
                // Ids come back as strings; a missing or non-numeric id becomes 0.
                pasajeroID = data.getStringExtra("ExtraKeyIdPasajero")?.toIntOrNull() ?: 0
                pasajeroi040 = data.getStringExtra("ExtraKeyI040Pasajero")?.toIntOrNull() ?: 0
                // A cost center is taken only when the screen returns a non-empty code. Its id
                // keeps the previous value when it is missing or not a number.
                data.getStringExtra("ExtraKeyCcPasajero")?.takeIf { it.isNotEmpty() }?.let {
                    mainOfferInfo.centroCostoCODIGO = it
                    centroCostoID = data.getStringExtra("ExtraKeyIdCcPasajero")?.toIntOrNull() ?: centroCostoID
                }
                // A cancelled screen leaves every passenger field as it was.
                SDToast.showToast(this, getString(R.string.am_pasajero_elegido, pasajeroNombre))
            }
        }
    }

    override fun navigateOfferInfoToCostCenter(codigo: String?) {
        subAbrir(Intent(this, ActCentroCosto::class.java).putExtra("CENTRO_COSTO", codigo ?: "")) { result ->
            val data = result.data
            if (result.resultCode == RESULT_OK && data != null) {
                // Unlike the passenger path, a missing or non-numeric id resets to 0 here.
                centroCostoID = data.getStringExtra("ExtraKeyIdCc")?.toIntOrNull() ?: 0
                mainOfferInfo.centroCostoCODIGO = data.getStringExtra("ExtraKeyCodigoCc").orEmpty()
                SDToast.showToast(this, getString(R.string.am_centro_costo_elegido, mainOfferInfo.centroCostoCODIGO))
            }
        }
    }

    /** Promociones: la elegida vuelve en ExtraKeyPromocionBean y se cotiza de nuevo con ella. */
    override fun subResultActivityPromocion() {
        subAbrir(Intent(this, ActPromociones::class.java).putExtra("ExtraKeyIsServicioDetail", true)) { result ->
            val json = result.data?.getStringExtra("ExtraKeyPromocionBean")
            if (result.resultCode == RESULT_OK && !json.isNullOrEmpty()) {
                val promocion = BeanMapper.fromJson(json, BeanPromocion::class.java)
                // The id is handed to the panel together with the current payment type.
                idPromoActivacion = promocion.idPromoActivacion
                mainOfferInfo.setPaymentInfo(idTipoPago, idPromoActivacion)
            }
        }
    }

    private fun subAbrir(intent: Intent, alVolver: (ActivityResult) -> Unit) {
        // The launcher was registered when the activity was built. Here it only wraps the lambda
        // in the helper's callback type.
        activityResult.launch(intent, object : BetterActivityResult.OnActivityResult<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) = alVolver(result)
        })
    }

    private fun subTipoPagoInicial() {
        val tipos: List<BeanTipoPago> = DaoMaestros(this).fnAllTipoPago()
        // The first stored payment type is the default. With none stored, TipoPago.EFECTIVO is
        // used.
        idTipoPago = tipos.firstOrNull()?.idTipoPago ?: TipoPago.EFECTIVO
        descripcionTipoPago = tipos.firstOrNull()?.let { fnNombreTipoPago(it) } ?: TipoPago.subMetodoPagoName(this, idTipoPago)
        // Resetting also drops any card token.
        tokenTarjeta = null
    }

    private fun fnNombreTipoPago(tipo: BeanTipoPago): String =
        tipo.descripcion?.takeIf { it.isNotBlank() } ?: TipoPago.subMetodoPagoName(this, tipo.idTipoPago)

    //endregion

    //region Pedir al momento o reservar

    override fun immediate() {
        // A null date makes the order immediate.
        subHttpGuardarServicio(null)
    }

    override fun schudele() {
        showDialogDate()
    }

    /** Fecha y luego hora de la reserva; debe quedar al menos los minutos minimos despues de ahora. */
    override fun showDialogDate() {
        // The larger of the local setting and the fare's minimum wins: 30 and 45 give 45.
        val minimo = maxOf(Parameters.minutosMinimoReserva(this), bTarifa?.tiempoMinimoReserva ?: 0)
        // The pickers open 5 minutes past the minimum, so the preset choice passes the check
        // below.
        val fecha = Calendar.getInstance().apply { add(Calendar.MINUTE, minimo + 5) }
        val dialogoFecha = DatePickerDialog(this, { _, anio, mes, dia ->
            fecha.set(anio, mes, dia)
            TimePickerDialog(this, { _, hora, minuto ->
                fecha.set(Calendar.HOUR_OF_DAY, hora)
                fecha.set(Calendar.MINUTE, minuto)
                // Example with a minimum of 45 at 10:00:30: picking 10:45 gives 10:45:59, which
                // passes the limit of 10:45:30, while 10:44 gives 10:44:59 and is refused.
                fecha.set(Calendar.SECOND, 59)
                if (fecha.timeInMillis < System.currentTimeMillis() + minimo * 60_000L) {
                    SDToast.showToastCustom(this, getString(R.string.am_reserva_minimo, minimo))
                } else {
                    subHttpGuardarServicio(fecha.time)
                }
            }, fecha.get(Calendar.HOUR_OF_DAY), fecha.get(Calendar.MINUTE), true).show()
        }, fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH))
        // Days before today cannot be picked.
        dialogoFecha.datePicker.minDate = System.currentTimeMillis() - 1000
        dialogoFecha.show()
    }

    /** Registra el servicio (WSServiciosCliente.subGuardarServicio_ex2): al momento si reserva es null. */
    private fun subHttpGuardarServicio(reserva: Date?) {
        val usuario = ApplicationClass.getInstance().currentUsuario ?: return
        // Falls back to the offer the panel has selected when no detail type is set.
        val tipo = mainOfferInfo.beanDetalleTipoServicio ?: mainOfferInfo.selectedOffer
        val origen = rutaOrigen
        val destino = rutaDestinos.lastOrNull()
        // A type, an origin and a last stop are all required. Without them a toast shows and
        // nothing is sent.
        if (tipo == null || origen == null || destino == null) {
            SDToast.showToastCustom(this, getString(R.string.am_elija_servicio))
            return
        }
        // The panel gets the same date, null for an immediate order.
        mainOfferInfo.date = reserva
        // Read by subValidarSiEsReserva when the reply arrives.
        reservaPedida = reserva != null
        beanServicioDetalle.apply {
            // 0 on a first save. After a save that returned an id, that id is sent again.
            idServicio = idServicioReintento
            idCliente = usuario.idCliente
            idEmpresa = usuario.idEmpresa
            idCompany = ApplicationClass.getInstance().grupoNegocio
            mOrigen = BeanLocationPlaces(origen.latitude ?: 0.0, origen.longitude ?: 0.0).apply {
                address = origen.mainText.orEmpty()
                addressDesc = origen.secondaryText.orEmpty()
            }
            // Addresses are joined by fnTexto. Only the origin also keeps main and secondary text
            // apart in mOrigen.
            dirOrigen = fnTexto(origen)
            origenLatitud = origen.latitude ?: 0.0
            origenLongitud = origen.longitude ?: 0.0
            dirDestino = fnTexto(destino)
            destinoLatitud = destino.latitude ?: 0.0
            destinoLongitud = destino.longitude ?: 0.0
            isSinDestino = false
            idTipoPago = this@ActMain.idTipoPago
            idToken = tokenTarjeta.orEmpty()
            tipoServicio = tipo.idTipoServicio
            isAnticipada = reserva != null
            isAnticipadoAlMomento = false
            // A booking sends its chosen date in the 24-hour default format, and an immediate
            // order sends the current date.
            dtfechaServicio = if (reserva != null) SDDateTime.convertToString(reserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H)
            else SDDateTime.getCurrentStringDate()
            modoReserva = Configuracion.SERVICIO_TIPO_SMARTPHONE
            tiempoViaje = bTarifa?.tiempoViaje ?: 0
            kilometraje = bTarifa?.kilometros ?: 0.0
            // A non-numeric fare leaves the amounts as they were. Otherwise a fare of 30 with
            // surcharge 5 and discount 4 gives tarifaBase 25 and totalTarifa 26. The surcharge
            // comes off only if subSetRecargoDefaul has set isTieneRecargo.
            tipo.tarifa?.toDoubleOrNull()?.let {
                tarifaBase = it - (if (isTieneRecargo) valorRecargoIncremento else 0.0)
                totalTarifa = it - (tipo.descuento?.toDoubleOrNull() ?: 0.0) // menos el descuento de la promocion
                totalServicio = totalTarifa
            }
            totalEta = "0.00"
            idPromoActivacion = this@ActMain.idPromoActivacion
            centroCostoCodigo = mainOfferInfo.centroCostoCODIGO.orEmpty()
            idCentroCosto = centroCostoID
            pasajero = pasajeroNombre
            email = pasajeroEmail
            idPasajero = pasajeroID
            i040_Visita = pasajeroi040
            // Without a passenger phone, the user's own mobile is sent.
            telefono = pasajeroTelefono.ifEmpty { usuario.celular.orEmpty() }
            creacionUsuario = usuario.email
            modificoUsuario = usuario.email
        }
        // Serialized after every field is set; this JSON is what the web service receives.
        val json = BeanMapper.toJson(beanServicioDetalle)
        Log.i(TAG, "beanServicioDetalle = $json")
        showLoad(true)
        // Reuses the quote dialog with a sending message.
        progressDialog?.setMessage(getString(R.string.am_enviando))
        WSServiciosCliente(this, PROCESS_GUARDAR_SERVICIO)
            .subGuardarServicio_ex2(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)
    }

    private fun fnTexto(c: BeanCoordinate): String =
        listOfNotNull(c.favoriteAlias ?: c.mainText, c.secondaryText).filter { it.isNotBlank() }.joinToString(", ")

    /** Una reserva termina aqui; un pedido al momento sigue con la busqueda del conductor, como el detalle del servicio. */
    private fun subValidarSiEsReserva(bGeneric: BeanGeneric) {
        // A booking clears the retry id, since no search follows.
        if (reservaPedida) {
            idServicioReintento = 0
            SDToast.showToastCustom(this, getString(R.string.mp_registrar_servicio_reserva_creada))
            mainRecent.show()
            return
        }
        // A reply without values is read as empty, which leaves no retry id.
        val valores = bGeneric.values ?: hashMapOf()
        // The server's idservicio becomes the retry and cancel id; a missing or non-numeric value
        // gives 0.
        idServicioReintento = valores["idservicio"]?.toIntOrNull() ?: 0
        val notificados = valores["conductoresnotificados"]
        // The search starts when the setting asks for it, when drivers were notified, or when
        // busquedaForzosa is "1". Otherwise the no-driver sheet opens at once.
        if (Parameters.inmediatoReserva(this) || !notificados.isNullOrEmpty() || valores["busquedaForzosa"] == "1") {
            subBuscarConductor(bGeneric)
        } else {
            subSinConductor()
        }
    }

    /** Guarda el servicio y sus contadores y deja que SrvListener siga la busqueda del conductor. */
    private fun subBuscarConductor(bGeneric: BeanGeneric) {
        SDPreference.fnWrite(this, "key_beanGeneric", BeanMapper.toJson(bGeneric))
        // ActServiceProgress later reads this order JSON for the origin and destination.
        SDPreference.fnWrite(this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle))
        // Missing counters are stored as empty strings.
        SDPreference.fnWrite(this, "prefkey_IntervaloContador", bGeneric.values["INTERVALO_CONTADOR"].orEmpty())
        SDPreference.fnWrite(this, "prefkey_ClienteContador", bGeneric.values["CLIENTE_CONTADOR"].orEmpty())
        SDPreference.fnWrite(this, "prefkey_IntervaloConductor", bGeneric.values["CONDUCTOR_CONTADOR"].orEmpty())
        val filtro = IntentFilter().apply {
            addAction("action.mostrarcontador")
            addAction("action.gotoserviciocurso")
            addAction("action.backtosolicitarservicio")
        }
        // Registered once even across retries; subDetenerBusqueda undoes it.
        if (!receptorRegistrado) {
            // From TIRAMISU on, the receiver is registered as not exported, so only this app's
            // broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receptorBusqueda, filtro, RECEIVER_NOT_EXPORTED)
            else registerReceiver(receptorBusqueda, filtro)
            receptorRegistrado = true
        }
        // Started after the receiver is registered, so broadcasts the service sends right away are
        // caught.
        startService(Intent(this, SrvListener::class.java))
        // Back cannot dismiss the dialog; its cancel button cancels the service.
        dialogBusqueda = AlertDialog.Builder(this)
            .setMessage(R.string.am_buscando_conductor)
            .setCancelable(false)
            .setNegativeButton(R.string.mp_dlg_button_cancelar) { _, _ -> subAnularServicio() }
            .show()
    }

    /**
     * Runs on the main thread and handles only the three actions registered in subBuscarConductor.
     */
    private val receptorBusqueda = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.i(TAG, "receptorBusqueda: ${intent.action}")
            // mostrarcontador only rewrites the dialog message with the keyContador text.
            when (intent.action) {
                "action.mostrarcontador" ->
                    dialogBusqueda?.setMessage(getString(R.string.am_buscando_conductor_contador, intent.getStringExtra("keyContador").orEmpty()))
                "action.gotoserviciocurso" -> {
                    // On gotoserviciocurso the search stops and the retry id clears.
                    // ActServiceProgress then opens, and the recent panel is shown underneath.
                    subDetenerBusqueda()
                    idServicioReintento = 0
                    startActivity(Intent(this@ActMain, ActServiceProgress::class.java))
                    mainRecent.show()
                }
                "action.backtosolicitarservicio" -> {
                    // On backtosolicitarservicio the search stops and the retry-or-cancel sheet
                    // opens.
                    subDetenerBusqueda()
                    subSinConductor()
                }
            }
        }
    }

    private fun subDetenerBusqueda() {
        dialogBusqueda?.dismiss()
        dialogBusqueda = null
        // Leaves the receiver and service alone when no search was started, so onDestroy can
        // always call it.
        if (receptorRegistrado) {
            unregisterReceiver(receptorBusqueda)
            receptorRegistrado = false
            // The service is stopped only together with the receiver, since both start in
            // subBuscarConductor.
            stopService(Intent(this, SrvListener::class.java))
        }
    }

    /** Ningun conductor tomo el servicio: reintentar (con el mismo id) o dejarlo. */
    private fun subSinConductor() {
        // The first callback resends as an immediate order with the same retry id; the second
        // cancels.
        SDDialog.showDialogBottomSheetListener(this, getString(R.string.mp_act_detail_service_error_busqueda),
            { subHttpGuardarServicio(null) },
            { subAnularServicio() })
    }

    private fun subAnularServicio() {
        // The search stops before the cancel goes out.
        subDetenerBusqueda()
        val idServicio = idServicioReintento
        // The id is cleared first, so a second cancel finds 0 and sends nothing.
        idServicioReintento = 0
        // With no id, as after a booking or a failed save, nothing is sent to the server.
        if (idServicio <= 0) return
        val estado = BeanEstadoServicio().apply {
            setIdServicio(idServicio)
            setEstado(10)
            setMotivoCancelacion("")
            setIdMotivoCancelacion(0)
            setNotificarConductor(true)
            setNotificarCliente(false)
        }
        // A successful cancel shows a toast and returns to the recent panel through
        // PROCESS_ANULAR_SERVICIO.
        WSServiciosCliente(this, PROCESS_ANULAR_SERVICIO)
            .subAnularServicio(BeanMapper.toJson(estado), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)
    }

    //endregion

    private fun fnCoordenada(lugar: BeanPlaces) = BeanCoordinate().apply {
        // Turns a search result into a coordinate, with its name and description as the two text
        // lines.
        latitude = lugar.latitud
        longitude = lugar.longitud
        mainText = lugar.nombre
        secondaryText = lugar.descripcion
    }
}
