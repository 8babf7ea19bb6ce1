package com.fenlero.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterPrice;
import com.fenlero.client.activity.adapter.AdapterTipoPago;
import com.fenlero.client.activity.adapter.AdapterTipoServicioV2;
import com.fenlero.client.activity.adapter.AdapterTypeServiceV2;
import com.fenlero.client.activity.adapter.place.AdapterTipoVehiculo;

import java.util.ArrayList;
import java.util.List;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.SDPulsatorLayout;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sietaxilogic.bean.BeanConfig;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanMultiDestination;
import pe.com.sietaxilogic.bean.BeanRptaServicio;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanTipoServicio;
import pe.com.sietaxilogic.bean.BeanTipoVehiculo;
import pe.com.sietaxilogic.bean.price.BeanPrice;
import pe.com.sietaxilogic.bean.promocion.BeanPromocion;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaRecargoHorario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.view.TimePickerInterval;

public class ActServiceDetailNewV3 extends SDCompactActivity
        implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Blank final field with no initializer here. Java requires every constructor to assign it
     * exactly once, and it cannot be reassigned afterward. The other PROCESS_ constants follow the
     * same rule.
     */
    private final int PROCESS_SOLICITAR_PRECIO;
    private final int PROCESS_SOLICITAR_PRECIO_MOMENTO;
    private final int PROCESS_SOLICITAR_PRECIO_RESERVA;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO;
    private final int PROCESS_REGISTRAR_SERVICIO_EX2;
    private final int PROCESS_ANULAR_SERVICIO;
    private final int PROCESS_SAVE_PLACES;

    /**
     * Blank finals as well: each constructor must assign every one of these before the object is
     * complete. Assigning one twice, or not at all, is a compile error.
     */
    private final int TIPO_PAGO_TARJETA;
    private final int REQUEST_CODE_CENTRO_COSTO;
    private final int REQUEST_CODE_CENTRO_COSTO_PRICE;
    private final int REQUEST_CODE_PASAJERO;
    private final int REQUEST_CODE_PAY_METHOD;
    private final int REQUEST_CODE_PROMOTION;
    private final int REQUEST_RUC_FACTURA;
    private final int REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS;

    /**
     * Blank final. The same once-per-constructor assignment rule applies.
     */
    private final int REQUEST_CODE_SEARCH_CONDUCTOR;

    public int idPromoActivacion;
    private BeanResponseConsultarTarifaV3 bTarifaBackup;

    /**
     * Package-private boolean. It defaults to false until assigned.
     */
    boolean FLAG_RESERVA_AUTOMATICA;

    public List<BeanRespConsTarifaTipoVehiculoServicio> listDetalleTipoServicio;

    /**
     * Blank final. It is fixed for the life of the instance once the constructor assigns it.
     */
    private final int ZOOM_MAP;

    public String detBeanCamposXml;

    public int item_selection;

    public AlertDialog dialog_tipos_pago;

    public RecyclerView lvTipoPagoR;
    private AlertDialog dlgNoTelefono;

    private AdapterPrice adapterPrice;
    private AdapterTypeServiceV2 adapterTypeServiceV2;
    public boolean flagSolicitarServicio;

    private BeanConfig beanConfigPreference;

    @SDBindView(R.id.rcv_type_service)
    RecyclerView rcv_type_service;
    public RecyclerView rcv_tipo_pago;

    /**
     * Layouts
     **/
    @SDBindView(R.id.asds_btn_tipo_servicio)
    ImageButton btnExpandTipoServicio;

    @SDBindView(R.id.det_serv_ly_todoTipoPago)
    LinearLayout lyttodoTipoPago;
    @SDBindView(R.id.lyt_payment_type)
    LinearLayout lyt_payment_type;

    @SDBindView(R.id.txv_payment_type)
    TextView txv_payment_type;
    public String horaReserva;
    public String fechaReserva;
    public String fechaReservaMinima;
    public int horaSumar;
    public int iiMinutosSumar;

    public DatePicker drDatePickerNew;
    public TimePickerInterval drTimePickerNew;

    private TextView msgReservaLine1, msgReservaLine2;

    public RadioGroup rgpTipoVehiculo;
    /**
     * This identifier contains a non-ASCII letter. That is legal Java, but the file must be
     * compiled with a matching source encoding.
     */
    public RadioButton rbVehiculoPequeño;
    public RadioButton rbVehiculoGrande;

    private int tmpTipoIncremento;
    private double tmpValorRecargoIncremento;
    private boolean dlgReservaAceptado;
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    private boolean tmpTieneRecargo;
    private BeanRespConsTarifaRecargoHorario tmpRecargo;
    double tarifaConRecargo;

    private BeanGeneric ioPrefBeanGeneric;
    public BeanRptaServicio ioPrefBeanRptaServicio;
    private BeanServicioDet ioPrefBeanServicioDet;
    private CountDownTimer countDownTimer;
    public AlertDialog dialogReservaDetalle;
    public TextView txtDialogReservaOrigen;
    public TextView txtDialogReservaOrigenTwo;
    public TextView txtDialogReservaDestino;
    public TextView txtDialogReservaDestinoTwo;
    public TextView txtDialogReservaFecha, txtDialogReservaPago, txtDialogReservaServicio;
    public TextView txtAturizador;

    public LinearLayout lytTipoVehiculo;

    private int idServicioReintento;

    /**
     * All four ints default to 0 until assigned.
     */
    private int centroCostoID, pasajeroFLAG, centroCostoFLAG, pasajeroID;
    private int pasajeroCentroCostoID;
    private String pasajeroNombre, pasajeroTelefono, pasajeroEmail, pasajeroCentroCosto;
    private int pasajeroi040;
    private String centroCostoCODIGO;

    /**
     * These are kept separate from centroCostoID and centroCostoCODIGO, so changing one pair does
     * not change the other.
     */
    private int centroCostoID_TEMP;
    private String centroCostoCODIGO_TEMP;

    public View lytReservaCentroCosto, lytReservaCentroCostoDestino, lytReservaFactura, lytReservaPromocion;

    public EditText edtDlgOpcionesRazonSocial;

    public TextView txtReservaRazonSocial, txtReservaRuc, txtReservaCentroCosto, txtReservaPromocion, txtReservaDescuento, txtReservaPrecioServicio,
            txtReservaPrecioTotal;

    public LinearLayout dlgOptionsLytFactura, dlgOptionsLytAireAcondicionado, lytDlgOpcionesFactura;


    public AlertDialog dialogReservaNew;

    public TextView txvInformacionHoraNew;
    public SwitchCompat chkDlgOpcionesAireAcondi, chkDlgOpcionesFactura;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    @SDBindView(R.id.bottomSheet)
    View bottomSheetView;
    private SDDialogBottomSheet sdDialogBottomSheet;

    private AlertDialog dlgConfirmarAnular;
    private AlertDialog dialogVueloDetalle;

    private TextView lblMessageEnvio;

    private AlertDialog dialogDetalleEnvio;
    private AlertDialog dialogTerminosCondiciones;
    public AlertDialog dialogTipoVehiculo;
    public AlertDialog dialogConductor;

    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoPhone;
    public EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoNameOrigen;
    private EditText txtDialogDetalleContactoPhoneOrigen;
    private EditText txtDialogDetalleContactoObsOrigen;
    private EditText txtDialogVueloDetalleLinea;
    private EditText txtDialogVueloDetalleProcedencia;
    private EditText txtDialogVueloDetalleNumero;
    private EditText edtDlgConductorCodigo;
    private EditText edtDlgOpcionesRuc;
    public EditText edtDlgOpcionesObservacion;

    private ImageView edtDlgConductorFoto;

    private LinearLayout lyDialogPasajero, lytAutorizador;
    public TextView txtDialogPasajero;
    private TextView txvTerminosCondicionesInfo;

    private boolean irOrigen;
    private boolean flagOrigen;
    private boolean flagDestino;
    private boolean flagIniciar;
    private boolean isRosa;
    private String tmpTarifa;
    /**
     * Inner (non-static) receiver type. Each instance is tied to one enclosing activity, which is
     * how onReceive can call that activity's sub* methods directly.
     */
    public BroadcastListenerServicex broadcastListenerService;

    private String direccionOrigen;

    public String xtraDirOrigen;

    public String xtraDirDestino;
    /**
     * Only the list reference is final. It must be assigned once in each constructor, but the
     * list's contents can still be added to or cleared later.
     */
    private final ArrayList<BeanMultiDestination> listMultiDestination;
    ArrayList<BeanDestinos> lisDestinos;

    public BeanPromocion beanPromocion;

    // Reacts to the countdown, service-in-progress and back-to-request broadcasts.
    public class BroadcastListenerServicex extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs the raw action before any matching, so unhandled actions still show up in the
            // log.
            Log.i(this.getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");
            // Starts empty. Only the countdown branch below overwrites it and uses it.
            String lo_key = "";
            // Actions are compared ignoring case. The first matching branch wins, and any action
            // matching none of the three branches is ignored.
            if (intent.getAction().equalsIgnoreCase("action.mostrarcontador")) {
                // The "keyContador" extra is read as a String and passed through as-is. If the
                // extra is absent, getString returns null, and that null is what gets passed on.
                lo_key = intent.getExtras().getString("keyContador");
                subChangeTextContador(lo_key);
            } else if (intent.getAction().equalsIgnoreCase("action.gotoserviciocurso")) {
                // Needs no extras. Receiving this action is enough to trigger the call.
                subGoToServicioEnCurso();
            } else if (intent.getAction().equalsIgnoreCase("action.backtosolicitarservicio")) {
                // Needs no extras either. Only the action string selects this branch.
                subBackToSolicitarServicio();
            }
        }
    }

    public String key;
    private BeanFavorito beanFavorito;

    public AlertDialog dialogOpciones;
    public SDDialogBottomSheet dialogTipoServ;
    public SDDialogBottomSheet dialogPrice;
    public SDDialogBottomSheet dialogTipoPago;
    public LinearLayout lytMontoPagar;

    public RecyclerView lvTipoServicioR;


    @SDBindView(R.id.det_serv_toolbar_imb_back)
    View imbToolBarBack;
    @SDBindView(R.id.det_serv_custom_pedir_taxi)
    View customPedir;

    private RecyclerView lvTipoVehiculo;
    private RecyclerView rvTipoVehiculo;


    /* MULTIDESTINATION */
    @SDBindView(R.id.det_serv_lyt_content_directions)
    LinearLayout viewDirecciones;
    @SDBindView(R.id.det_serv_txv_dir_origen)
    TextView txvDirOrigen;
    @SDBindView(R.id.det_serv_txv_dir_destino)
    TextView txvDirDestino;
    @SDBindView(R.id.det_serv_txv_dir_origen_two)
    TextView txvDirOrigenTwo;
    @SDBindView(R.id.det_serv_txv_dir_destino_two)
    EditText txvDirDestinoTwo;
    @SDBindView(R.id.det_serv_icon_fav_origin)
    ImageView viewFavOrigen;
    @SDBindView(R.id.det_serv_icon_fav_destiny)
    ImageView viewFavDestino;

    @SDBindView(R.id.det_serv_lyt_reselect_origin)
    LinearLayout lytReselectOrigin;
    @SDBindView(R.id.det_serv_lyt_reselect_destiny)
    LinearLayout lytReselectDestiny;

    @SDBindView(R.id.det_serv_lyt_stroke_directions)
    LinearLayout lytStrokeDirections;
    @SDBindView(R.id.det_serv_lyt_content_destiny)
    LinearLayout lytContentDestiny;
    /* MULTIDESTINATION */

    @SDBindView(R.id.det_serv_lyt_content_details)
    LinearLayout lytContentDetails;
    @SDBindView(R.id.det_serv_lyt_viewDetails)
    View viewDetails;
    @SDBindView(R.id.det_serv_lyt_content_options)
    LinearLayout lyOptions;
    @SDBindView(R.id.det_serv_lyt_t_pago)
    LinearLayout lytPago;
    @SDBindView(R.id.det_serv_btn_t_pago)
    LinearLayout btnTipoPago;
    @SDBindView(R.id.det_serv_txv_t_pago)
    TextView txvTipPago;
    @SDBindView(R.id.img_tipo_pago)
    ImageView img_tipo_pago;
    @SDBindView(R.id.det_serv_lyt_tipo_pago)
    View lytTipoPago;
    @SDBindView(R.id.det_serv_lyt_tipo_servicio)
    View lytTipoServicio;
    @SDBindView(R.id.det_serv_lyt_tipo_vehiculo)
    LinearLayout lytMenuTipoVehiculo;
    @SDBindView(R.id.det_serv_lyt_aeropuerto)
    LinearLayout lytDetalleVuelo;
    @SDBindView(R.id.det_serv_lyt_pasajero)
    View viewPasajero;
    @SDBindView(R.id.det_serv_lyt_costo)
    View lytCentroCosto;
    @SDBindView(R.id.det_serv_lyt_conductor)
    LinearLayout lytConductor;
    @SDBindView(R.id.det_serv_lyt_facturacion)
    LinearLayout lytFacturacion;
    @SDBindView(R.id.det_serv_lyt_detalle_envio)
    LinearLayout lytDetalleEnvio;
    @SDBindView(R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;


    @SDBindView(R.id.det_serv_txv_tipo_pago)
    TextView txvTipoPago;


    @SDBindView(R.id.det_serv_imv_tipo_pago)
    ImageView imvTipoPago;

    @SDBindView(R.id.det_serv_icon_map_origin)
    ImageView imgIconMapOrigin;
    @SDBindView(R.id.det_serv_imv_foto_perfil)
    ImageView imvFotoPerfil;
    @SDBindView(R.id.det_serv_txv_tipo_servicio)
    TextView txvTipoServicio;
    @SDBindView(R.id.det_serv_txv_promo_descuento)
    TextView txvPromocionDescuento;
    @SDBindView(R.id.det_serv_imv_tipo_servicio)
    ImageView imvTipoServicio;

    @SDBindView(R.id.det_serv_lyt_pulsator)
    View viewPulsator;

    @SDBindView(R.id.search_driver_img_marker)
    ImageView imgMarker;


    @SDBindView(R.id.asds_btn_tipo_pago)
    ImageButton btnExpandTipoPago;
    @SDBindView(R.id.det_serv_lyt_options)
    LinearLayout lytOptions;

    @SDBindView(R.id.det_serv_btn_pedir_taxi)
    Button btnPedirTaxi;
    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    Button btnReservarTaxi;

    @SDBindView(R.id.det_serv_txv_monto)
    TextView txvMonto;
    @SDBindView(R.id.det_serv_txv_monto_sin_descuento)
    TextView txvMontoSinDescuento;
    @SDBindView(R.id.det_serv_txv_tatifa)
    TextView txvTarifa;
    @SDBindView(R.id.det_serv_txv_tatifa_descuento)
    TextView txvTarifaDescuento;
    @SDBindView(R.id.det_serv_txv_mensaje_tarifa)
    TextView txvMensajeTarifa;
    @SDBindView(R.id.det_serv_txv_distancia)
    TextView txvDistancia;
    @SDBindView(R.id.txttitle_recargo)
    TextView txttitle_recargo;

    @SDBindView(R.id.view_presupuesto_viaje)
    View view_presupuesto_viaje;
    @SDBindView(R.id.det_serv_crd_presupuesto)
    View crdPresupuesto;
    @SDBindView(R.id.det_serv_crd_servicios)
    View crdServicios;
    @SDBindView(R.id.det_serv_txv_presupuesto_mensual)
    TextView txvPresupuestoMensual;
    @SDBindView(R.id.det_serv_txv_presupuesto_pendiente)
    TextView txvPresupuestoPendiente;
    @SDBindView(R.id.det_serv_txv_servicios_mensual)
    TextView txvServiciosMensual;
    @SDBindView(R.id.det_serv_txv_servicios_pendiente)
    TextView txvServiciosPendiente;

    @SDBindView(R.id.progress_custom_texview)
    TextView txvNumero;

    @SDBindView(R.id.asds_viewNoTarifa)
    View viewNoTarifa;

    private String cardDNI;


    public SupportMapFragment mapFragment;
    /**
     * Stays null until a map is assigned. With OnMapReadyCallback the GoogleMap arrives
     * asynchronously in onMapReady, so earlier code cannot rely on it.
     */
    public GoogleMap mMap;
    /**
     * Object fields like these markers default to null, so each needs a null check before the
     * first assignment.
     */
    private Marker markerOrigen;
    private Marker markerDestino;

    @SDBindView(R.id.det_serv_lyt_marker)
    View viewMarker;

    @SDBindView(R.id.det_serv_viewStatusBar)
    View viewStatusBar;
    @SDBindView(R.id.det_serv_lyt_toolbar)
    View viewToolbar;
    @SDBindView(R.id.det_serv_lyt_main)
    View viewMain;
    @SDBindView(R.id.det_serv_lyt_search_driver)
    View viewSearchDriver;
    @SDBindView(R.id.det_serv_viewNavigation)
    View viewNavigation;

    @SDBindView(R.id.asd_txvBuscando)
    TextView txvBuscando;
    @SDBindView(R.id.asd_txvDireccion)
    TextView txvDireccion;
    @SDBindView(R.id.asd_imvIcono)
    ImageView imvIcono;
    @SDBindView(R.id.pulsator)
    SDPulsatorLayout pulsator;

    @SDBindView(R.id.call_custom_btn_colgar)
    Button btnColgar;

    @SDBindView(R.id.asds_viewTarifa)
    View asds_viewTarifa;

    @SDBindView(R.id.asds_viewDistancia)
    View asds_viewDistancia;
    @SDBindView(R.id.det_serv_position)
    ImageButton btnSetPosition;

    /**
     * Null until a route is drawn. The same default-null rule applies to the adapters and beans
     * below.
     */
    private Polyline polylineRoute;

    @SDBindView(R.id.det_serv_rv_tipo_servicio)
    RecyclerView rvTipoServicio;

    private AdapterTipoServicioV2 adapterTipoServicio;
    private AdapterTipoVehiculo adapterTipoVehiculo;
    private AdapterTipoPago adapterTipoPago;

    private int mapReason;

    private long nowPedir;
    private String idTokenMD5;
    private String flujoServicio;
    /**
     * Boxed Boolean, so it starts as null, not false. Unboxing it in a condition before it is
     * assigned throws NullPointerException.
     */
    private Boolean searchDriver;

    public List<BeanTipoVehiculo>  itemsTipoVehiculo;
    public List<BeanTipoPago>       itemsTipoPago;
    public List<BeanTarifaGrupoV3>  listTarifaGrupo;

    public BeanTipoVehiculo         itemTipoVehiculo;
    public BeanTipoPago             itemBeanTipoPago;
    public BeanTarifaGrupoV3        beanTarifaGrupo;
    private BeanPrice              beanPrice;
    public BeanServicioDet          beanServicioDetalle;
    public BeanResponseConsultarTarifaV3 bTarifa;

    public BeanTipoServicio         itemBeanTipoServicio;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;

    /**
     * Starts at 0 until the first assignment.
     */
    private long mLastClickTime;
    private String tipoServicio;
    public BeanGeneric ioBeanGeneric;
}
