/*
 * Shows the fare offer in a bottom sheet over the map: a list of service types plus payment,
 * passenger, cost center, project, promotion, invoicing and airport rows, and the schedule and
 * confirm buttons. The host first calls config to attach a MainView and a MainOfferInfoView. Until
 * then every callback reaches them through ?. and does nothing. setOfferAndExtras loads a fare
 * response, sets row and button visibility from parameters and master data, and fills the adapter
 * with the selected type first. Picking a row stores the selection, collapses the sheet and tells
 * MainView to redraw the route. setupReload re-clicks the stored selection after hide or a new
 * offer has set reload.
 */
package com.fenlero.client.activity.main.map.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.fenlero.client.ApplicationClass
import com.fenlero.client.R
import com.fenlero.client.activity.adapter.AdapterServiceType
import com.fenlero.client.activity.main.interfaces.MainOfferInfoView
import com.fenlero.client.activity.main.interfaces.MainView
import com.fenlero.client.activity.main.map.components.marker.AddressMarker
import com.fenlero.client.activity.main.map.components.marker.InfoMarker
import com.fenlero.client.activity.main.views.NXView
import com.fenlero.client.activity.main.views.handlerTime
import com.fenlero.client.activity.main.views.setSafeOnClickListener
import com.fenlero.client.databinding.ViewMainOfferInfoBinding
import com.fenlero.client.databinding.ViewMainOfferInfoBottomBinding
import com.fenlero.client.databinding.ViewOptionsV2Binding

import java.util.Date

import pe.com.sietaxilogic.bean.BeanCoordinate
import pe.com.sietaxilogic.bean.BeanServicioDet
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3
import pe.com.sietaxilogic.dao.DaoMaestros
import pe.com.sietaxilogic.estados.TipoPago
import pe.com.sietaxilogic.util.Parameters

class ViewMainOfferInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this with attachToParent true inflates the layout straight into this FrameLayout.
     */
    val binding = ViewMainOfferInfoBinding.inflate(LayoutInflater.from(context), this, true)
    val bottomBinding: ViewMainOfferInfoBottomBinding by lazy { binding.vmoiViewBottom }
    /**
     * The behavior is created lazily from the bottom card's root, so that root must carry a
     * BottomSheetBehavior in its layout.
     */
    private val bottomSheetMain: BottomSheetBehavior<MaterialCardView> by lazy { BottomSheetBehavior.from(bottomBinding.root) }
    val optionBinding: ViewOptionsV2Binding by lazy { binding.includeOptions }
    var offer: BeanResponseConsultarTarifaV3? = null
    var beanServicioDetalle: BeanServicioDet? = null
    /**
     * Holds the origin as element 0 and the destinations after it. setPaymentInfo, getOrigin and
     * getDestinations cast every element to BeanCoordinate.
     */
    var extras: ArrayList<Any>? = null
    var selectedOffer: BeanRespConsTarifaTipoVehiculoServicio? = null
    var selectedServiceType: String? = null
    var selectedPolyline: String? = null
    var date: Date? = null
    var currentIdSelected: Int? = null
    var card_DNI: String? = null
    var paymentId: Int? = null
    var paymentCard: String? = null
    var centroCostoCODIGO: String? = ""
    private var offerInfoView: MainOfferInfoView? = null
    private var mainView: MainView? = null
    /**
     * Starts as an empty response and is replaced by setOfferAndExtras. The adapter callback,
     * button config and airport row all read it.
     */
    var bTarifa: BeanResponseConsultarTarifaV3 = BeanResponseConsultarTarifaV3()
    var beanTarifaGrupo: BeanTarifaGrupoV3? = null
    var listDetalleTipoServicio: List<BeanRespConsTarifaTipoVehiculoServicio>? =
        null
    var beanDetalleTipoServicio: BeanRespConsTarifaTipoVehiculoServicio? = null
    /**
     * True until the card payment screen has been opened once by setTypePayment.
     */
    var primera_carga = true
    var item_selection = 0
    /**
     * Raised by hide and setOfferAndExtras and consumed by setupReload, so the selection is
     * replayed at most once per raise.
     */
    private var reload = false
    private var suppressSelection = false

    val adapter: AdapterServiceType by lazy {
        // Runs when a service type is picked. It copies the item into all the selection fields,
        // collapses the sheet, draws this fare's polyline and has MainView refresh the surcharge,
        // the service type and the selection.
        AdapterServiceType {
            selectedOffer = it
            selectedServiceType = it.tipoServicio
            selectedPolyline = bTarifa.polyline
            currentIdSelected = it.idTipoServicio
            beanDetalleTipoServicio = it
            bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
            mainView?.mapsDrawPolyline(bTarifa.polyline, true)
            mainView?.subSetRecargoDefaul()
            mainView?.subObtenerTipoServicio()
            mainView?.selectTypeService(it.idTipoServicio)
        }
    }
    val active: Boolean
        get() = visibility == View.VISIBLE

    init {
        bottomBinding.vmoibRvTypeService.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bottomBinding.vmoibRvTypeService.setHasFixedSize(true)
        bottomBinding.vmoibRvTypeService.adapter = adapter
        // Each layout pass of the bottom container recomputes the peek from the current header
        // height and item count. The fixed bottomHeight goes to MainView and to the animated
        // spacer. The new peek is applied, animated, through handlerTime with 100.
        bottomBinding.vmoiViewBottomContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val peek = calculatePeekHeight()
            mainView?.bottomHeight(bottomHeight)
            NXView.setHeightAnim(binding.vmoiViewCustomBottom, bottomHeight)
            handlerTime({ bottomSheetMain.setPeekHeight(peek, true) }, 100)
        }
        bottomSheetMain.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
            }

            // Between collapsed and expanded the offset runs from 0 to 1, so the status bar fades
            // in as the sheet opens.
            override fun onSlide(view: View, slideOffset: Float) {
                binding.vmoiViewStatusBar.alpha = slideOffset
            }
        })
        binding.includeOptions.lytPaymentType.setSafeOnClickListener {
            offerInfoView?.navigateOfferInfoToPayment()
        }
        binding.vmoiBtnSchedule.setSafeOnClickListener { mainView?.schudele() }
        binding.vmoiBtnConfirm.setSafeOnClickListener { mainView?.immediate() }
        binding.includeOptions.detServLytPasajero.setSafeOnClickListener {
            offerInfoView?.navigateOfferInfoToOtherUser()
        }
        binding.includeOptions.detServLytCosto.setSafeOnClickListener {
            // The current user's cost center code is kept in centroCostoCODIGO before it is handed
            // to the cost center screen.
            val codigo = ApplicationClass.getInstance().currentUsuario.codCentroCosto
            centroCostoCODIGO = codigo
            offerInfoView?.navigateOfferInfoToCostCenter(codigo)
        }

        binding.includeOptions.detServLytDetallePromocion.setSafeOnClickListener {
            offerInfoView?.subResultActivityPromocion()
        }
        binding.includeOptions.detServLytOptions.setSafeOnClickListener {
            mainView?.subShowDialogOpciones()
        }
        binding.includeOptions.detServLytProyecto.setSafeOnClickListener {
            mainView?.subObtenerProyecto()
        }
    }

    private val bottomHeight get() = 1250

    fun config(mainView: MainView, offerInfoView: MainOfferInfoView) {
        this.mainView = mainView
        this.offerInfoView = offerInfoView
    }

    /**
     * Only acts when hidden, so repeated calls do not notify MainView or move the map again.
     */
    fun show() {
        if (!active) {
            mainView?.showAndHideOfferInfo()
            showLoading(false)
            visibility = VISIBLE
            mainView?.bottomHeight(bottomHeight)
            mainView?.mapsMove(true)
        }
    }

    /**
     * Setting reload here makes the next setupReload re-select and re-click the stored service
     * type.
     */
    fun hide() {
        if (active) {
            visibility = GONE
            reload = true
            showLoading(false)
        }
    }

    /**
     * Resets the route, date, selected id and payment. selectedOffer, selectedServiceType and the
     * fare fields are left as they are.
     */
    fun clear() {

        offer = null
        extras = null
        date = null
        currentIdSelected = null
        paymentId = null
        paymentCard = null
    }

    fun showLoading(show: Boolean) {

     }

    fun showLocated(show: Boolean) {

     }

    fun markerClick(info: AddressMarker) {
        // A marker id of 0 is ignored. Any other id, and the marker's locations, open the address
        // screen.
        if (info.id.toInt() != 0) {
            offerInfoView?.navigateOfferInfoToAddress(info.id.toInt(), info.locations)
        }
    }

    fun markerClick(info: InfoMarker) {
        if (info.id.toInt() != 0) {
            offerInfoView?.navigateOfferInfoToAddress(info.id.toInt(), info.locations)
        }
    }

    private fun setupView() {
        if (Parameters.clientePedirOtros(context)) {
            binding.includeOptions.detServLytPasajero.visibility = VISIBLE
        } else {
            binding.includeOptions.detServLytPasajero.visibility = GONE
        }

        // When the cost center option parameter is on, the row is hidden. Otherwise it shows only
        // if cost centers exist and the user's tipoCliente is not "P".
        if (Parameters.opcionCentroDeCostos(context)) {
            binding.includeOptions.detServLytCosto.visibility = GONE
        } else {
            if (DaoMaestros(context).fnAllCentroCosto("")
                    .isNotEmpty() && ApplicationClass.getInstance().currentUsuario.tipoCliente != "P"
            ) {
                binding.includeOptions.detServLytCosto.visibility = VISIBLE
            } else {
                binding.includeOptions.detServLytCosto.visibility = GONE
            }
        }
        if (DaoMaestros(context).fnAllCodigoProyecto("").isEmpty()) {
            binding.includeOptions.detServLytProyecto.visibility = GONE
        }
        // This check runs after the empty-project check, so the online project search parameter
        // shows the row even when no project codes are stored.
        if (Parameters.BUSQUEDA_CODIGO_PROYECTO_LINEA(context)) {
            binding.includeOptions.detServLytProyecto.visibility = VISIBLE
        }
        if (!Parameters.clienteMenuPromocion(context)) {
            binding.includeOptions.detServLytDetallePromocion.visibility = GONE
        }
        subObtenerPreferenceConfig()
    }

    private fun subObtenerPreferenceConfig() {
        val config_servicio: Boolean
        if (Parameters.MOSTRAR_BOTON_INMEDIATO_CONSULTAR_TARIFA(context)) {
            // With this parameter on, the confirm button depends on the fare's nearby drivers flag
            // instead of the CONFIG_SERVICIO master value.
            config_servicio = bTarifa.isConductoresCercanos
        } else {
            config_servicio = DaoMaestros(context).fnGetParameterFromMasterBoolean("CONFIG_SERVICIO")
        }

        val config_reserva = DaoMaestros(context).fnGetParameterFromMasterBoolean("CONFIG_RESERVA")
        var booleanAldosNoConfigParameters = false

        //Se verifica si alguna de las dos opciones está configurada
        if (config_servicio || config_reserva) {
            booleanAldosNoConfigParameters = false
        } else {
            booleanAldosNoConfigParameters = true
        }
        binding.vmoiBtnConfirm.visibility = (if (config_servicio) VISIBLE else GONE)
        binding.vmoiBtnSchedule.visibility = (if (config_reserva) VISIBLE else GONE)


        //Sin ninguna opción configurada solo se muestra el botón de programar
        if (booleanAldosNoConfigParameters) {
            binding.vmoiBtnSchedule.visibility = VISIBLE
            binding.vmoiBtnConfirm.visibility = GONE
        }
    }

    /**
     * Expects at least one group with at least one vehicle type, and at least one group in
     * beanTarifa. Each index 0 access throws on an empty list.
     */
    fun setOfferAndExtras(
        offer: List<BeanTarifaGrupoV3>,
        beanTarifa: BeanResponseConsultarTarifaV3
    ) {

        // bTarifa must be assigned before setupView and subConfigVuelo, which read its nearby
        // drivers flag and airport data.
        bTarifa = beanTarifa
        reload = true


        adapter.notifyDataSetChanged()
        setupView()
        subConfigVuelo()


        beanTarifaGrupo = beanTarifa.listTarifaGrupo[0]


        val vBeanRespConsTarifaTipoVehiculoServicio =
            offer[0].listTipoVehServicio[0]

        // MainView is told about the first group's type before the list is reordered.
        mainView?.selectTypeService(
            vBeanRespConsTarifaTipoVehiculoServicio.idTipoServicio
        )

        val currentTypeIndex =
            offer.indexOfFirst { it.listTipoVehServicio[0].idTipoServicio == currentIdSelected }
                .takeIf { it >= 0 }
        // El tipo de servicio seleccionado va primero en la lista
        val tarifas = offer.toMutableList()
        // For example, with group ids 3, 5 and 7 and currentIdSelected 5, the index is 1 and the
        // list becomes 5, 3, 7. A null or unmatched id removes index 0 and keeps the order.
        val seleccionada = tarifas.removeAt(currentTypeIndex ?: 0)

        val mutableList = ArrayList<BeanRespConsTarifaTipoVehiculoServicio>()
        mutableList.add(seleccionada.listTipoVehServicio[0])

        for (item in tarifas) {
            mutableList.add(item.listTipoVehServicio[0])
        }
        // Only the first vehicle type of each group is listed, one row per group.
        adapter.setItems(mutableList)
        adapter.setPosition(0)
    }

    fun setupReload() {
        if (reload) {
            reload = false
            // Finds the stored id among the adapter rows and falls back to row 0 when it is
            // absent.
            var index = adapter.getItems()
                .indexOfFirst { it.idTipoServicio == currentIdSelected }.takeIf { it >= 0 }
            adapter.setPosition(index ?: 0)
            // The 500 ms delay gives the RecyclerView time to bind the row. If no holder exists
            // yet, findViewHolderForAdapterPosition returns null and no click happens, but
            // showLoad(false) still runs.
            bottomBinding.vmoibRvTypeService.postDelayed({
                val holder = bottomBinding.vmoibRvTypeService.findViewHolderForAdapterPosition(
                    index
                        ?: 0
                )
                holder?.itemView?.performClick()
                mainView?.showLoad(false)
            }, 500)
        }
    }

    /**
     * Leaving paymentCard out keeps the current card. With extras null the payment is stored but
     * no new offer is requested.
     */
    fun setPaymentInfo(paymentId: Int?, promid: Int?, paymentCard: String? = this.paymentCard) {
        this.paymentId = paymentId
        this.paymentCard = paymentCard
        extras?.let {
            val origen = it[0] as BeanCoordinate
            // Everything after the origin is cast to BeanCoordinate and spread as the destination
            // varargs of requestOffer.
            val destinos = it.drop(1).map { item -> item as BeanCoordinate }.toTypedArray<BeanCoordinate>()
            mainView?.requestOffer(40, paymentId, paymentCard, null, promid, null, origen, *destinos)
            showLoading(true)
        }
    }

    fun setTypePayment(tipoPago: Int, textTP: String, validartipo: Boolean) {
        binding.includeOptions.txvPaymentType.text = textTP
        // A registered card opens the payment method screen at most once, on first load, and only
        // when not already validated.
        if (tipoPago == TipoPago.TARJETA) {
            if (!validartipo && primera_carga) {
                mainView?.goToMetodoPago()
                primera_carga =
                    false
            }
        }
        // The payment text is used as both the log tag and the message.
        Log.i(textTP, textTP)
        if (Parameters.opcionFactura(context)) {
            // Invoicing is offered for every payment type except cash and voucher, and only when the
            // invoicing option is on.
            if (tipoPago != TipoPago.EFECTIVO && tipoPago != TipoPago.VALE) {
                binding.includeOptions.detServLytFacturacion.visibility = VISIBLE
            } else {
                binding.includeOptions.detServLytFacturacion.visibility = GONE
            }
        } else {
            binding.includeOptions.detServLytFacturacion.visibility = GONE
        }
    }

    fun getOrigin(): BeanCoordinate? {
        // Returns null when extras is null, but throws if extras is an empty list.
        return extras?.get(0) as BeanCoordinate?
    }

    fun getDestinations(): Array<BeanCoordinate>? {
        return extras?.drop(1)?.map { item -> item as BeanCoordinate }?.toTypedArray()
    }

    private fun subConfigVuelo() {
        try {
            // The airport row is only ever hidden here, when there is no airport data or neither
            // end is an airport. Otherwise its visibility is left unchanged.
            if (bTarifa.aeropuerto != null) {
                if (!bTarifa.aeropuerto.isAeropuertoDestino && !bTarifa.aeropuerto.isAeropuertoOrigen) {
                    binding.includeOptions.detServLytAeropuerto.visibility =
                        GONE
                }
            } else {
                binding.includeOptions.detServLytAeropuerto.visibility = GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * For example, with a 100 px header and 80 px items: three or more types give 100 + 160 + 40 =
     * 300, and two types give 100 + 160 = 260.
     */
    private fun calculatePeekHeight(): Int {
        val header = bottomBinding.vmoibViewHeader.height
        val item = resources.getDimension(R.dimen.view_main_offer_info_item2).toInt()
        val itemsCount = adapter.itemCount
        // With more than two service types the list peeks two and a half rows, so the cut-off
        // third row shows there is more to scroll; an empty adapter leaves only the header.
        val items = if (itemsCount > 2) item * 2 + item / 2 else item * itemsCount
        return header + items
    }
}
