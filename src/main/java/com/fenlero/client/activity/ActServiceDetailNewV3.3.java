package com.fenlero.client.activity;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterTypeServiceV2;
import java.util.List;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaRecargoHorario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Parameters;

public class ActServiceDetailNewV3 extends SDCompactActivity implements View.OnClickListener, OnMapReadyCallback {

    //region <Componentes UI
    @SDBindView(R.id.det_serv_icon_fav_origin)
    ImageView viewFavOrigen;
    @SDBindView(R.id.det_serv_icon_fav_destiny)
    ImageView viewFavDestino;

    @SDBindView(R.id.det_serv_toolbar_imb_back)
    View imbToolBarBack;

    @SDBindView(R.id.det_serv_lyt_pulsator)
    View viewPulsator;
    @SDBindView(R.id.bottomSheet)
    View bottomSheetView;
    private BottomSheetBehavior<View> bottomSheetBehavior;

    @SDBindView(R.id.det_serv_lyt_tipo_pago)
    View lytTipoPago;
    @SDBindView(R.id.det_serv_lyt_costo)
    View lytCentroCosto;
    @SDBindView(R.id.det_serv_lyt_tipo_servicio)
    View lytTipoServicio;
    @SDBindView(R.id.det_serv_lyt_pasajero)
    View viewPasajero;
    @SDBindView(R.id.det_serv_lyt_marker)
    View viewMarker;

    @SDBindView(R.id.lyt_payment_type)
    LinearLayout lyt_payment_type;

    @SDBindView(R.id.det_serv_lyt_tipo_vehiculo)
    LinearLayout lytMenuTipoVehiculo;

    @SDBindView(R.id.asds_btn_tipo_pago)
    ImageButton btnExpandTipoPago;
    @SDBindView(R.id.asds_btn_tipo_servicio)
    ImageButton btnExpandTipoServicio;

    @SDBindView(R.id.det_serv_lyt_conductor)
    LinearLayout lytConductor;
    @SDBindView(R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;

    @SDBindView(R.id.det_serv_lyt_options)
    LinearLayout lytOptions;
    @SDBindView(R.id.det_serv_lyt_t_pago)
    LinearLayout lytPago;
    @SDBindView(R.id.det_serv_lyt_facturacion)
    LinearLayout lytFacturacion;
    @SDBindView(R.id.det_serv_lyt_detalle_envio)
    LinearLayout lytDetalleEnvio;
    @SDBindView(R.id.det_serv_lyt_aeropuerto)
    LinearLayout lytDetalleVuelo;


    @SDBindView(R.id.det_serv_btn_pedir_taxi)
    Button btnPedirTaxi;
    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    Button btnReservarTaxi;

    @SDBindView(R.id.det_serv_lyt_reselect_origin)
    LinearLayout lytReselectOrigin;
    @SDBindView(R.id.det_serv_lyt_reselect_destiny)
    LinearLayout lytReselectDestiny;

    @SDBindView(R.id.asds_viewDistancia)
    View asds_viewDistancia;
    @SDBindView(R.id.det_serv_txv_distancia)
    TextView txvDistancia;
    @SDBindView(R.id.asds_viewNoTarifa)
    View viewNoTarifa;

    @SDBindView(R.id.det_serv_position)
    ImageButton btnSetPosition;

    @SDBindView(R.id.det_serv_custom_pedir_taxi)
    View customPedir;

    @SDBindView(R.id.rcv_type_service)
    RecyclerView rcv_type_service;
    //endregion

    public SupportMapFragment mapFragment;
    public GoogleMap mMap;

    private AdapterTypeServiceV2 adapterTypeServiceV2;

    private boolean irOrigen;
    private boolean dlgReservaAceptado;
    private BeanFavorito beanFavorito;
    private int centroCostoID_TEMP;
    private int centroCostoID;
    private String centroCostoCODIGO;

    public BeanTarifaGrupoV3 beanTarifaGrupo;
    public List<BeanTarifaGrupoV3> listTarifaGrupo;
    public List<BeanRespConsTarifaTipoVehiculoServicio> listDetalleTipoServicio;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;
    private String tmpTarifa;

    private int tmpTipoIncremento;
    private double tmpValorRecargoIncremento;
    private boolean tmpTieneRecargo;
    public BeanResponseConsultarTarifaV3 bTarifa;
    private BeanResponseConsultarTarifaV3 bTarifaBackup;
    public int item_selection;
    private BeanRespConsTarifaRecargoHorario tmpRecargo;
    public BeanServicioDet beanServicioDetalle;
    private int mapReason;
    private Boolean searchDriver;
    public AlertDialog dialogReservaNew;

    /**
     * The copy is made by serializing bTarifa to JSON and reading it back, so the backup holds the
     * values bTarifa had at this moment.
     */
    private void beanTarifaBackup() {
        String json = BeanMapper.toJson(bTarifa);
        bTarifaBackup = BeanMapper.fromJson(json, BeanResponseConsultarTarifaV3.class);
    }

    /**
     * This does nothing unless a backup exists. The backup is cleared before bTarifa is rebuilt
     * from it, so a second call without a new backup leaves bTarifa unchanged.
     */
    private void beanTarifaBackupRestore() {
        if (bTarifaBackup == null) {
            return;
        }
        String json = BeanMapper.toJson(bTarifaBackup);
        bTarifaBackup = null;
        bTarifa = BeanMapper.fromJson(json, BeanResponseConsultarTarifaV3.class);
    }


    /**
     * Configura el mapa una vez que esta listo
     */
    @Override
    public void onMapReady(GoogleMap pMap) {
        mMap = pMap;
        mMap.setMapStyle(SDUtilMap.getMapStyle(getContext()));

        // Ocultar botones
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        // Obtenemos razon de MovimientoCamara
        // REASON_GESTURE 1
        // REASON_API_ANIMATION 2
        // REASON_DEVELOPER_ANIMATION 3
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // The reason is stored so that onCameraIdle can tell whether the move that is
                // ending was started by the app.
                mapReason = i;
                // The position button grows back for user gestures and API animations and shrinks
                // to zero for the app's own animations.
                if (i != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    btnSetPosition.animate().scaleX(1.0f).scaleY(1.0f).start();
                } else {
                    btnSetPosition.animate().scaleX(0.0f).scaleY(0.0f).start();
                }
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // searchDriver is a Boolean that gets unboxed here, in onResume and in the marker
                // listener, so it must be non-null before any of them runs. The marker is shown
                // and the pulsator grows only while searching, and only when the move that just
                // ended was started by the app's own camera animation.
                if (searchDriver) {
                    if (mapReason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                        viewMarker.setVisibility(View.VISIBLE);
                        viewPulsator.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(500);
                    }
                }
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so the map's default marker handling is
                // suppressed while searching. Otherwise the default handling runs.
                return searchDriver;
            }
        });

        // Without fine or coarse location permission, the method stops here. Padding, the origin
        // position and the delayed route drawing are then all skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The map's own my-location layer stays off even when permission is granted.
        mMap.setMyLocationEnabled(false);
        int left = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int right = (int) getResources().getDimension(R.dimen.map_margin_detail_right);
        int top = (int) getResources().getDimension(R.dimen.map_margin_detail_top);
        int bottom = (int) getResources().getDimension(R.dimen.map_margin_detail_bottom);
        // The padding makes camera moves and zoom-to-fit use only the map area left after these
        // margins.
        mMap.setPadding(left, top, right, bottom);
        posicionOrigen();
        // The route is drawn on the main thread at least 500 ms after posicionOrigen returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        subPrintRouteAndZoom(true);
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service status check and the Visa return handling run only when no driver search is
        // in progress.
        if (!searchDriver) {
            subValidarEstadoServicio();
            subValidateBackFromVisa();
        }
    }

    /*------------------------------------------------
   - FUNCIONES SOBREESCRITAS DE LA LIBRERIA SIE_LIBS -
   ------------------------------------------------*/

    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:[" + process + "]");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado():[" + getIdHttpResultado(process) + "]");
        // OK_MSG and OK_NOMSG are handled the same way. Key 1 is the status check, keys 3, 4 and 5
        // are fare calculations that pass their key along, 10 registers the service and 101 ends
        // it.
        switch (getIdHttpResultado(process)) {
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case 1: //CONSULTAR ESTADO
                        subValidarRespBeanVerifServ(process);
                        break;
                    case 3:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), 3);
                        break;
                    case 4:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), 4);
                        break;
                    case 5:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), 5);
                        break;
                    case 10: //Registrar Servicio
                        subValidarSiEsReserva(process);
                        break;
                    case 101:
                        subTerminarServicio();
                        break;
                }
                break;
            case OK_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case 1: //CONSULTAR ESTADO
                        subValidarRespBeanVerifServ(process);
                        break;
                    case 3:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), 3);
                        break;
                    case 4:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), 4);
                        break;
                    case 5:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), 5);
                        break;
                    case 10: //Registrar Servicio
                        subValidarSiEsReserva(process);
                        break;
                    case 101:
                        subTerminarServicio();
                        break;
                }
                break;
            // For errors that come with a message, only key 101 acts, and it still ends the
            // service.
            case ERROR_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case 101:
                        subTerminarServicio();
                        break;
                    default:
                        break;
                }
                break;
            // For silent errors, the request is retried. Keys 3 and 5 re-request with -1 and true.
            // Key 4 re-requests with the current service type id and false, so
            // beanDetalleTipoServicio must be set.
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case 1: //CONSULTAR ESTADO
                        subVolverAConsultar();
                        break;
                    case 3:
                        subVolverASolicitarPrecio(process, 3, -1, true);
                        break;
                    case 4:
                        subVolverASolicitarPrecio(process, 4, beanDetalleTipoServicio.getIdTipoServicio(), false);
                        break;
                    case 5:
                        subVolverASolicitarPrecio(process, 5, -1, true);
                        break;
                    case 101:
                        subTerminarServicio();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        //AGREGAR FAVORITO
        if (getHttpConexion(process).getIiProcessKey() == 2) {
            if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                BeanGeneric response = (BeanGeneric) getHttpConexion(process).getHttpResponseObject();
                beanFavorito.setIdClienteFavorito(Integer.parseInt(response.getValue()));
                beanFavorito.setFavorito(true);
                DaoMaestros daoMaestros = new DaoMaestros(this);
                daoMaestros.fnGrabarFavorito(beanFavorito);
                SDToast.showToastCustom(this, getString(R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                // irOrigen picks which star to fill. The star is then disabled so the same place
                // can't be added again from this screen.
                if (irOrigen) {
                    viewFavOrigen.setImageResource(R.drawable.vector_ic_star_black);
                    viewFavOrigen.setEnabled(false);
                } else {
                    viewFavDestino.setImageResource(R.drawable.vector_ic_star_black);
                    viewFavDestino.setEnabled(false);
                }
            } else {
                SDToast.showToastCustom(this, getString(R.string.msg_problema_guardar_favorito));
            }
        }
    }

    /*------------------------------------------------
   - FUNCIONES PROPIAS DE LA CLASE -
   ------------------------------------------------*/

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_service_detail_search_v3);
        MapsInitializer.initialize(this.context);

        viewFavOrigen.setOnClickListener(this);
        viewFavDestino.setOnClickListener(this);

        imbToolBarBack.setOnClickListener(this);

        lytTipoPago.setOnClickListener(this);
        btnExpandTipoPago.setOnClickListener(this);
        btnExpandTipoServicio.setOnClickListener(this);
        lytConductor.setOnClickListener(this);
        lytFacturacion.setOnClickListener(this);
        lytDetallePromocion.setOnClickListener(this);
        lytTipoServicio.setOnClickListener(this);
        lytOptions.setOnClickListener(this);
        lytPago.setOnClickListener(this);
        btnReservarTaxi.setOnClickListener(this);
        btnPedirTaxi.setOnClickListener(this);

        lytReselectOrigin.setOnClickListener(this);
        lytReselectDestiny.setOnClickListener(this);
        lytDetalleEnvio.setOnClickListener(this);
        lytDetalleVuelo.setOnClickListener(this);
        btnSetPosition.setOnClickListener(this);
        customPedir.setOnClickListener(this);
        lytMenuTipoVehiculo.setOnClickListener(this);
        lytCentroCosto.setOnClickListener(this);
        viewPasajero.setOnClickListener(this);

        // The map is delivered later through onMapReady, not during this call.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        lyt_payment_type.setOnClickListener(this);

        if (Parameters.mostrarNoIncluyeTarifaParqueo(this)) {
            viewNoTarifa.setVisibility(View.GONE);
        }
        if (!Parameters.mostrarOpcionConductor(this)) {
            lytConductor.setVisibility(View.GONE);
        }
        if (!Parameters.showBtnGuardarFavorito(this)) {
            viewFavOrigen.setVisibility(View.GONE);
            viewFavDestino.setVisibility(View.GONE);
        }
        if (!Parameters.clienteMenuPromocion(getContext())) {
            lytDetallePromocion.setVisibility(View.GONE);
        }

        // The cost center row is shown only when at least one cost center is stored locally and
        // the client type is not "P".
        if (!(new DaoMaestros(getContext()).fnAllCentroCosto("").isEmpty()) && !ApplicationClass.getInstance().getCurrentUsuario().getTipoCliente().equals("P")) {
            lytCentroCosto.setVisibility(View.VISIBLE);
        } else {
            lytCentroCosto.setVisibility(View.GONE);
        }

        subConfig();

        subObtenerMinutosMinimosReserva();
        subCreateDialogReservaDetalle();
        subCreateNoMovil();

        subCreateDialogDetalleVuelo();

        // For these clients the service type row is hidden and services are loaded directly. The
        // other clients pick the type from a dialog.
        if (Client.isTaxi24Horas(context) || Client.isAloTaxi(context)) {
            lytTipoServicio.setVisibility(View.GONE);
            subCargarTipoServicios();
        } else {
            lytTipoServicio.setVisibility(View.VISIBLE);
            subCreateDialogTipoServicio();
        }

        subCreateDialogTipoPago();
        subCreateDialogOpciones();
        subCreateDialogConductor();
        subCreateDialogReservaNew();
        subCreateDialogDetalleEnvio();
        subObtenerPreferenceConfig();
        subCreateDialoPrice();

        setTipoServicioEnabled();

        reConfigDetailService();

        subConfigVuelo();
        showSnackbarMessage();

        setCentroCosto();
        // The temporary and current cost center ids both start at the user's default.
        centroCostoID_TEMP = centroCostoID = ApplicationClass.getInstance().getCurrentUsuario().getIdCentroCosto();
        centroCostoCODIGO = ApplicationClass.getInstance().getCurrentUsuario().getCodCentroCosto();

        if (Client.isTaxiAlo45(context) || Client.isMiTaxi(context)) {
            lytMenuTipoVehiculo.setVisibility(View.VISIBLE);
        } else {
            lytMenuTipoVehiculo.setVisibility(View.GONE);
        }
        subCreateDialogTipoVehiculo();

        if (Parameters.clientePedirOtros(getContext()))
            viewPasajero.setVisibility(View.VISIBLE);
        else
            viewPasajero.setVisibility(View.GONE);

        if (Parameters.ocultarServicioDetaleKM(context)) {
            asds_viewDistancia.setVisibility(View.GONE);
        } else {
            // bTarifa must be non-null here. A distance of 12.5 is shown as "12.5 km".
            String distancia = String.valueOf(bTarifa.getKilometros()) + " km";
            txvDistancia.setText(distancia);
        }

        if (!Parameters.opcionFactura(context)) lytFacturacion.setVisibility(View.GONE);

        subMostrarFotografia();

        // If the reservation dialog closes without being accepted, the surcharge, increment type,
        // increment value and fare are put back from the tmp fields. Those fields must already
        // hold the values from before the dialog opened. When the dialog is accepted, nothing is
        // restored here and the flag keeps its value.
        dialogReservaNew.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!dlgReservaAceptado) {
                    beanDetalleTipoServicio.setRecargo(tmpRecargo);
                    beanServicioDetalle.setTieneRecargo(tmpTieneRecargo);
                    beanServicioDetalle.setTipoIncremento(tmpTipoIncremento);
                    beanServicioDetalle.setValorRecargoIncremento(tmpValorRecargoIncremento);
                    beanDetalleTipoServicio.setTarifa(tmpTarifa);
                    dlgReservaAceptado = false;
                }
            }
        });

        dialog_acces_imagen();

        // recycler view
        try {
            rcv_type_service.setLayoutManager(new LinearLayoutManager(this));

            subTarifaGrupo();
            // item_selection must be a valid index into the list filled by subTarifaGrupo. The
            // first vehicle type of that group becomes the current one.
            listDetalleTipoServicio = listTarifaGrupo.get(item_selection).getListTipoVehServicio();
            beanDetalleTipoServicio = listDetalleTipoServicio.get(0);
            subSetRecargoDefaul();

            subObtenerTipoServicio();


            Log.i("LIST_SERVICIOS", "LISTA: " + BeanMapper.toJson(listTarifaGrupo));

            adapterTypeServiceV2 = new AdapterTypeServiceV2(listTarifaGrupo, this, false);
            adapterTypeServiceV2.setSelectedItem(item_selection);

            adapterTypeServiceV2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object pBean) {
                    // The selection is read from the adapter and written back, and then the whole
                    // list is rebound so the highlight moves.
                    item_selection = adapterTypeServiceV2.getSelected_item();
                    adapterTypeServiceV2.setSelectedItem(item_selection);
                    rcv_type_service.getAdapter().notifyDataSetChanged();

                    beanTarifaGrupo = (BeanTarifaGrupoV3) pBean;
                    listDetalleTipoServicio = beanTarifaGrupo.getListTipoVehServicio();
                    // Switching groups always resets to the group's first vehicle type and its
                    // default surcharge. After that, the quick menu, the detail layout and the
                    // route are refreshed.
                    beanDetalleTipoServicio = listDetalleTipoServicio.get(0);
                    subSetRecargoDefaul();

                    subObtenerTipoServicio(); //selecciona valores de detalle servicio
                    subSetTextIconTipoServ(beanDetalleTipoServicio.getIdTipoServicio(),
                            beanDetalleTipoServicio.getTipoServicio(),
                            beanDetalleTipoServicio.getTarifa(),
                            beanDetalleTipoServicio.getDescuento()); //setea informacion del tipo de servicio en menu rapido
                    reConfigDetailService();
                    subPrintRouteAndZoom(true);
                }
            });

            rcv_type_service.setAdapter(adapterTypeServiceV2);


        } catch (Exception e) {
            e.getMessage();
        }

        // The sheet starts collapsed with a peek height of 650 pixels and can't be hidden.
        // Dragging is turned on once it expands, and nothing here turns it off again.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // setting the state of the bottomsheet
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // set the peek height
        bottomSheetBehavior.setPeekHeight(650);
        // making it non hideable
        bottomSheetBehavior.setHideable(false);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setDraggable(true);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }
}
