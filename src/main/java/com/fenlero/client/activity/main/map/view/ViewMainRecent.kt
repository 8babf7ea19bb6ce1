/*
 * Shows the current origin address and a list of favorite addresses in a bottom sheet over the
 * map, and passes user choices to the MainView and MainRecentView given to config. Tapping a
 * favorite asks mainView for an offer, with that favorite as the only coordinate. Tapping the
 * origin row asks recentView to navigate with index 0, and the travel button with index 1. A
 * layout listener keeps the sheet's peek height equal to the content height, capped by a dimension
 * resource, and reports the total height to mainView. Clicks do nothing until config and
 * setDirection have run, because the callbacks and location start as null.
 */
package com.fenlero.client.activity.main.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.fenlero.client.R
import com.fenlero.client.activity.adapter.AdapterAddressFavorite
import com.fenlero.client.activity.main.interfaces.MainRecentView
import com.fenlero.client.activity.main.interfaces.MainView
import com.fenlero.client.activity.main.views.handlerTime
import com.fenlero.client.activity.main.views.setSafeOnClickListener
import com.fenlero.client.databinding.ViewMainRecentBinding
import com.fenlero.client.databinding.ViewMainRecentBottomBinding

import pe.com.sietaxilogic.bean.BeanCoordinate
import pe.com.sietaxilogic.bean.BeanFavorito

class ViewMainRecent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMainRecentBinding = ViewMainRecentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true)
    private val bottomBinding: ViewMainRecentBottomBinding by lazy { binding.vmrViewBottom }

    /**
     * True only while the view is VISIBLE, so INVISIBLE and GONE both count as inactive; show and
     * hide use it to avoid repeating their work.
     */
    val active: Boolean
        get() = visibility == View.VISIBLE
    private val bottomSheetMain: BottomSheetBehavior<MaterialCardView> by lazy {
        BottomSheetBehavior.from(bottomBinding.root)
    }

    private var mainView: MainView? = null
    private var recentView: MainRecentView? = null
    /**
     * Set by setDirection; while it is null, favorite taps and both navigation clicks do nothing.
     */
    var location: BeanCoordinate? = null
    /**
     * When false, layout changes of the content container leave the peek height and the reported
     * height unchanged.
     */
    var resize: Boolean = true

    private val adapterFavorites: AdapterAddressFavorite by lazy {
        AdapterAddressFavorite({
            val coordinate = BeanCoordinate().apply {
                latitude = it.latitudOrigen
                longitude = it.longitudOrigen
                mainText = it.nombreOrigen
                secondaryText = it.descripcionOrigen
            }
            // The favorite's origin fields become one coordinate, spread as varargs, sent with
            // operation code 30 and recent set.
            location?.let { it1 ->
                mainView?.requestOffer(
                    operation = 30,
                    coordinates = *arrayListOf(coordinate).toTypedArray(),
                    location = it1,
                    recent = true
                )
            }
        }, {
            mainView?.requestDeleteAddressFavorite(it)
        })
    }

    /**
     * Capped content height plus the button.
     */
    private val bottomHeight: Int
        get() = calculatePeekHeight() + binding.vmrViewButton.height

    init {
        bottomBinding.vmrRvAddresses.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = ConcatAdapter(adapterFavorites)
        }

        bottomBinding.vmrViewBottomContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (!resize) return@addOnLayoutChangeListener

            // The height is read now but applied 100 ms later with animation; for example, a 900
            // px container with a 600 px limit peeks at 600 px.
            val height = calculatePeekHeight()
            mainView?.bottomHeight(bottomHeight)
            handlerTime({
                bottomSheetMain.setPeekHeight(height, true)
            }, 100L)
        }

        bottomSheetMain.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset goes from 0 when collapsed to 1 when expanded, so the status bar
                // strip fades in as the sheet opens.
                binding.vmrViewStatusBar.alpha = slideOffset
            }
        })

        bottomBinding.vmrViewDirectionOrigin.setSafeOnClickListener {
            // The click is also ignored when mainView is null, since null is not equal to false.
            if (mainView?.isProgressDialogVisible() == false)
                location?.let {
                    recentView?.navigateRecentToAddress(0, it)
                }
        }

        binding.vmrBtnTravel.setSafeOnClickListener {
            if (mainView?.isProgressDialogVisible() == false)
                location?.let {
                    recentView?.navigateRecentToAddress(1, it)
                }
        }
    }

    fun config(mainView: MainView, recentView: MainRecentView) {
        this.mainView = mainView
        this.recentView = recentView
    }

    fun show() {
        if (!active) {
            mainView?.showAndHideRecent()
            // Collapsing before the view becomes visible makes the sheet reappear at its peek
            // height, whatever state it was left in.
            bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
            visibility = View.VISIBLE
            mainView?.bottomHeight(bottomHeight)
            mainView?.mapsClear()
            mainView?.mapsMove(true)
        }
    }

    fun hide() {
        if (active) {
            bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
            visibility = View.GONE
        }
    }

    fun setDirection(location: BeanCoordinate) {
        this.location = location
        // The favorite alias is used if present; otherwise the label is "mainText, secondaryText".
        location.favoriteAlias?.let {
            bottomBinding.vmrTxvDirectionOrigin.text = it
        }
            ?: kotlin.run { bottomBinding.vmrTxvDirectionOrigin.text = String.format("%s, %s", location.mainText, location.secondaryText) }
    }

    fun postHttpAddressesFavorites(beanFavorito: List<BeanFavorito>) {
        adapterFavorites.setItems(beanFavorito.toMutableList())
    }

    fun onMove() {
        // Pairs with onMoveEnd: the favorites and the travel button stop taking clicks, and those
        // views plus the origin row drop to half opacity until onMoveEnd restores them.
        adapterFavorites.setClickable(false)
        binding.vmrBtnTravel.isClickable = false
        bottomBinding.vmrViewDirectionOrigin.alpha = 0.5f
        bottomBinding.vmrRvAddresses.alpha = 0.5f
        binding.vmrBtnTravel.alpha = 0.5f
    }

    fun onMoveEnd() {
        adapterFavorites.setClickable(true)
        binding.vmrBtnTravel.isClickable = true
        bottomBinding.vmrViewDirectionOrigin.alpha = 1f
        bottomBinding.vmrRvAddresses.alpha = 1f
        binding.vmrBtnTravel.alpha = 1f
    }

    // Content height, capped at the sheet's maximum size
    private fun calculatePeekHeight(): Int {
        val sizeLimit = context.resources.getDimension(R.dimen.view_main_sheet_max).toInt()
        val contentHeight = bottomBinding.vmrViewBottomContainer.height
        // The same as the smaller of contentHeight and sizeLimit; the dimension is truncated to
        // whole pixels.
        return if (contentHeight > sizeLimit) sizeLimit else contentHeight
    }

}
