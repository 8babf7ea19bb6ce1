/*
 * Drives the address panel over the map, where the user searches for and confirms an origin and
 * one or more destinations before an offer is requested. Assigning `flow` rebuilds the layout:
 * SEARCH shows a text field with delayed autocomplete and favorites, CONFIRM shows the chosen
 * point and moves the map to it. Taps in the favorite or place lists fill `currentLocation`,
 * `selectedLocation` and `positionLocation`, then switch to CONFIRM. `config` must be called
 * first, because every host call goes through nullable `mainView` and `addressView`, and results
 * come back through `postHttpAddressesFavorites` and `postHttpGeoAutocomplete`. Confirming ends in
 * `requestOffer` with the origin first and then the destinations, taken from `adapterSearch` plus
 * `currentLocation` for RECENT or from `allPlaces` for TAG.
 */
package com.fenlero.client.activity.main.map.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlero.client.R
import com.fenlero.client.activity.adapter.AdapterAddressFavorite
import com.fenlero.client.activity.adapter.AdapterAddressGeo
import com.fenlero.client.activity.adapter.AdapterAddressSearch
import com.fenlero.client.activity.main.interfaces.MainAddressView
import com.fenlero.client.activity.main.interfaces.MainView
import com.fenlero.client.activity.main.views.AddressView
import com.fenlero.client.activity.main.views.NavigationFlow
import com.fenlero.client.activity.main.views.setSafeOnClickListener
import com.fenlero.client.databinding.ViewMainAddressBinding
import java.util.Timer
import java.util.TimerTask
import pe.com.sielibsdroid.bean.BeanMapper
import pe.com.sietaxilogic.bean.BeanCoordinate
import pe.com.sietaxilogic.bean.BeanFavorito
import pe.com.sietaxilogic.bean.BeanPlaces
import pe.com.sietaxilogic.util.Parameters

/**
 * Custom view for the address flow: search, list from Places, favorites, and confirm location.
 */
@Suppress("CanBeVal")
class ViewMainAddress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both hosts stay null until `config`, and each use is a safe call, so any interaction before
     * `config` is silently skipped.
     */
    private var mainView: MainView? = null
    private var addressView: MainAddressView? = null
    /**
     * Inflated with attachToRoot true, so the layout becomes this frame's child at construction.
     */
    val binding = ViewMainAddressBinding.inflate(LayoutInflater.from(context), this, true)

    private var bottomHeight: Int = 0
    /**
     * Holds the pending delayed search; a cancelled `Timer` cannot schedule again, so a fresh one
     * is created for each new search.
     */
    private var timer: Timer? = null

    /**
     * `show` and `hide` check this, so repeated calls while already visible or hidden do nothing.
     */
    val active: Boolean
        get() = this.visibility == VISIBLE

    // Current navigation flow type
    var navigation: NavigationFlow.ToAddress = NavigationFlow.ToAddress.RECENT
        set(value) {
            field = value
            // Both branches hide the added-destinations list; `setupConfirmView` can show it again
            // for RECENT when destinations exist.
            when (value) {
                NavigationFlow.ToAddress.RECENT -> binding.vmaRvAddress.visibility = GONE
                NavigationFlow.ToAddress.TAG -> binding.vmaRvAddress.visibility = GONE
            }
        }

    /**
     * Set in init to the configured multi-destination count minus one and compared with the size
     * of `adapterSearch`; with a count of 4 the value is 3, and the add action hides once three
     * destinations are stored.
     */
    var maxListaDestino = 0

    /**
     * Index into `allPlaces` that a TAG confirmation overwrites.
     */
    var position: Int = 0

    private var isGoingToFavorite: Boolean = false

    /**
     * The setter runs the matching setup on every assignment, even when the value is unchanged, so
     * reassigning rebuilds the panel.
     */
    var flow: AddressView = AddressView.CONFIRM
        set(value) {
            field = value
            when (value) {
                AddressView.SEARCH -> setupSearchView()
                AddressView.CONFIRM -> setupConfirmView()
            }
        }

    /**
     * In TAG navigation, element 0 is the origin and the rest are destinations; back and confirm
     * in TAG read index 0, so an empty list throws IndexOutOfBoundsException.
     */
    var allPlaces: MutableList<BeanCoordinate> = mutableListOf()
    /**
     * `currentLocation` is the point shown and submitted on confirm.
     */
    private var currentLocation: BeanCoordinate = BeanCoordinate()
    /**
     * `selectedLocation` is where the map moves when the confirm view opens.
     */
    private var selectedLocation: BeanCoordinate = BeanCoordinate()
    /**
     * `positionLocation` is where the current-position button moves the map.
     */
    var positionLocation: BeanCoordinate = BeanCoordinate()
    /**
     * True while the origin is being chosen; `setdirection` clears it once the origin is
     * confirmed, and `setupConfirmView` and `setupSearchView` read it.
     */
    var isOriginView = true
    var origin = BeanCoordinate()
    /**
     * Holds the destinations added so far, not search results; `setdirection` submits them in
     * order.
     */
    val adapterSearch: AdapterAddressSearch by lazy { AdapterAddressSearch() }

    /**
     * Tapping a favorite builds a coordinate from its origin fields, points all three locations at
     * it and opens the confirm view; the second callback asks the host to delete the favorite.
     */
    private val adapterFavorites: AdapterAddressFavorite by lazy {
        AdapterAddressFavorite({ item ->
            val coordinate = BeanCoordinate()
            coordinate.latitude = item.latitudOrigen
            coordinate.longitude = item.longitudOrigen
            coordinate.mainText = item.nombreOrigen
            coordinate.secondaryText = item.descripcionOrigen
            currentLocation = coordinate
            selectedLocation = coordinate
            positionLocation = coordinate
            flow = AddressView.CONFIRM
        }, { item ->
            mainView?.requestDeleteAddressFavorite(item)
        })
    }
    private val adapterAddress: AdapterAddressGeo by lazy {
        AdapterAddressGeo({ item ->
            val coordinate = BeanCoordinate()
            coordinate.mainText = item.nombre
            coordinate.secondaryText = item.descripcion
            // `currentLocation` refers to the same object, so the latitude and longitude set on
            // the next lines still reach it.
            currentLocation = coordinate
            coordinate.latitude = item.latitud
            coordinate.longitude = item.longitud
            selectedLocation = currentLocation
            positionLocation = currentLocation
            flow = AddressView.CONFIRM
        }, { item ->
            val coordinate = BeanCoordinate()
            coordinate.mainText = item.nombre
            coordinate.secondaryText = item.descripcion
            // The second callback also replaces `currentLocation` before handing the raw place to
            // `navigateToFavorite`.
            currentLocation = coordinate
            coordinate.latitude = item.latitud
            coordinate.longitude = item.longitud
            mainView?.navigateToFavorite(item)
        })
    }

    init {
        // Created here so the first `timer?.cancel()` from a keystroke has an object to cancel.
        timer = Timer()
        // preparing recycler directions
        binding.vmaRvDirections.layoutManager = LinearLayoutManager(context)
        binding.vmaRvDirections.setHasFixedSize(true)
        // One list shows favorites first and then place results below them.
        binding.vmaRvDirections.adapter =
            ConcatAdapter(adapterFavorites, adapterAddress)

        // preparing recycler addresses (added)
        binding.vmaRvAddress.layoutManager = LinearLayoutManager(context)
        binding.vmaRvAddress.setHasFixedSize(false)
        maxListaDestino = (Parameters.CANTIDAD_MULTIDESTINO(context)) - 1
        binding.vmaRvAddress.adapter = adapterSearch

        binding.vmaEdtSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    val direction = binding.vmaEdtSearch.text.toString().trim()
                    // Only searches with three or more characters, but still consumes the Done
                    // action for shorter text; other actions return false so default handling
                    // runs.
                    if (direction.length > 2) {
                        initSearch(direction)
                    }
                    return@setOnEditorActionListener true
                }
            }
            false
        }

        // All watchers' `onTextChanged` run before any `afterTextChanged`, so the previous search
        // is cancelled before the second watcher schedules its replacement.
        binding.vmaEdtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                timer?.cancel()
            }
        })

        binding.vmaEdtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Edits made while the field lacks focus are ignored, including the `setText("")`
                // in `setupSearchView` unless the field already has focus.
                if (binding.vmaEdtSearch.hasFocus()) {
                    binding.vmaRvDirections.alpha = 0.5f
                    val searchValue = binding.vmaEdtSearch.text.toString().trim()
                    if (searchValue.isNotEmpty()) {
                        // A new `Timer` is needed because the previous one was cancelled in
                        // `onTextChanged`.
                        timer = Timer()
                        // search runs once typing has paused for 3 seconds
                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                // `run` executes on the timer thread, so `post` moves the search
                                // onto the UI thread; `searchValue` is the text captured when the
                                // search was scheduled.
                                post { initSearch(searchValue) }
                            }
                        }, 3000L)
                    } else {
                        // Clearing the text restores list opacity, drops old place results and
                        // reloads favorites.
                        binding.vmaRvDirections.alpha = 1f
                        adapterAddress.setItems(arrayListOf())
                        addressView?.getAddressesFavorites()
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // In CONFIRM, the action opens search for the origin; for a RECENT destination it first
        // stores `currentLocation` as a stop; for TAG it only opens search.
        binding.vmaIvAction.setSafeOnClickListener {
            when (flow) {
                AddressView.SEARCH -> Unit
                AddressView.CONFIRM -> {
                    if (isOriginView) {
                        flow = AddressView.SEARCH
                    } else {
                        when (navigation) {
                            NavigationFlow.ToAddress.RECENT -> {
                                positionLocation = currentLocation
                                adapterSearch.addItem(currentLocation)
                                flow = AddressView.SEARCH
                                // Checked after adding: with a maximum of 3, the third added stop
                                // makes the size 3 and hides the action.
                                if (maxListaDestino == adapterSearch.getItems().size) {
                                    binding.vmaIvAction.visibility = GONE
                                }
                            }
                            NavigationFlow.ToAddress.TAG -> {
                                positionLocation = currentLocation
                                flow = AddressView.SEARCH
                            }
                        }
                    }
                }
            }
        }

        // RECENT hands back to the host; TAG re-sends the route built from `allPlaces` unchanged,
        // as a request that is not new.
        binding.vmaBtnBack.setSafeOnClickListener {
            when (navigation) {
                NavigationFlow.ToAddress.RECENT -> {
                    addressView?.navigateAddressToRecent()
                }
                NavigationFlow.ToAddress.TAG -> {
                    // Complete Route
                    val origen: BeanCoordinate = allPlaces[0]
                    val places: Array<BeanCoordinate> = allPlaces.drop(1).toTypedArray()
                    mainView?.requestOffer(
                        30,
                        null,
                        null,
                        null,
                        null,
                        null,
                        origen,
                        *places,
                        isNewRequest = false
                    )
                }
            }
        }

        binding.vmaBtnMap.setSafeOnClickListener {
            hideKeyboard(it!!)
            when (flow) {
                AddressView.CONFIRM -> {}
                AddressView.SEARCH -> flow = AddressView.CONFIRM
            }
        }

        binding.vmaBtnCurrentPosition.setSafeOnClickListener {
            // Falls back to `origin` when `positionLocation` equals a newly built default
            // coordinate, meaning nothing has been picked yet.
            if (positionLocation == BeanCoordinate()) {
                mainView?.moveMap(origin, null)
            } else {
                mainView?.moveMap(positionLocation, null)
            }
        }

        binding.amcBtnAirport.setSafeOnClickListener {
            mainView?.getAirportLocation()
        }

        binding.vmaBtnConfirm.setSafeOnClickListener { setdirection() }
    }

    /**
     * Confirm action, handled only in CONFIRM. For a RECENT origin it stores the point and moves
     * on to destination search; for a RECENT destination or TAG it sends `requestOffer` as
     * described below.
     */
    fun setdirection() {
        when (flow) {
            AddressView.SEARCH -> { }
            AddressView.CONFIRM -> {
                when (navigation) {
                    NavigationFlow.ToAddress.RECENT -> {
                        if (isOriginView) {
                            isOriginView = false
                            origin = currentLocation
                            positionLocation = origin
                            flow = AddressView.SEARCH
                        } else {
                            // `!= false` returns both when `mainView` is null and when the
                            // progress dialog is showing.
                            if (mainView?.isProgressDialogVisible() != false)
                                return
                            Log.e("TAG", "setdirection: ${BeanMapper.toJson(adapterSearch.getItems())}")
                            val location = adapterSearch.getItems()
                            // The point being confirmed goes after the stops added earlier, giving
                            // the order origin, stops, current point; with stops A and B and
                            // current C the request receives origin, A, B, C.
                            location.add(currentLocation)
                            mainView?.requestOffer(30, 0, null, null, null, null, origin, *location.toTypedArray(), isNewRequest = true)
                        }
                    }
                    NavigationFlow.ToAddress.TAG -> {
                        Log.e("TAG", "setdirection: 111${adapterSearch.getItems()}")
                        if (mainView?.isProgressDialogVisible() != false)
                            return
                        // position must be a valid index into allPlaces. Position 0 replaces the
                        // origin itself.
                        allPlaces[position] = currentLocation
                        // With `allPlaces` [O, D1, D2] and `position` 2, D2 is replaced by
                        // `currentLocation` and the request receives O followed by D1 and the new
                        // point.
                        val origen: BeanCoordinate = allPlaces[0]
                        val places: Array<BeanCoordinate> = allPlaces.drop(1).toTypedArray()
                        mainView?.requestOffer(30, null, null, null, null, null, origen, *places, isNewRequest = false)
                    }
                }
            }
        }
    }

    fun config(mainView: MainView, addressView: MainAddressView) {
        this.mainView = mainView
        this.addressView = addressView
    }

    /**
     * Runs only when hidden: notifies the host, becomes visible, reports `bottomHeight`, clears
     * the map and re-enables the controls.
     */
    fun show() {
        if (!active) {
            mainView?.showAndHideAddress()
            visibility = VISIBLE
            mainView?.bottomHeight(bottomHeight)
            mainView?.mapsClear()
            onMoveEnd()
        }
    }

    /**
     * Cancels any pending search so no search result arrives while the panel is hidden.
     */
    fun hide() {
        if (active) {
            visibility = GONE
            timer?.cancel()
            isGoingToFavorite = false
            onMoveEnd()
        }
    }

    /**
     * Returns to origin selection and empties all three lists; `flow`, `currentLocation` and
     * `positionLocation` keep their values.
     */
    fun clear() {
        isOriginView = true
        adapterAddress.setItems(arrayListOf())
        adapterFavorites.setItems(arrayListOf())
        adapterSearch.setItems(arrayListOf())
        resetHeight()
        origin = BeanCoordinate()
        selectedLocation = BeanCoordinate()
    }

    /**
     * Sets the origin as the remembered, map-target and displayed point in one call.
     */
    fun setOriginLoc(origin: BeanCoordinate) {
        this.origin = origin
        selectedLocation = origin
        positionLocation = origin
        setLocation(origin)
    }

    /**
     * Row 0 always edits the origin in the confirm view; other rows open search in RECENT and
     * confirm in TAG. `isOriginView` is set before `flow` because the `flow` setter reads it.
     */
    fun setView(row: Int) {
        when (navigation) {
            NavigationFlow.ToAddress.RECENT -> {
                if (row == 0) {
                    isOriginView = true
                    flow = AddressView.CONFIRM
                } else {
                    isOriginView = false
                    flow = AddressView.SEARCH
                }
            }
            NavigationFlow.ToAddress.TAG -> {
                if (row == 0) {
                    isOriginView = true
                    flow = AddressView.CONFIRM
                } else {
                    isOriginView = false
                    flow = AddressView.CONFIRM
                }
            }
        }
    }

    /**
     * Cancels any pending search, sets title and icons for origin or destination, then swaps the
     * search panel for the confirm panel.
     */
    private fun setupConfirmView() {
        timer?.cancel()
        if (isOriginView) {
            binding.vmaTxvTitle.text = String.format("%s", "Punto de partida")
            binding.vmaRvAddress.visibility = GONE
            binding.vmaIvAddressConfirm.setImageResource(R.drawable.svg_origin)
            binding.vmaIvAction.setImageResource(R.drawable.svg_address_close)
            binding.vmaIvAction.visibility = VISIBLE
        } else {
            binding.vmaTxvTitle.text = String.format("%s", "Punto de destino")
            when (navigation) {
                NavigationFlow.ToAddress.RECENT -> {
                    binding.vmaIvAddressConfirm.setImageResource(R.drawable.svg_destination)
                    binding.vmaIvAction.setImageResource(R.drawable.svg_destination_plus)
                    if (adapterSearch.getItems().isNotEmpty()) {
                        binding.vmaRvAddress.visibility = VISIBLE
                    } else {
                        binding.vmaRvAddress.visibility = GONE
                    }
                    showMultiDestiny()
                }
                NavigationFlow.ToAddress.TAG -> {
                    binding.vmaIvAddressConfirm.setImageResource(R.drawable.svg_destination)
                    binding.vmaIvAction.setImageResource(R.drawable.svg_address_close)
                }
            }
        }
        binding.vmaMcDirections.visibility = GONE
        binding.vmaViewConfirm.visibility = VISIBLE
        binding.vmaViewSearch.visibility = GONE
        binding.vmaBtnCurrentPosition.visibility = VISIBLE
        binding.vmaBtnConfirm.visibility = VISIBLE
        binding.amcBtnAirport.visibility = VISIBLE
        addressView?.addressViewAndKeyboard(isOriginView, binding.vmaEdtSearch)
        // Runs after a 100 ms delay and uses whatever `selectedLocation` holds at that moment,
        // moving the map at zoom 16.5 and showing the point's text.
        postDelayed(object : Runnable {
            override fun run() {
                mainView?.moveMap(selectedLocation, 16.5f)
                setLocation(selectedLocation)
            }
        }, 100)
    }

    /**
     * Clears the field and both result lists, shows the search panel and asks the host for
     * favorites, which arrive later through `postHttpAddressesFavorites`.
     */
    private fun setupSearchView() {
        if (isOriginView) {
            binding.vmaTxvTitle.text = String.format("%s", "Punto de partida")
            binding.vmaIvAddressSearch.setImageResource(R.drawable.svg_origin)
        } else {
            binding.vmaTxvTitle.text = String.format("%s", "Punto de destino")
            binding.vmaIvAddressSearch.setImageResource(R.drawable.svg_destination)
        }
        binding.vmaIvAction.visibility = GONE
        binding.vmaEdtSearch.setText("")
        adapterAddress.setItems(arrayListOf())
        adapterFavorites.setItems(arrayListOf())
        resetHeight()
        binding.vmaMcDirections.visibility = VISIBLE
        binding.vmaViewConfirm.visibility = GONE
        binding.vmaViewSearch.visibility = VISIBLE
        binding.vmaBtnCurrentPosition.visibility = GONE
        binding.amcBtnAirport.visibility = GONE
        binding.vmaBtnConfirm.visibility = GONE
        binding.vmaEdtSearch.requestFocus()
        addressView?.getAddressesFavorites()
        addressView?.addressViewAndKeyboard(isOriginView, binding.vmaEdtSearch)
    }

    /**
     * Clears favorites so that only the autocomplete results, delivered through
     * `postHttpGeoAutocomplete`, fill the list.
     */
    private fun initSearch(direction: String) {
        addressView?.getGeoAutocomplete(direction)
        adapterFavorites.setItems(arrayListOf())
    }

    /**
     * Undoes the fixed height set for long result lists so the list wraps its rows again.
     */
    private fun resetHeight() {
        val params = binding.vmaRvDirections.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.vmaRvDirections.layoutParams = params
    }

    /**
     * Changes only the map target; the shown text and `currentLocation` stay as they are.
     */
    fun selectLocation(location: BeanCoordinate) {
        selectedLocation = location
    }

    /**
     * A favorite alias takes the main line and pushes the place name to the secondary line;
     * otherwise the place's own main and secondary text are shown.
     */
    fun setLocation(location: BeanCoordinate) {
        currentLocation = location
        selectedLocation = location
        if (location.favoriteAlias != null) {
            binding.vmaTxvAddressMain.text = location.favoriteAlias
            binding.vmaTxvAddressSecondary.text = location.mainText
        } else {
            binding.vmaTxvAddressMain.text = location.mainText
            binding.vmaTxvAddressSecondary.text = location.secondaryText
        }
    }

    fun showLocated(show: Boolean) {
        binding.vmaBtnCurrentPosition.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The add-destination action shows only when multi-destination creation is enabled and fewer
     * than `maxListaDestino` stops are stored.
     */
    fun showMultiDestiny() {
        if (Parameters.CREACION_SERVICIO_MULTIDESTINO(context)) {
            if (adapterSearch.getItems().size < maxListaDestino) {
                binding.vmaIvAction.visibility = VISIBLE
            } else {
                binding.vmaIvAction.visibility = GONE
            }
        } else {
            binding.vmaIvAction.visibility = GONE
        }
    }

    /**
     * Disables every tap target and dims controls while the map moves; `onMoveEnd` restores
     * exactly the same set.
     */
    fun onMove() {
        adapterAddress.clickable = false
        adapterFavorites.clickable = false
        binding.vmaBtnBack.isClickable = false
        binding.vmaBtnConfirm.isClickable = false
        binding.vmaIvAction.isClickable = false
        binding.vmaBtnCurrentPosition.isClickable = false
        binding.amcBtnAirport.isClickable = false
        binding.vmaMcDirectionsDetail.alpha = 0.5F
        binding.vmaBtnConfirm.alpha = 0.5f
        binding.amcBtnAirport.alpha = 0.5f
    }

    fun onMoveEnd() {
        adapterAddress.clickable = true
        adapterFavorites.clickable = true
        binding.vmaBtnBack.isClickable = true
        binding.vmaBtnConfirm.isClickable = true
        binding.amcBtnAirport.isClickable = true
        binding.vmaIvAction.isClickable = true
        binding.vmaBtnCurrentPosition.isClickable = true
        binding.vmaMcDirectionsDetail.alpha = 1F
        binding.vmaBtnConfirm.alpha = 1f
        binding.amcBtnAirport.alpha = 1f
    }

    /**
     * The cast checks only that the response is a List; element types are unchecked, and a null
     * response fails the cast.
     */
    fun postHttpAddressesFavorites(responseObject: Any?) {
        val lis: List<BeanFavorito> = responseObject as List<BeanFavorito>
        adapterFavorites.setItems(lis.toMutableList())
    }

    fun postHttpGeoAutocomplete(responseObject: Any?) {
        // The response must be an ArrayList of places, and a null response fails the cast.
        val list: ArrayList<BeanPlaces> = responseObject as ArrayList<BeanPlaces>
        binding.vmaRvDirections.alpha = 1f
        adapterAddress.setItems(list)
        // Caps the results list at five rows of 72 dp. With five or fewer results the list wraps
        // its content.
        val dp = 72 * 5
        // At a display density of 2.0 the cap is 72 * 5 * 2 = 720 px, used only when more than
        // five results arrive.
        val factorDp =
            (dp * binding.root.context.resources.displayMetrics.density).toInt()
        if (list.size > 5) {
            val params = binding.vmaRvDirections.layoutParams
            params.height = factorDp
            binding.vmaRvDirections.layoutParams = params
        } else {
            resetHeight()
        }
        // The keyboard is closed after results arrive so that the list is not covered.
        hideKeyboard(binding.vmaRvDirections)
    }

    /**
     * Uses the given view's window token, so the view must be attached for the keyboard to close.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
