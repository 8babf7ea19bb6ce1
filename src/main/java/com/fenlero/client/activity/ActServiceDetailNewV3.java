/*
 * Runs the screen where a quoted trip is reviewed and then requested now or booked for later.
 * subSetControles reads the service detail and the fare response from the intent extras into
 * beanServicioDetalle and bTarifa, then builds the dialogs and lists. User choices go into
 * beanServicioDetalle, or into fields that are copied onto it at save time. A request passes
 * through subValidateFlujoServicio, subSolicitarServicio and subValidarEfectivoYParticular, which
 * may detour through the delivery, flight, payment, phone or dynamic-field screens before
 * subHttpGuardarServicio_Ex2 sends it. HTTP replies come back through subAccDesMensaje, keyed by
 * the PROCESS_ constants, and an immediate request that is registered turns the screen, in place,
 * into a driver search fed by SrvListener broadcasts.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterPrice;
import com.fenlero.client.activity.adapter.AdapterTipoPagoV2;
import com.fenlero.client.activity.adapter.AdapterTipoServicioV2;
import com.fenlero.client.activity.adapter.AdapterTypeServiceV2;
import com.fenlero.client.activity.adapter.place.AdapterTipoVehiculo;
import com.fenlero.client.activity.factura.ActFacturaRuc;
import com.fenlero.client.activity.pasajero.ActPasajeroEmpresa;
import com.fenlero.client.activity.pasajero.ActPasajeroVisita;
import com.fenlero.client.service.SrvListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.SDView;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.SDPulsatorLayout;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sielibsdroid.view.picker.SDPickerUtil;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.async.AsyncSearchAddressPlacePre;
import pe.com.sietaxilogic.bean.BeanConfig;
import pe.com.sietaxilogic.bean.BeanEstadoServicio;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanLocationPlaces;
import pe.com.sietaxilogic.bean.BeanMultiDestination;
import pe.com.sietaxilogic.bean.BeanRptaServicio;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanTipoServicio;
import pe.com.sietaxilogic.bean.BeanTipoVehiculo;
import pe.com.sietaxilogic.bean.BeanVerificarTerminoServicio;
import pe.com.sietaxilogic.bean.contacto.BeanFactura;
import pe.com.sietaxilogic.bean.price.BeanPrice;
import pe.com.sietaxilogic.bean.promocion.BeanPromocion;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRequestConsultarTarifa;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaRecargoHorario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.dao.DaoTipoServicio;
import pe.com.sietaxilogic.estados.TipoPago;
import pe.com.sietaxilogic.estados.TipoServicios;
import pe.com.sietaxilogic.http.HttpCalcularTarifaV3;
import pe.com.sietaxilogic.http.WSServiciosCliente;
import pe.com.sietaxilogic.http.place.HttpSaveFavoritos;
import pe.com.sietaxilogic.listener.OnAsyncSearchAddressPlace;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Enums;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.util.Util;
import pe.com.sietaxilogic.util.UtilClient;
import pe.com.sietaxilogic.util.UtilText;
import pe.com.sietaxilogic.view.TimePickerInterval;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Detail screen for a service before it is requested: it shows origin and destination addresses,
 * the fare, optional budget and service-count cards, the request and reserve buttons, and a map
 * with origin and destination markers and the route.
 * <p>
 * It builds the option, reservation, reservation summary, terms, payment-type and service-type
 * dialogs, the service type, payment and vehicle lists, the tip prompts and the surcharge display,
 * writes the user's choices into beanServicioDetalle, routes to the passenger, cost center,
 * invoice and payment screens, and listens for search-driver broadcasts.
 */
@SuppressWarnings("Convert2Lambda")
public class ActServiceDetailNewV3 extends SDCompactActivity implements
        View.OnClickListener, OnMapReadyCallback {

    /**
     * Process keys handed to the HTTP helpers; subAccDesMensaje reads them back with
     * getIiProcessKey to route each reply. The three price keys differ in what follows the quote.
     * The plain one refreshes the lists. MOMENTO also continues to saving. RESERVA applies the
     * surcharge and opens the reservation summary. They share one namespace and must stay
     * distinct.
     */
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_SOLICITAR_PRECIO_MOMENTO = 5;
    private final int PROCESS_SOLICITAR_PRECIO_RESERVA = 4;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
    private final int PROCESS_REGISTRAR_SERVICIO_EX2 = 10;
    private final int PROCESS_ANULAR_SERVICIO = 101;
    private final int PROCESS_SAVE_PLACES = 2;

    /**
     * Payment type id treated as card. Such a service needs a destination, and
     * subValidarEfectivoYParticular keeps sending the user to ActMetodoPago until a token is
     * stored. Its value equals REQUEST_CODE_PROMOTION, but one is compared with payment ids and
     * the other with request codes.
     */
    private final int TIPO_PAGO_TARJETA = 7;
    /**
     * Request codes for the screens started with startActivityForResult. onActivityResult switches
     * on them, so each must be unique among these constants.
     */
    private final int REQUEST_CODE_CENTRO_COSTO = 11;
    private final int REQUEST_CODE_CENTRO_COSTO_PRICE = 9;
    private final int REQUEST_CODE_PASAJERO = 12;
    private final int REQUEST_CODE_PAY_METHOD = 6;
    private final int REQUEST_CODE_PROMOTION = 7;
    private final int REQUEST_RUC_FACTURA = 13;
    private final int REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS = 2;

    /**
     * Passed straight to onActivityResult, with a hand-built Intent, by subGoToServicioEnCurso,
     * subGoToSolicitaServicio and subResultActivityOk, so every search outcome is handled by one
     * switch.
     */
    private final int REQUEST_CODE_SEARCH_CONDUCTOR = 5;

    /**
     * Activation id of the applied promotion, 0 when there is none. setDataDialogReserva shows the
     * promotion row only when it is non-zero, and both the fare request and the saved service
     * carry it.
     */
    public int idPromoActivacion;
    /**
     * JSON deep copy of bTarifa, taken just before a non-reservation quote replaces it.
     * beanTarifaBackupRestore swaps it back when the reservation summary is confirmed and then
     * nulls it, so each backup is restored at most once.
     */
    private BeanResponseConsultarTarifaV3 bTarifaBackup;

    /**
     * Set only by the no-driver fallback that books the service by itself. With it set,
     * subValidarSiEsReserva shows an assignment message and finishes from that message's button,
     * instead of showing the plain reservation toast.
     */
    boolean FLAG_RESERVA_AUTOMATICA;

    /**
     * Vehicle and service entries of the selected tariff group. Every selection path sets
     * beanDetalleTipoServicio to the first element, so that entry's tariff, discount and surcharge
     * drive the screen.
     */
    public List<BeanRespConsTarifaTipoVehiculoServicio> listDetalleTipoServicio;

    private final int ZOOM_MAP = 17;

    /**
     * Data returned by ActCamposDinamicos. Empty means the dynamic fields are still pending: for
     * payment types 1 and 6, subValidarEfectivoYParticular opens that screen while it is empty.
     * Cancel paths clear it, so the fields are asked for again on the next attempt.
     */
    public String detBeanCamposXml = "";

    /**
     * Index into listTarifaGrupo of the selected group, shared by the sheet list, the inline list
     * and the grid. It starts at 0 and must stay within the list after subTarifaGrupo has dropped
     * the empty groups.
     */
    public int item_selection;

    /**
     * Payment-type dialog built by dialog_acces_imagen and opened from lyt_payment_type.
     */
    public AlertDialog dialog_tipos_pago;

    public RecyclerView lvTipoPagoR;
    private AlertDialog dlgNoTelefono;

    private AdapterPrice adapterPrice;
    private AdapterTypeServiceV2 adapterTypeServiceV2;
    /**
     * Set by subSolicitarServicio while the delivery or flight dialog is open as a step of a
     * request. Those dialogs continue the request on accept only when it is true, and their cancel
     * buttons clear it. Opening them from the menu therefore only edits details.
     */
    public boolean flagSolicitarServicio;

    private BeanConfig beanConfigPreference;

    /**
     * Inline list of tariff groups, filled in subSetControles and rebuilt with new data in
     * subResponseCalcularTarifa.
     */
    @SDBindView(R.id.rcv_type_service)
    RecyclerView rcv_type_service;
    /**
     * Payment list inside dialog_tipos_pago. Once it is set, subCargarListaTipoPago binds its
     * adapter here instead of to lvTipoPagoR.
     */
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
    // fecha y hora para reservas
    public String horaReserva = "";
    /**
     * Reservation date as dd/MM/yyyy, filled by getFechaReservaCalendar, subSetValueDialogReserva
     * or inmediatoReserva. horaReserva holds HH:mm with the seconds fixed at 59. The two are
     * joined with one space to form the service date sent to the server.
     */
    public String fechaReserva = "";
    /**
     * Earliest allowed reservation moment, computed again as now plus the minimum lead time each
     * time the reservation picker is preset or accepted.
     */
    public String fechaReservaMinima = "";
    /**
     * Hours added to the current time in subCompararFechasYGuardaServicio to get the minimum
     * reservation moment. The same number is put into the error message when the check fails.
     */
    public int horaSumar;
    /**
     * Minimum lead time, in minutes, for a reservation. subObtenerMinutosMinimosReserva sets it
     * before the reservation dialog is built, because that dialog copies it into its info text
     * only once. It also presets the pickers and bounds the chosen time.
     */
    public int iiMinutosSumar;

    /**
     * Pickers in dialogReservaNew; their change listeners rewrite fechaReserva and horaReserva on
     * each change.
     */
    public DatePicker drDatePickerNew;
    public TimePickerInterval drTimePickerNew;

    /**
     * Surcharge message lines inside the reservation summary, filled by setearInfoRecargo and
     * cleared by subBorrarMensajeRecargo.
     */
    private TextView msgReservaLine1;
    private TextView msgReservaLine2;

    public RadioGroup rgpTipoVehiculo;
    public RadioButton rbVehiculoPequeño;
    public RadioButton rbVehiculoGrande;

    /**
     * Snapshot of the surcharge state, taken by subSetRecargoHorario before a reservation quote
     * overwrites it. The dismiss listener of dialogReservaNew copies these values back when that
     * dialog closes without dlgReservaAceptado.
     */
    private int tmpTipoIncremento;
    private double tmpValorRecargoIncremento;
    /**
     * Becomes true once the reservation picker is accepted with a valid time, and tells the
     * dismiss listener not to restore the snapshot.
     */
    private boolean dlgReservaAceptado;
    /**
     * Service in progress, parsed from the ServicioCurso preference. Its id and driver are sent in
     * the status check, and its state picks the screen opened afterwards.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    private boolean tmpTieneRecargo;
    /**
     * Starts as an empty object, so the TotalEta check in subHttpGuardarServicio_Ex2 works before
     * any reservation quote. A quote replaces it with the entry's previous surcharge, which may be
     * null.
     */
    private BeanRespConsTarifaRecargoHorario tmpRecargo = new BeanRespConsTarifaRecargoHorario();
    /**
     * Tariff including the hourly surcharge. setDataDialogReserva shows it in place of the entry's
     * tariff when the service has a surcharge. subSetRecargoHorario and subSetRecargoDefaul set
     * it.
     */
    double tarifaConRecargo;

    /**
     * Copies of the last stored generic reply, server answer and service, loaded by
     * subObtenerDatosPreferencia when the search view starts.
     */
    private BeanGeneric ioPrefBeanGeneric;
    public BeanRptaServicio ioPrefBeanRptaServicio;
    private BeanServicioDet ioPrefBeanServicioDet;
    private CountDownTimer countDownTimer;
    /**
     * Reservation summary dialog. Its views below are looked up in subCreateDialogReservaDetalle
     * and filled by setDataDialogReserva.
     */
    public AlertDialog dialogReservaDetalle;
    public TextView txtDialogReservaOrigen;
    public TextView txtDialogReservaOrigenTwo;
    public TextView txtDialogReservaDestino;
    public TextView txtDialogReservaDestinoTwo;
    public TextView txtDialogReservaFecha;
    public TextView txtDialogReservaPago;
    public TextView txtDialogReservaServicio;
    public TextView txtAturizador;

    public LinearLayout lytTipoVehiculo;

    /**
     * Service id from the last registration reply, sent back when a request is retried. It returns
     * to 0 on delete, on cancel, and when five minutes have passed since nowPedir.
     */
    private int idServicioReintento;

    /**
     * Cost center and passenger sent with the service. centroCostoID and centroCostoCODIGO are the
     * values saved. setCentroCosto decides, from centroCostoFLAG, pasajeroFLAG and pasajeroi040,
     * whether they come from the TEMP pair or from the passenger's own cost center.
     */
    private int centroCostoID;
    private int pasajeroFLAG;
    private int centroCostoFLAG;
    private int pasajeroID;
    private int pasajeroCentroCostoID;
    private String pasajeroNombre = "";
    private String pasajeroTelefono = "";
    private String pasajeroEmail = "";
    private String pasajeroCentroCosto = "";
    /**
     * A value of 1 selects the visit-passenger path. setCentroCosto then takes the TEMP cost
     * center, and the two passenger screens prefill opposite fields.
     */
    private int pasajeroi040;
    private String centroCostoCODIGO = "";

    /**
     * Cost center last picked in ActCentroCosto, held apart until setCentroCosto copies it into
     * the live pair.
     */
    private int centroCostoID_TEMP;
    private String centroCostoCODIGO_TEMP = "";

    public View lytReservaCentroCosto;
    public View lytReservaCentroCostoDestino;
    public View lytReservaFactura;
    public View lytReservaPromocion;

    public EditText edtDlgOpcionesRazonSocial;

    public TextView txtReservaRazonSocial;
    public TextView txtReservaRuc;
    public TextView txtReservaCentroCosto;
    public TextView txtReservaPromocion;
    public TextView txtReservaDescuento;
    public TextView txtReservaPrecioServicio;
    public TextView txtReservaPrecioTotal;

    public LinearLayout dlgOptionsLytFactura;
    public LinearLayout dlgOptionsLytAireAcondicionado;
    public LinearLayout lytDlgOpcionesFactura;


    /**
     * Date and time picker dialog for reservations. Its dismiss listener, set in subSetControles,
     * restores the surcharge snapshot.
     */
    public AlertDialog dialogReservaNew;

    public TextView txvInformacionHoraNew;
    public SwitchCompat chkDlgOpcionesAireAcondi;
    public SwitchCompat chkDlgOpcionesFactura;
    /**
     * Behavior of the bottom sheet that holds the fare and the buttons, configured at the end of
     * subSetControles.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;
    @SDBindView(R.id.bottomSheet)
    View bottomSheetView;
    /**
     * Bottom sheet shown when no driver answered, with retry, reserve and cancel buttons; built by
     * subCreateNoMovil.
     */
    private SDDialogBottomSheet sdDialogBottomSheet;

    // Dialogs
    private AlertDialog dlgConfirmarAnular;
    private AlertDialog dialogVueloDetalle;

    private TextView lblMessageEnvio;

    private AlertDialog dialogDetalleEnvio;
    private AlertDialog dialogTerminosCondiciones;
    public AlertDialog dialogTipoVehiculo;
    public AlertDialog dialogConductor;

    // Dialog Detalles del Envio
    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoPhone;
    public EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoNameOrigen;
    private EditText txtDialogDetalleContactoPhoneOrigen;
    private EditText txtDialogDetalleContactoObsOrigen;
    // Dialog Detalles del Vuelo
    private EditText txtDialogVueloDetalleLinea;
    private EditText txtDialogVueloDetalleProcedencia;
    private EditText txtDialogVueloDetalleNumero;
    private EditText edtDlgConductorCodigo;
    private EditText edtDlgOpcionesRuc;
    public EditText edtDlgOpcionesObservacion;

    private ImageView edtDlgConductorFoto;

    private LinearLayout lyDialogPasajero;
    private LinearLayout lytAutorizador;
    public TextView txtDialogPasajero;
    private TextView txvTerminosCondicionesInfo;

    /**
     * Remembers which star was pressed, so the favorite reply updates the origin or the
     * destination icon.
     */
    private boolean irOrigen;
    private boolean flagOrigen = true;
    private boolean flagDestino = true;
    private boolean flagIniciar;
    /**
     * Selects the alternate marker and colour resources in getMarkerOrigin, getColorService and
     * getColorRoute; reConfigDetailService sets it.
     */
    private boolean isRosa;
    /**
     * Tariff text saved by subSetRecargoHorario. It stays null until the first reservation quote,
     * and the dismiss listener reads null as nothing to restore.
     */
    private String tmpTarifa;
    /**
     * Receiver created and registered only when the search view starts. finish and the cancel
     * paths unregister it inside try blocks, since it may not be registered at that point.
     */
    public BroadcastListenerServicex broadcastListenerService;

    /**
     * Origin address shown in the search view when its bundle carries one.
     */
    private String direccionOrigen = "";

    /**
     * Extra origin and destination lines from the extras, shown below the main addresses. Null
     * extras become empty strings.
     */
    public String xtraDirOrigen = "";

    public String xtraDirDestino = "";
    /**
     * Destination lists from the extras. The last element of lisDestinos is the fare destination,
     * and the whole list goes into each fare request. Both lists are handed back when the
     * destination is reselected.
     */
    private final ArrayList<BeanMultiDestination> listMultiDestination = new ArrayList<>();
    ArrayList<BeanDestinos> lisDestinos = new ArrayList<>();

    /**
     * Promotion chosen in ActPromociones. setDataDialogReserva reads its code, modality and value
     * when idPromoActivacion is non-zero.
     */
    public BeanPromocion beanPromocion;

    // Reacts to the countdown, service-in-progress and back-to-request broadcasts.
    public class BroadcastListenerServicex extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action without regard to case and ignores any other action. The counter
            // action needs extras holding keyContador. The other two move the screen to the
            // service in progress or to the no-response flow.
            Log.i(this.getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");
            String lo_key = "";
            if (intent.getAction().equalsIgnoreCase("action.mostrarcontador")) {
                lo_key = intent.getExtras().getString("keyContador");
                subChangeTextContador(lo_key);
            } else if (intent.getAction().equalsIgnoreCase("action.gotoserviciocurso")) {
                subGoToServicioEnCurso();
            } else if (intent.getAction().equalsIgnoreCase("action.backtosolicitarservicio")) {
                subBackToSolicitarServicio();
            }
        }
    }

    /**
     * Prefix that getObservacion puts in front of every observation sent with the service.
     */
    public String key = "-space-";
    /**
     * Favorite built in saveFavorito. It is kept here because the save reply, handled in
     * subAccDesMensaje, fills in its server id and stores it locally.
     */
    private BeanFavorito beanFavorito;

    public AlertDialog dialogOpciones;
    public SDDialogBottomSheet dialogTipoServ;
    public SDDialogBottomSheet dialogPrice;
    public SDDialogBottomSheet dialogTipoPago;
    public LinearLayout lytMontoPagar;

    /**
     * Service-type list inside dialogTipoServ, filled by subCargarListaTipoServicio.
     */
    public RecyclerView lvTipoServicioR;


    @SDBindView(R.id.det_serv_toolbar_imb_back)
    View imbToolBarBack;
    @SDBindView(R.id.det_serv_custom_pedir_taxi)
    View customPedir;

    private RecyclerView lvTipoVehiculo;
    /**
     * Vehicle list inside dialogTipoVehiculo; subCargarListaTipoVehiculo binds its adapter here.
     */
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
    public GoogleMap mMap;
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
     * Route line handed to SDUtilMap; when set, it is removed before a new route is drawn.
     */
    private Polyline polylineRoute;

    /**
     * Two-column grid of service groups, used by the client builds that hide lytTipoServicio and
     * filled by subCargarTipoServicios.
     */
    @SDBindView(R.id.det_serv_rv_tipo_servicio)
    RecyclerView rvTipoServicio;

    private AdapterTipoServicioV2 adapterTipoServicio;
    private AdapterTipoVehiculo adapterTipoVehiculo;
    private AdapterTipoPagoV2 adapterTipoPago;

    /**
     * Reason code of the last camera move that started. The idle listener checks it, so the search
     * marker and pulsator appear only after the app's own camera animation.
     */
    private int mapReason;

    /**
     * Time, in milliseconds, when an immediate request started. Retries compare the current time
     * with it and restart the five-minute window once it has passed. Example: a retry 6 minutes
     * later gives 6, which is at least 5, so the retry id is reset.
     */
    private long nowPedir;
    // ==================== TOKEN PASARELA =================================
    private String idTokenMD5 = "";
    /**
     * Which booking flow to resume after ActPriceData returns. SERVICIO_RESERVA runs
     * subServicioReservar, SERVICIO_MOMENTO runs subServicioAlMomento, and any other value resumes
     * nothing. idTokenMD5 above holds the card token from ActMetodoPago and stays empty until one
     * is chosen.
     */
    private String flujoServicio = "";
    /**
     * True while the driver search view is shown. Back presses are ignored, onResume skips its
     * checks, and the listener set in onMapReady consumes marker clicks.
     */
    private Boolean searchDriver = false;

    public List<BeanTipoVehiculo> itemsTipoVehiculo;
    public List<BeanTipoPago> itemsTipoPago;
    public List<BeanTarifaGrupoV3> listTarifaGrupo;

    /**
     * Current selections from the vehicle, payment and group lists, set by the adapters on item
     * click.
     */
    public BeanTipoVehiculo itemTipoVehiculo;
    public BeanTipoPago itemBeanTipoPago;
    public BeanTarifaGrupoV3 beanTarifaGrupo;
    /**
     * Price data set from ActPriceData and sent with the service; it stays null when that screen
     * was not used.
     */
    private BeanPrice beanPrice;
    /**
     * Service being built. subObtenerExtras replaces this instance with the one parsed from the
     * extras. The choices made on the screen are written into it before subHttpGuardarServicio_Ex2
     * serialises it.
     */
    public BeanServicioDet beanServicioDetalle = new BeanServicioDet();
    /**
     * Fare response holding the tariff groups, distance, polyline and airport flags. It comes from
     * the extras, and each non-reservation re-quote replaces it with the surcharge-adjusted
     * response.
     */
    public BeanResponseConsultarTarifaV3 bTarifa = new BeanResponseConsultarTarifaV3();

    public BeanTipoServicio itemBeanTipoServicio;
    /**
     * Selected vehicle and service entry, normally the first element of listDetalleTipoServicio.
     * The surcharge methods change its tariff and surcharge in place, and validateRecargoHorario
     * leaves it on the first entry of the last group.
     */
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;

    /**
     * Time of the last accepted click. onClick ignores clicks within 1000 ms of it and the price
     * dialog within 500 ms, and both update it, so a click in one area also delays the other.
     */
    private long mLastClickTime;
    private String tipoServicio = "";
    /**
     * Last registration reply. Its values map supplies idservicio, conductoresnotificados,
     * busquedaForzosa and the counter settings used to start the search.
     */
    public BeanGeneric ioBeanGeneric = new BeanGeneric();

    @Override
    public void finish() {
        // Unregistering throws when the receiver was never registered, which is the case unless
        // the search view was started. The exception is only printed, so finishing always goes
        // ahead.
        try {
            unregisterReceiver(broadcastListenerService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.finish();
    }

    /**
     * Also called from inside this class with REQUEST_CODE_SEARCH_CONDUCTOR and a hand-built
     * Intent. For the other codes, a RESULT_OK reply must carry the extras read below:
     * Integer.parseInt fails on a missing or non-numeric id, and that exception is not caught
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int ctResultCode, Intent ctDataServer) {
        super.onActivityResult(requestCode, ctResultCode, ctDataServer);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_CONDUCTOR:
                // Every search outcome first restores the detail view, with its padding, gestures
                // and route, and clears searchDriver.
                subConfigViewSearchDriver(true);

                if (ctResultCode == RESULT_OK) {

                    // With RESULT_OK the Intent must carry this key, because a switch on a null
                    // String throws NullPointerException. An unknown key finishes the screen like
                    // a cancellation does.
                    String keyBusquedaConductor = ctDataServer.getStringExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR");
                    switch (keyBusquedaConductor) {
                        case "com.fenlero.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO":
                            subGoToServicioCurso();
                            break;
                        case "com.fenlero.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE":
                            Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:OK");
                            subVolverConsultarBuscarConductor();
                            break;
                        case "com.fenlero.client.KEY_SEARCH_CONDUCTOR_CANCELLED":
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }

                }

                // Any other result code only restores the view and keeps the screen open.
                if (ctResultCode == RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");
                    finish();
                }

                break;

            case REQUEST_CODE_PAY_METHOD:
                // The card owner's document and the token come back here. With the token stored,
                // subValidarEfectivoYParticular continues on the next attempt instead of reopening
                // this screen.
                if (ctResultCode == RESULT_OK) {
                    Log.e(TAG, "onActivityResult: 1");
                    cardDNI = ctDataServer.getStringExtra("ExtraKeyTokenDNI");
                    idTokenMD5 = ctDataServer.getStringExtra("ExtraKeyTokenId");
                }

                // Leaving without a card puts the payment selection back on the first item, so the
                // service is no longer marked as card.
                if (ctResultCode == RESULT_CANCELED) {
                    Log.e(TAG, "onActivityResult: 2");
                    requestTipoPago();

                }

                break;
            case REQUEST_CODE_PROMOTION:
                // The promotion is applied by asking for a new immediate quote, with type -1, no
                // date and idPromoActivacion now set. subResponseCalcularTarifa then refreshes the
                // lists and the prices.
                if (ctResultCode == RESULT_OK) {

                    String promoJSONBean = ctDataServer.getStringExtra("ExtraKeyPromocionBean");

                    beanPromocion = BeanMapper.fromJson(promoJSONBean, BeanPromocion.class);
                    idPromoActivacion = beanPromocion.getIdPromoActivacion();
                    subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO, -1, true);
                }

                break;
            case REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS:
                // The motive text goes onto the service and detBeanCamposXml is now non-empty, so
                // subValidarEfectivoYParticular will not reopen this screen. A scheduled
                // reservation then reopens the date and time picker. An immediate request or
                // immediate reservation goes straight to the date check and the save.
                if (ctResultCode == RESULT_OK) {

                    String strExtraDialogCamposDinamicosEditText = ctDataServer.getStringExtra("EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT");
                    detBeanCamposXml = ctDataServer.getStringExtra("EXTRA_KEY_CAMPOS_DINAMICOS_DATA");
                    beanServicioDetalle.setMotivoTraslado(strExtraDialogCamposDinamicosEditText);

                    if (beanServicioDetalle.isAnticipada() && !beanServicioDetalle.isAnticipadoAlMomento()) {

                        subSetValueDialogReserva();
                        subShowDialogReservaNew();

                    } else {
                        subCompararFechasYGuardaServicio();
                    }
                }
                break;
            case REQUEST_CODE_CENTRO_COSTO_PRICE:

                // The price dialog is hidden whatever the result, so a cancelled choice leaves the
                // user on the detail screen.
                dialogPrice.hide();

                if (ctResultCode == RESULT_OK) {

                    String idCcPrice = ctDataServer.getStringExtra("EXTRA_KEY_DATA_ID");
                    String ccPrice = ctDataServer.getStringExtra("EXTRA_KEY_DATA_VALUE");
                    String precio_key_value = ctDataServer.getStringExtra("EXTRA_KEY_PRICE_TIPO");


                    beanPrice = new BeanPrice();
                    beanPrice.setDefaults();

                    // Cliente stores the chosen company id and name in the price bean as type 1.
                    // Oficina is type 2 and writes the live cost center directly, without going
                    // through setCentroCosto. Any other value leaves the bean at its defaults.
                    switch (precio_key_value) {
                        case "Cliente":
                            beanPrice.setTipoPrice(1);
                            beanPrice.setClienteEncargo(ccPrice);
                            beanPrice.setCompania(Integer.parseInt(idCcPrice));
                            break;

                        case "Oficina":
                            beanPrice.setTipoPrice(2);

                            centroCostoID = Integer.parseInt(idCcPrice);
                            centroCostoCODIGO = ccPrice;
                            break;
                    }

                    // Resumes the flow that opened the price dialog, as recorded in flujoServicio
                    // by onClick or flujoNormalReserva.
                    switch (flujoServicio) {
                        case "SERVICIO_RESERVA":
                            subServicioReservar();
                            break;
                        case "SERVICIO_MOMENTO":
                            subServicioAlMomento();
                            break;
                    }
                }
                break;

            case REQUEST_CODE_CENTRO_COSTO:

                // The chosen cost center is held in the TEMP pair. setCentroCosto copies it into
                // the live pair only when the returned flag is 1 or the passenger is a visit.
                if (ctResultCode == RESULT_OK) {

                    String idCcPasajero = ctDataServer.getStringExtra("ExtraKeyIdCc");
                    String ccFlagEdit = ctDataServer.getStringExtra("ExtraKeyFlagCodigoCc");

                    centroCostoID_TEMP = Integer.parseInt(idCcPasajero);
                    centroCostoCODIGO_TEMP = ctDataServer.getStringExtra("ExtraKeyCodigoCc");
                    centroCostoFLAG = Integer.parseInt(ccFlagEdit);

                    Log.e("CODIGO CENTRO COSTO", "CODIGO: " + centroCostoCODIGO);

                    setCentroCosto();

                }

                break;

            case REQUEST_CODE_PASAJERO:

                // All four id extras must be numeric; a missing or non-numeric value throws
                // NumberFormatException here. The name, email, phone and cost center text are kept
                // as returned.
                if (ctResultCode == RESULT_OK) {
                    String idPasajero = "";
                    String idCcPasajero = "";
                    String idI040Pasajero = "";
                    String idFlagPasajero = "";


                    pasajeroEmail = ctDataServer.getStringExtra("EXTRA_KEY_PASAJERO_CORREO");
                    pasajeroNombre = ctDataServer.getStringExtra("ExtraKeyPasajero");

                    idPasajero = ctDataServer.getStringExtra("ExtraKeyIdPasajero");
                    idCcPasajero = ctDataServer.getStringExtra("ExtraKeyIdCcPasajero");
                    idI040Pasajero = ctDataServer.getStringExtra("ExtraKeyI040Pasajero");
                    idFlagPasajero = ctDataServer.getStringExtra("ExtraKeyFlagPasajero");
                    pasajeroCentroCosto = ctDataServer.getStringExtra("ExtraKeyCcPasajero");
                    pasajeroTelefono = ctDataServer.getStringExtra("ExtraKeyTelfPasajero");

                    pasajeroID = Integer.parseInt(idPasajero);
                    pasajeroCentroCostoID = Integer.parseInt(idCcPasajero);
                    pasajeroi040 = Integer.parseInt(idI040Pasajero);
                    pasajeroFLAG = Integer.parseInt(idFlagPasajero);

                    Log.e("DATOS PASAJERO", "IDPASAJERO: " + pasajeroID);

                    // A cost center flag of 2 keeps the cost center already chosen. Otherwise
                    // setCentroCosto may switch to the TEMP pair or to this passenger's cost
                    // center.
                    if (centroCostoFLAG != 2) {
                        setCentroCosto();
                    }
                }

                break;

            case REQUEST_RUC_FACTURA:

                // The selected invoice data is parsed from JSON and marks the service as invoiced,
                // with that tax id and business name.
                if (ctResultCode == RESULT_OK) {

                    String jsonRuc = ctDataServer.getStringExtra("ruc_seleccionado");

                    BeanFactura factura_selec = BeanMapper.fromJson(jsonRuc, BeanFactura.class);

                    beanServicioDetalle.setRuc(factura_selec.getRuc());
                    beanServicioDetalle.setRazonSocial(factura_selec.getRazonSocial());
                    beanServicioDetalle.setFactura(true);

                    Log.i("FacturaSelec", "bean_extraido" + jsonRuc);

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // During the driver search, back does nothing; the search view is left through its own
        // buttons or through broadcasts.
        if (searchDriver) return;
        finish();
    }


    @Override
    public void onClick(View view) {
        // Ignore clicks that come less than a second after the previous one
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
            return;


        mLastClickTime = SystemClock.elapsedRealtime();

        // Each branch matches the clicked view by identity, and several views share one handler;
        // for example, three views open the options dialog.
        if (view == imbToolBarBack)
            finish();
        else if (view == lytTipoServicio || view == btnExpandTipoServicio) {
            subShowDialogTipoServicio();
        } else if (view == lytTipoPago || view == btnExpandTipoPago) {
            subShowDialogTipoPago();
        } else if (view == lyt_payment_type) {
            dialog_tipos_pago.show();
        } else if (view == lytOptions) {
            subShowDialogOpciones();
        } else if (view == lyttodoTipoPago) {
            subShowDialogOpciones();
        } else if (view == lytPago) {
            subShowDialogOpciones();
        } else if (view == lytConductor) {
            subShowDialogConductor();
        } else if (view == lytMenuTipoVehiculo) {
            subShowDialogTipoVehiculo();
        } else if (view == lytCentroCosto) {
            irActivityCentroCostoNuevo();
        } else if (view == btnReservarTaxi) {
            // With card payment a reservation needs a destination. For the company matched by
            // isPrice, the price dialog opens first and flujoServicio records that
            // subServicioReservar comes next; otherwise the reservation starts at once.
            // setCentroCosto runs first, so the live cost center reflects the latest choices.
            if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA) {
                if (beanServicioDetalle.isSinDestino()) {
                    SDToast.showToastCustom(context, "No se puede reservar/pedir un servicio con tarjeta si no hay destino.");
                } else
                    if (isPrice()) {
                        flujoServicio = "SERVICIO_RESERVA";
                        setCentroCosto();
                        dialogPrice.show();

                    } else {
                        subServicioReservar();
                    }
            } else {
                if (isPrice()) {
                    flujoServicio = "SERVICIO_RESERVA";
                    setCentroCosto();
                    dialogPrice.show();

                } else {
                    subServicioReservar();
                }
            }

        } else if (view == btnPedirTaxi || view == customPedir) {
            // The same rules apply to an immediate request. Card without a destination is refused,
            // the priced company goes through the price dialog with SERVICIO_MOMENTO, and the
            // others call subServicioAlMomento directly.
            if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA && beanServicioDetalle.isSinDestino()) {
                SDToast.showToastCustom(context, "No se puede reservar/pedir un servicio con tarjeta si no hay destino.");
            } else if (isPrice()) {
                flujoServicio = "SERVICIO_MOMENTO";
                setCentroCosto();
                dialogPrice.show();

            } else {
                subServicioAlMomento();
            }
        } else if (view == lytReselectOrigin) {
            // Both reselect actions return the current service to the calling screen with
            // RESULT_OK and finish.
            subResultActivityOkOrigin();
        } else if (view == lytReselectDestiny) {
            subResultActivityOkDestiny();
        } else if (view == btnSetPosition) {
            // Redraws the markers and the route and fits the camera to them again.
            subPrintRouteAndZoom(true);
        } else if (view == lytDetalleEnvio) {
            subShowDialogDetalleEnvio();
        } else if (view == lytDetallePromocion) {
            subResultActivityPromocion();
        } else if (view == viewFavOrigen) {
            // irOrigen records which star to update when the save reply arrives.
            irOrigen = true;
            saveFavorito(true);
        } else if (view == viewFavDestino) {
            irOrigen = false;
            saveFavorito(false);
        } else if (view == lytDetalleVuelo) {
            subShowDialogVueloDetalle();
        } else if (view == viewPasajero) {
            // Opens the visit screen, the company-passenger screen or a chooser, depending on
            // Parameters.pedirParaOtrosTipo.
            dialogOtro();
        } else if (view == lytFacturacion) {
            goToFactura();
        }
    }


    /**
     * Resets the retry service id before the base creation runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        subIdServicioDelete();
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * A JSON round trip makes an independent copy, so later in-place tariff changes to the live
     * objects cannot reach the backup.
     */
    private void beanTarifaBackup() {
        String json = BeanMapper.toJson(bTarifa);
        bTarifaBackup = BeanMapper.fromJson(json, BeanResponseConsultarTarifaV3.class);
    }

    /**
     * Does nothing when there is no backup. The backup is cleared before bTarifa is replaced, so a
     * second confirmation cannot bring back an older fare.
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
        // Applies the map style and turns off the toolbar, the compass, rotation and tilt. The
        // listeners set here drive the recenter button and the search marker. subPrintRouteAndZoom
        // later installs its own marker click listener, which replaces the one set below.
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
                // The recenter button grows back when a gesture or an API move shifts the camera.
                // It shrinks to zero when the app itself animates, such as during a route fit.
                mapReason = i;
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
                // The marker is shown and the pulsator grows only while searching, and only when
                // the move that just ended was started by the app's own camera animation.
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
                // Returning true consumes the click, so during a search the map does not run its
                // default marker action.
                return searchDriver;
            }
        });

        // Without either location permission the method returns here, so the padding, the origin
        // camera and the delayed route drawing are all skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The my-location layer stays off; only the origin and destination markers are shown.
        mMap.setMyLocationEnabled(false);
        int left = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int right = (int) getResources().getDimension(R.dimen.map_margin_detail_right);
        int top = (int) getResources().getDimension(R.dimen.map_margin_detail_top);
        int bottom = (int) getResources().getDimension(R.dimen.map_margin_detail_bottom);
        mMap.setPadding(left, top, right, bottom);
        // The camera jumps to the origin at zoom 17 at once. The route and its markers are drawn
        // 500 ms later on the main thread.
        posicionOrigen();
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
        // Skipped during a search, so the in-progress check and the finish from the payment return
        // do not interrupt a running search.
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
        // Routes each HTTP reply by result kind and process key. OK_NOMSG and OK_MSG are handled
        // the same way. ERROR_MSG only completes a cancellation, while ERROR_NOMSG offers a retry
        // dialog for the status check and the quotes. The favorite save is handled after the
        // switch, whatever the result.
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:[" + process + "]");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado():[" + getIdHttpResultado(process) + "]");
        switch (getIdHttpResultado(process)) {
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(process);
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), PROCESS_SOLICITAR_PRECIO);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_RESERVA:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), PROCESS_SOLICITAR_PRECIO_RESERVA);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_MOMENTO:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), PROCESS_SOLICITAR_PRECIO_MOMENTO);
                        break;
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        subValidarSiEsReserva(process);
                        break;
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                }
                break;
            case OK_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(process);
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), PROCESS_SOLICITAR_PRECIO);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_RESERVA:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), PROCESS_SOLICITAR_PRECIO_RESERVA);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_MOMENTO:
                        subResponseCalcularTarifa((BeanResponseConsultarTarifaV3) getHttpConexion(process).getHttpResponseObject(), PROCESS_SOLICITAR_PRECIO_MOMENTO);
                        break;
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        subValidarSiEsReserva(process);
                        break;
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subVolverAConsultar();
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                        subVolverASolicitarPrecio(process, PROCESS_SOLICITAR_PRECIO, -1, true);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_RESERVA:
                        // A failed reservation quote is retried with the selected service type and
                        // isPorTiempo false, so the retry keeps the chosen service date.
                        subVolverASolicitarPrecio(process, PROCESS_SOLICITAR_PRECIO_RESERVA, beanDetalleTipoServicio.getIdTipoServicio(), false);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_MOMENTO:
                        subVolverASolicitarPrecio(process, PROCESS_SOLICITAR_PRECIO_MOMENTO, -1, true);
                        break;
                    case PROCESS_ANULAR_SERVICIO:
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
        if (getHttpConexion(process).getIiProcessKey() == PROCESS_SAVE_PLACES) {
            // A successful save must return the new favorite id as a number. The favorite is then
            // stored locally, and its star turns solid and is disabled so it cannot be saved
            // twice.
            if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                BeanGeneric response = (BeanGeneric) getHttpConexion(process).getHttpResponseObject();
                beanFavorito.setIdClienteFavorito(Integer.parseInt(response.getValue()));
                beanFavorito.setFavorito(true);
                DaoMaestros daoMaestros = new DaoMaestros(this);
                daoMaestros.fnGrabarFavorito(beanFavorito);
                SDToast.showToastCustom(this, getString(R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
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
        // The layout is set first because the bound views and the map fragment come from it.
        // subConfig must run before the dialogs and lists below, since they read
        // beanServicioDetalle and bTarifa, which it fills from the extras.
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

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        lyt_payment_type.setOnClickListener(this);

        // Feature switches from Parameters hide the parking note, the driver option, the favorite
        // stars and the promotion row.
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

        // The cost center row appears only when the local table has cost centers and the user's
        // client type is not P.
        if (!(new DaoMaestros(getContext()).fnAllCentroCosto("").isEmpty()) && !ApplicationClass.getInstance().getCurrentUsuario().getTipoCliente().equals("P")) {
            lytCentroCosto.setVisibility(View.VISIBLE);
        } else {
            lytCentroCosto.setVisibility(View.GONE);
        }

        subConfig();

        // Runs before subCreateDialogReservaNew, which copies iiMinutosSumar into its info text
        // only once. The reservation summary is built before the group lists because
        // setearInfoRecargo writes into its message lines.
        subObtenerMinutosMinimosReserva();
        subCreateDialogReservaDetalle();
        subCreateNoMovil();

        subCreateDialogDetalleVuelo();

        // For the client builds checked here, the service groups show as the inline grid; all
        // others use the bottom-sheet list. Either path sets beanDetalleTipoServicio from the
        // selected group, and reConfigDetailService below needs it.
        if (Client.isTaxi24Horas(context) || Client.isAloTaxi(context)) {
            lytTipoServicio.setVisibility(View.GONE);
            subCargarTipoServicios();
        } else {
            lytTipoServicio.setVisibility(View.VISIBLE);
            subCreateDialogTipoServicio();
        }

        // Payment types are loaded twice. They load here into the sheet list, and again in
        // dialog_acces_imagen, where subCargarListaTipoPago finds rcv_tipo_pago set and replaces
        // adapterTipoPago and itemsTipoPago with a new adapter on that list.
        subCreateDialogTipoPago();
        // The options dialog is built before the vehicle dialog, whose accept button reads the
        // options dialog's invoice switch and fields.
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

        // setCentroCosto runs while all three flags are still 0, so it changes nothing. The user's
        // own cost center id then becomes both the live and the TEMP id, and its code becomes the
        // live code.
        setCentroCosto();
        centroCostoID_TEMP = centroCostoID = ApplicationClass.getInstance().getCurrentUsuario().getIdCentroCosto();
        centroCostoCODIGO = ApplicationClass.getInstance().getCurrentUsuario().getCodCentroCosto();

        // Only the client builds checked here show the vehicle-type menu. The vehicle dialog is
        // built for every build, and it also sets the first vehicle type on the service when any
        // exist.
        if (Client.isTaxiAlo45(context) || Client.isMiTaxi(context)) {
            lytMenuTipoVehiculo.setVisibility(View.VISIBLE);
        } else {
            lytMenuTipoVehiculo.setVisibility(View.GONE);
        }
        subCreateDialogTipoVehiculo();

        // The row for requesting on behalf of others follows Parameters.clientePedirOtros.
        if (Parameters.clientePedirOtros(getContext()))
            viewPasajero.setVisibility(View.VISIBLE);
        else
            viewPasajero.setVisibility(View.GONE);

        if (Parameters.ocultarServicioDetaleKM(context)) {
            asds_viewDistancia.setVisibility(View.GONE);
        } else {
            // Shows the fare's kilometres followed by " km"; for example, 12.5 becomes "12.5 km".
            String distancia = String.valueOf(bTarifa.getKilometros()) + " km";
            txvDistancia.setText(distancia);
        }

        // The invoice row is hidden when the invoice option is off. subSetTextIconTipoPago applies
        // the same rule on every payment change.
        if (!Parameters.opcionFactura(context)) lytFacturacion.setVisibility(View.GONE);

        subMostrarFotografia();

        // If the reservation dialog closes without being accepted, the surcharge, increment type,
        // increment value and fare are put back from the tmp fields, once a fare re-quote
        // (subSetRecargoHorario) has filled them; before that there is nothing to put back. When
        // the dialog is accepted, nothing is restored here and the flag keeps its value.
        dialogReservaNew.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!dlgReservaAceptado && tmpTarifa != null) {
                    beanDetalleTipoServicio.setRecargo(tmpRecargo);
                    beanServicioDetalle.setTieneRecargo(tmpTieneRecargo);
                    beanServicioDetalle.setTipoIncremento(tmpTipoIncremento);
                    beanServicioDetalle.setValorRecargoIncremento(tmpValorRecargoIncremento);
                    beanDetalleTipoServicio.setTarifa(tmpTarifa);
                    dlgReservaAceptado = false;
                }
            }
        });

        // Builds the inline payment-type dialog; its list becomes the one the payment adapter is
        // bound to.
        dialog_acces_imagen();

        // recycler view
        try {
            // The inline group list repeats the selection made for the sheet or the grid, so
            // item_selection, listDetalleTipoServicio and beanDetalleTipoServicio all point at the
            // same group. Any exception here is swallowed, which leaves the inline list empty
            // without stopping setup.
            rcv_type_service.setLayoutManager(new LinearLayoutManager(this));

            subTarifaGrupo();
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
                    // A click updates the shared selection, resets the surcharge fields from the
                    // new entry, refreshes the fare texts and the options row, and redraws the
                    // route.
                    item_selection = adapterTypeServiceV2.getSelected_item();
                    adapterTypeServiceV2.setSelectedItem(item_selection);
                    rcv_type_service.getAdapter().notifyDataSetChanged();

                    beanTarifaGrupo = (BeanTarifaGrupoV3) pBean;
                    listDetalleTipoServicio = beanTarifaGrupo.getListTipoVehServicio();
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

        // The sheet starts collapsed with a 650-pixel peek height and cannot be hidden. Reaching
        // the expanded state keeps it draggable.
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

    private void goToFactura() {
        // The chosen tax id and business name come back in onActivityResult under
        // REQUEST_RUC_FACTURA.
        Intent intent = new Intent(this, ActFacturaRuc.class);
        startActivityForResult(intent, REQUEST_RUC_FACTURA);
    }

    private void initActSearchDriver(Bundle savedInstanceState) {
        // The receiver is registered and SrvListener is started first. Then the search view gets
        // its colour, its marker and its texts.
        onCreateActSearchDriver();
        subSetControlesActSearchDriver(savedInstanceState);
    }

    private void onCreateActSearchDriver() {
        broadcastListenerService = new BroadcastListenerServicex();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mostrarcontador");
        filter.addAction("action.gotoserviciocurso");
        filter.addAction("action.backtosolicitarservicio");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. The service is
        // started after registration, and the three actions map to the handlers in
        // BroadcastListenerServicex.
        registerReceiver(broadcastListenerService, filter, Context.RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, SrvListener.class));
    }

    private void reConfigDetailService() {
        // Any type other than 10, 100 and 101 shows the options row and hides the delivery row.
        // isRosa is set to false on both paths, so the default markers and colours are used.
        int idTipoServicio = beanDetalleTipoServicio.getIdTipoServicio();
        if (idTipoServicio != 10 && idTipoServicio != 100 && idTipoServicio != 101) {
            lytDetalleEnvio.setVisibility(View.GONE);
            lytOptions.setVisibility(View.VISIBLE);
            isRosa = false;
            return;
        }
        // Service types 10, 100 and 101 show the delivery details instead of the options
        lytDetalleEnvio.setVisibility(View.VISIBLE);
        lytOptions.setVisibility(View.GONE);
        isRosa = false;
    }

    private void getFechaReservaCalendar() {
        // Builds dd/MM/yyyy with zero padding. Example: day 5 and picker month 2 give "05/03/"
        // followed by the year, because the month is incremented before it is formatted.
        int year = drDatePickerNew.getYear();
        int month = drDatePickerNew.getMonth();
        int dayOfMonth = drDatePickerNew.getDayOfMonth();
        // DatePicker months are zero-based
        fechaReserva = (dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)) + "/"
                + (++month < 10 ? "0" + String.valueOf(month) : String.valueOf(month)) + "/" + year;
        Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
    }

    private void getHoraReservaCalendar() {
        // Builds HH:mm:59 from the 24-hour picker, with the seconds fixed at 59. Example: 9 and 5
        // give "09:05:59".
        int hour = drTimePickerNew.getCurrentHour();
        int minute = drTimePickerNew.getCurrentMinute();
        horaReserva = (hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour)) + ":"
                + (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute)) + ":59";
        Log.v("onDateChanged", "hora reserva: " + horaReserva);
    }

    /**
     * Fills the reservation summary and shows it. The tariff and discount come from
     * beanDetalleTipoServicio, and tarifaConRecargo replaces the tariff when the service has a
     * surcharge. The rows for promotion, invoice, passenger, approver and cost center are shown or
     * hidden from the current state.
     */
    public void setDataDialogReserva(String tipoServicio, String tipoPago) {

        // getMoney returns its argument whenever that is not empty, so the summary always uses
        // this fixed currency label.
        String unidad = getMoney("S/.");

        String TarifaTotal = beanDetalleTipoServicio.getTarifa();
        String descuento = beanDetalleTipoServicio.getDescuento();
        // tarifaConRecargo was set by subSetRecargoHorario from the reservation quote; for
        // example, 20 plus a surcharge of 3.5 gives 23.5.
        if (beanServicioDetalle.isTieneRecargo()) {
            TarifaTotal = String.valueOf(tarifaConRecargo);
        }
        // The tariff must parse as a number here, and the discount too unless it is "0" or empty,
        // or Double.parseDouble throws before any text is set. For tariff 25 and discount 5 the
        // discounted total is 20.
        if (!descuento.equals("0") && !descuento.isEmpty()) {
            double tarifaDescontada = Double.parseDouble(TarifaTotal) - Double.parseDouble(descuento);
            txtReservaPrecioTotal.setText(String.format("%s %s", unidad, Utilitario.fnFormatDecimal(tarifaDescontada, 2)));
        } else {
            txtReservaPrecioTotal.setText(String.format("%s %s", unidad, Utilitario.fnFormatDecimal(Double.parseDouble(TarifaTotal), 2)));
        }
        // A non-zero promotion id shows the promotion row with the code; beanPromocion must then
        // be set.
        if (idPromoActivacion != 0) {
            lytReservaPromocion.setVisibility(View.VISIBLE);
            txtReservaPromocion.setText(getString(R.string.mp_dlg_reserva_descuento, beanPromocion.getCodigo()));
            // Strike-through marks the undiscounted price; the view keeps its other flags.
            txtReservaPrecioServicio.setPaintFlags(txtReservaPrecioServicio.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtReservaPrecioServicio.setText(String.format("%s %s", unidad, Utilitario.fnFormatDecimal(Double.parseDouble(TarifaTotal), 2)));
            // Modality 1 shows a fixed amount with two decimals, such as "-S/. 5.00". Any other
            // modality shows a whole percentage, such as "10%".
            if (this.beanPromocion.getI057_ModalidadPromocion() == 1) {
                txtReservaDescuento.setText(String.format("-%s %s", unidad, Utilitario.fnFormatDecimal(this.beanPromocion.getValorPromocion().doubleValue(), 2)));
            } else {
                txtReservaDescuento.setText(Utilitario.fnFormatDecimal(this.beanPromocion.getValorPromocion().doubleValue(), 0).concat("%"));
            }
        } else {
            lytReservaPromocion.setVisibility(View.GONE);
        }

        // The invoice rows appear only when an invoice was chosen in the options dialog or in
        // ActFacturaRuc.
        if (beanServicioDetalle.isFactura()) {
            lytReservaFactura.setVisibility(View.VISIBLE);
            txtReservaRazonSocial.setText(getString(R.string.mp_dlg_reserva_factura, beanServicioDetalle.getRazonSocial()));
            txtReservaRuc.setText(getString(R.string.mp_dlg_reserva_ruc, beanServicioDetalle.getRuc()));
        } else {
            lytReservaFactura.setVisibility(View.GONE);
        }
        txtDialogReservaOrigen.setText(beanServicioDetalle.getDirOrigen());
        txtDialogReservaDestino.setText(beanServicioDetalle.getDirDestino());
        txtDialogReservaOrigenTwo.setText(xtraDirOrigen);
        txtDialogReservaDestinoTwo.setText(xtraDirDestino);
        txtDialogReservaServicio.setText(tipoServicio);
        txtDialogPasajero.setText(getString(R.string.mp_dlg_reserva_pasajero, pasajeroNombre));
        txtDialogReservaPago.setText(tipoPago);
        // Only HH:mm of horaReserva is shown, so it needs at least five characters; "14:30:59"
        // shows as "14:30".
        txtDialogReservaFecha.setText(getString(R.string.mp_dlg_reserva_fecha, fechaReserva + " " + horaReserva.substring(0, 5)));
        dialogReservaDetalle.show();
        // The passenger row appears only for a passenger chosen with flag 2.
        if (pasajeroFLAG == 2) {
            lyDialogPasajero.setVisibility(View.VISIBLE);
        } else {
            lyDialogPasajero.setVisibility(View.GONE);
        }

        // The approver row shows Parameters.supervisor when it is set; a null or empty value hides
        // the row.
        String supervisor = Parameters.supervisor(getContext());
        if (supervisor == null || supervisor.equals("")) {
            lytAutorizador.setVisibility(View.GONE);
        } else {
            lytAutorizador.setVisibility(View.VISIBLE);
            txtAturizador.setText(supervisor);
        }

        // The cost center row is hidden for client type P, for an empty code, and for payment
        // types 7 and 2. Otherwise it shows the live code.
        if (ApplicationClass.getInstance().getCurrentUsuario().getTipoCliente().equals("P")) {
            lytReservaCentroCosto.setVisibility(View.GONE);
        } else {
            if (SDString.isEmpty(centroCostoCODIGO)) {
                lytReservaCentroCosto.setVisibility(View.GONE);
            } else {
                if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA || beanServicioDetalle.getIdTipoPago() == 2) {
                    lytReservaCentroCosto.setVisibility(View.GONE);
                } else {
                    txtReservaCentroCosto.setText(getString(R.string.mp_dlg_reserva_centro_costo, centroCostoCODIGO));
                    lytReservaCentroCosto.setVisibility(View.VISIBLE);
                }
            }
        }
        if (Client.isGo506(context))
            lytMontoPagar.setVisibility(View.GONE);

        if (!Client.isSenorTaxi(context)) {
            lytReservaCentroCostoDestino.setVisibility(View.GONE);
        }

    }

    private void inmediatoReserva() {
        // Uses the current date up to the first space and the current time with the seconds forced
        // to 59, then writes both as the service date. Example: the time "14:30:12" keeps "14:30:"
        // and becomes "14:30:59".
        fechaReserva = SDDateTime.getCurrentStringDate().split(" ")[0];
        horaReserva = SDDateTime.convertToString(SDDateTime.getCurrentDateAddMinutes(0), SDDateTime.FORMAT.HOUR_24K);
        horaReserva = horaReserva.substring(0, 6) + "59";
        beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);

    }

    private void posicionOrigen() {
        LatLng ubicacion;
        try {
            // Moves the camera without animation to the service origin at ZOOM_MAP; any failure is
            // only logged.
            ubicacion = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(ubicacion).zoom(ZOOM_MAP).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            Log.e("<Prueba MarioSol>", "Locacion es " + ubicacion);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + ex.getMessage());
        }

    }

    public BeanFavorito getBeanFavorito(boolean esOrigen) {
        // Builds a favorite from the origin or from the destination. Either way it fills the
        // bean's origin fields, with the name in upper case, an empty description and the route
        // flag off. The client id comes from the current user.
        BeanFavorito beanFavorito = new BeanFavorito();
        if (esOrigen) {
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirOrigen().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getOrigenLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getOrigenLongitud());
        } else {
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirDestino().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getDestinoLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getDestinoLongitud());
        }
        beanFavorito.setRuta(false);
        beanFavorito.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        return beanFavorito;
    }

    public void flujoNormalReserva() {
        // Public entry that applies the same checks as the reserve button in onClick. Card without
        // a destination is refused, the priced company goes through the price dialog, and the
        // others reserve directly.
        if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA) {
            if (beanServicioDetalle.isSinDestino()) {
                SDToast.showToastCustom(context, "No se puede reservar/pedir un servicio con tarjeta si no hay destino.");
            } else {
                if (isPrice()) {
                    flujoServicio = "SERVICIO_RESERVA";
                    setCentroCosto();
                    dialogPrice.show();
                } else {
                    subServicioReservar();
                }
            }
        } else {
            if (isPrice()) {
                flujoServicio = "SERVICIO_RESERVA";
                setCentroCosto();
                dialogPrice.show();
            } else {
                subServicioReservar();
            }
        }
    }

    private boolean isPrice() {
        // True only when Parameters.priceUseLogica is on and the configured company id equals the
        // user's company id as text; for example, user company 12 matches the string "12".
        boolean isPrice = false;
        if (Parameters.priceUseLogica(context)) {
            String idEmpresa = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
            isPrice = Parameters.priceIdEmpresa(context).equals(idEmpresa);
        }
        return isPrice;
    }

    public void onFinishRegisterReceiver() {
        // Unregisters the search receiver and only prints the exception when it is not registered,
        // so callers may call it more than once.
        try {
            this.unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean getBeanGenericValue(BeanGeneric beanGeneric, String key) {
        // Reads a flag from the values map. Only the string "1" is true; a missing key, a null
        // value or any other text gives false.
        if (beanGeneric.getValues().containsKey(key)) {
            String value = (String) beanGeneric.getValues().get(key);
            if (value == null) {
                return false;
            }
            return value.equals("1");
        }
        return false;
    }

    private String getBeanGenericValueString(HashMap<String, String> map, String key) {
        // Returns the value stored for the key, or an empty string when the key is missing or maps
        // to null, so callers can test the result with isEmpty.
        if (map.containsKey(key)) {
            String value = map.get(key);
            if (value == null) {
                return "";
            }
            return value;
        }
        return "";
    }

    private int getMarkerOrigin() {
        // Origin marker drawable; isRosa picks the alternate one.
        return isRosa ? R.drawable.vector_ic_marker_origen_rosa_1 : R.drawable.vector_ic_marker_origen_1;
    }

    private int getColorService() {
        // One client build always uses its own pulsator colour. Otherwise isRosa chooses between
        // the alternate colour and the primary colour.
        if (Client.isBlackCab(this)) {
            return getColor(this, R.color.colorBlackcabCyan);
        }
        return isRosa ? getColor(this, R.color.sd_color_rosa) : getColor(this, R.color.colorPrimary);
    }

    private int getColorRoute() {
        // Custom clients get their own route colour; the others follow the same isRosa rule as
        // getColorService.
        if (UtilClient.fnIfClientIsCustom(this)) {
            return getColor(this, R.color.sd_color_custom);
        }
        return isRosa ? getColor(this, R.color.sd_color_rosa) : getColor(this, R.color.colorPrimary);
    }

    public void requestTipoPago() {
        // Moves the payment selection back to the first item and updates the service and the
        // payment labels; itemsTipoPago must not be empty.
        adapterTipoPago.selected_item = 0;
        adapterTipoPago.notifyDataSetChanged();
        itemBeanTipoPago = itemsTipoPago.get(0);
        beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
        subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());
    }

    private void goToMetodoPago() {
        // Marks the screen as a payment context. The card token and document come back under
        // REQUEST_CODE_PAY_METHOD.
        Intent intent = new Intent(this, ActMetodoPago.class);
        intent.putExtra("ExtraKeyIsPayment", true);
        startActivityForResult(intent, REQUEST_CODE_PAY_METHOD);
    }

    private void irActivityPasajero() {
        // Opens the company passenger screen. A visit passenger (pasajeroi040 equal to 1) is not
        // passed on, so the search starts empty; otherwise the current name is prefilled.
        Intent intent = new Intent(getContext(), ActPasajeroEmpresa.class);
        if (pasajeroi040 == 1) {
            intent.putExtra("KEY_PASAJERO", "");
        } else {
            intent.putExtra("KEY_PASAJERO", pasajeroNombre);
        }

        startActivityForResult(intent, REQUEST_CODE_PASAJERO);
    }

    private void irActivityVisita() {
        // Opens the visit screen. Name, email and phone are prefilled only when the current
        // passenger is a visit; otherwise all three are empty.
        Intent intent = new Intent(getContext(), ActPasajeroVisita.class);
        if (pasajeroi040 == 1) {
            intent.putExtra("KEY_PASAJERO", pasajeroNombre);
            intent.putExtra("EXTRA_KEY_PASAJERO_CORREO", pasajeroEmail);
            intent.putExtra("ExtraKeyTelfPasajero", pasajeroTelefono);

        } else {
            intent.putExtra("KEY_PASAJERO", "");
            intent.putExtra("EXTRA_KEY_PASAJERO_CORREO", "");
            intent.putExtra("ExtraKeyTelfPasajero", "");
        }

        startActivityForResult(intent, REQUEST_CODE_PASAJERO);
    }

    private void dialogOtro() {
        // Parameters.pedirParaOtrosTipo selects the target. 1 opens the visit screen, 2 the
        // company passenger screen, and 3 a bottom sheet where the user chooses between them. Any
        // other value opens the company passenger screen.
        int iServ=0;
        iServ=Parameters.pedirParaOtrosTipo(context);
        switch (iServ){
            case  1:
                irActivityVisita();
                break;
            case 2:
                irActivityPasajero();
                break;
            case 3:
                SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, R.layout.dialog_servicio_otro, "\u00bfPara qui\u00e9n es el servicio?");
                sdDialogBottomSheet.setCancelable(true);
                sdDialogBottomSheet.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sdDialogBottomSheet.dismiss();
                    }
                });
                sdDialogBottomSheet.findViewById(R.id.dlg_view_visitas).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sdDialogBottomSheet.dismiss();
                        irActivityVisita();
                    }
                });
                sdDialogBottomSheet.findViewById(R.id.dlg_view_empresa).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sdDialogBottomSheet.dismiss();
                        irActivityPasajero();
                    }
                });
                sdDialogBottomSheet.show();
                break;
            default:
                irActivityPasajero();
                break;
        }

    }

    private void setCentroCosto() {
        // Picks the cost center saved with the service. A user-chosen cost center (flag 1) or a
        // visit passenger takes the TEMP pair. Otherwise a passenger with flag 2 brings its own
        // cost center, and in every other case the live pair stays as it is.
        if (centroCostoFLAG == 1 || pasajeroi040 == 1) {
            centroCostoCODIGO = centroCostoCODIGO_TEMP;
            centroCostoID = centroCostoID_TEMP;
        } else if (pasajeroFLAG == 2) {
            centroCostoCODIGO = pasajeroCentroCosto;
            centroCostoID = pasajeroCentroCostoID;
        }
    }

    private void irActivityCentroCostoNuevo() {
        // The current code is passed so ActCentroCosto can show it; the choice returns under
        // REQUEST_CODE_CENTRO_COSTO.
        Intent intent = new Intent(getContext(), ActCentroCosto.class);
        intent.putExtra("CENTRO_COSTO", centroCostoCODIGO);
        startActivityForResult(intent, REQUEST_CODE_CENTRO_COSTO);
    }

    private void saveFavorito(final boolean esOrigen) {
        // Asks for confirmation before saving. The save runs with PROCESS_SAVE_PLACES, and its
        // reply is handled at the end of subAccDesMensaje, which reads beanFavorito again.
        beanFavorito = new BeanFavorito();
        beanFavorito = getBeanFavorito(esOrigen);
        SDDialog.showAlertDialogListenerWithCancel(context, getString(R.string.mp_act_search_place_save, beanFavorito.getNombreOrigen()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpSaveFavoritos httpSaveFavoritos = new HttpSaveFavoritos(getContext(), beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES);
                httpSaveFavoritos.execute();

            }
        });
    }

    private void irActivityCentroCosto(String codigoActual, String pasajeroActual) {
        // Opens ActPriceData for either Cliente or Oficina, with the text to search for; the
        // result comes back under REQUEST_CODE_CENTRO_COSTO_PRICE.
        Intent intent = new Intent(getApplication(), ActPriceData.class);
        intent.putExtra("EXTRA_KEY_PRICE_TIPO", codigoActual);
        intent.putExtra("EXTRA_KEY_PRICE_BUSQUEDA", pasajeroActual);
        startActivityForResult(intent, REQUEST_CODE_CENTRO_COSTO_PRICE);
    }

    private String getMoney(String unidad) {
        // Returns the given label unless it is empty, in which case the ms_money string is used.
        if (!unidad.isEmpty()) {
            return unidad;
        }
        return getString(R.string.ms_money);
    }

    private String getObservacion() {
        // Delivery types 10, 100 and 101 send the origin comment from the delivery dialog; other
        // types send the observation from the options dialog. Example: an observation "Gate 3" is
        // sent as key followed by "Gate 3".
        int tipoServicio = beanDetalleTipoServicio.getIdTipoServicio();
        if (tipoServicio != 10 && tipoServicio != 100 && tipoServicio != 101) {
            return key + edtDlgOpcionesObservacion.getText().toString();
        }
        return key + txtDialogDetalleContactoObsOrigen.getText().toString();
    }

    private String getTypeService() {
        // Upper-case description of itemBeanTipoServicio, which must be set before this is called.
        return (itemBeanTipoServicio.getDescripcion().toUpperCase());
    }

    //region prompts para nuevos usuarios
    private void showPrompMaterial(){

        // Runs for one corporate client build, and only once. The preference key is empty until
        // the first run writes it, so the tour never repeats. Each prompt, on reaching state 6 or
        // 3, builds and shows the next. The tour covers service type, payment and options, and
        // promotions when that row is visible.
        if(Client.isUltra(context)
                && Client.isCorporativo(context)
                && SDPreference.fnRead(context,"PREF_KEY_MOSTRAR_PROMP_MATERIAL").isEmpty()

        ){

            SDPreference.fnWrite(context,"PREF_KEY_MOSTRAR_PROMP_MATERIAL","VISIBLE");

            MaterialTapTargetPrompt.Builder  builder = showPrompMaterial
                    (
                            lytTipoServicio,
                            "¡Atento!",
                            "Usted puede cambiar el Tipo de Servicio para su mejor comodidad."
                    );

            builder.setPromptStateChangeListener
                    (
                            new MaterialTapTargetPrompt.PromptStateChangeListener()
                            {

                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state)
                                {

                                    if(state == 6 ||
                                            state == 3)
                                    {


                                        MaterialTapTargetPrompt.Builder  builder2 = showPrompMaterial
                                                (
                                                        lytTipoPago,
                                                        "¡Además!",
                                                        "Puede cambiar el Tipo de Pago, dispone de Efectivo y otros medios de pago."
                                                );

                                        builder2.setPromptStateChangeListener
                                                (
                                                        new MaterialTapTargetPrompt.PromptStateChangeListener()
                                                        {
                                                            @Override
                                                            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state)
                                                            {
                                                                if(state == 6 ||

                                                                        state == 3)
                                                                {

                                                                    MaterialTapTargetPrompt.Builder  builder3 = showPrompMaterial
                                                                            (
                                                                                    lytOptions,
                                                                                    "¡También!",
                                                                                    "Puede ingresar observaciones para el Conductor."
                                                                            );

                                                                    builder3.setPromptStateChangeListener( new MaterialTapTargetPrompt.PromptStateChangeListener()
                                                                    {

                                                                        @Override
                                                                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state)
                                                                        {

                                                                            if(state == 6 ||

                                                                                    state == 3)
                                                                            {

                                                                                // The promotion prompt is skipped when that row is
                                                                                // hidden, so the tour ends at the options prompt.
                                                                                if(lytDetallePromocion.getVisibility() != View.GONE)
                                                                                {

                                                                                    MaterialTapTargetPrompt.Builder  builder4 = showPrompMaterial
                                                                                            (
                                                                                                    lytDetallePromocion,
                                                                                                    "¡Y!",
                                                                                                    "El ingreso de Códigos Promocionales para descuentos en sus viajes."
                                                                                            );

                                                                                    builder4.show();
                                                                                }


                                                                            }
                                                                        }
                                                                    });

                                                                    builder3.show();
                                                                }
                                                            }
                                                        }
                                                );

                                        builder2.show();
                                    }
                                }
                            }
                    );

            builder.show();


        }



    }

    private MaterialTapTargetPrompt.Builder showPrompMaterial(View view,String title,String content){

        // Returns a configured prompt that is not yet shown, so callers can attach a state
        // listener before calling show(). Back-button dismissal is off and touches on the focal
        // area are captured. The app name is the title, and the given title and text form the
        // second line.
        MaterialTapTargetPrompt.Builder build = new MaterialTapTargetPrompt.Builder(getActivity())
                .setTarget(view)
                .setClipToView(null)
                .setPrimaryText(getString(R.string.app_name))
                .setSecondaryText(title+"\n"+content)
                .setBackgroundColour(SDUtil.getColor(getContext(), R.color.colorPrimary) )
                .setPrimaryTextColour(SDUtil.getColor(getContext(), R.color.colorButtonPrimaryText))
                .setSecondaryTextColour(SDUtil.getColor(getContext(), R.color.colorButtonPrimaryText))
                .setBackButtonDismissEnabled(false)
                .setCaptureTouchEventOnFocal(true)
                ;


        return build;
    }
    //endregion prompts para nuevos usuarios


    public void showSnackbarMessage(){

        if (Client.isBlackCab(this)){


            Calendar now = Calendar.getInstance();
            now.get(Calendar.HOUR_OF_DAY);

        }

    }


    //region Metodos del Mapa
    private Marker subAddMarkerCustom(LatLng latLng, int resourceIMG, boolean flagHidden){

        // Inflates the favorite marker layout and hides its star when flagHidden is true. It then
        // sets the icon, turns the view into a bitmap and adds that bitmap as a marker at the
        // given position.
        LayoutInflater inflater =   (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewMarker = inflater.inflate (R.layout.custom_marker_fav, null);

        ImageView imvIcon = viewMarker.findViewById(R.id.cmf_imv_icon);
        if (flagHidden){
            View imvAdd = viewMarker.findViewById(R.id.cmf_imv_star);
            imvAdd.setVisibility(View.GONE);
        }

        imvIcon.setImageResource(resourceIMG);

        MarkerOptions marker = new MarkerOptions();
        marker.position(latLng);
        marker.icon( BitmapDescriptorFactory.fromBitmap(SDUtilMap.createDrawableFromView(this, viewMarker)) );
        return mMap.addMarker(marker);
    }
    //endregion Metodos del Mapa



    //region Methods

    //Revisar
    private void subBackToSolicitarServicio(){
        // Reached from the back-to-request broadcast. It replays the no-response search result,
        // which offers a retry or a reservation.
        subResultActivityOk();
    }



    private void subBorrarPrefServicio(){
        // Clears the in-progress service preference, so subValidarEstadoServicio finds nothing on
        // the next resume.
        SDPreference.fnWrite(context, "ServicioCurso", "");
    }


    private void subCargarListaTipoPago(){

        try {

            // Loads the payment types from the local database and selects the first one, both on
            // the service and in itemBeanTipoPago. The adapter goes to rcv_tipo_pago when that
            // list exists, and to the sheet list otherwise. Any exception, including get(0) on an
            // empty list, is only logged.
            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsTipoPago = daoMaestros.fnAllTipoPago();

            adapterTipoPago = new AdapterTipoPagoV2(itemsTipoPago, this);
            adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                    itemBeanTipoPago = (BeanTipoPago)object;
                    beanServicioDetalle.setIdTipoPago( itemBeanTipoPago.getIdTipoPago() );
                }
            });
            (rcv_tipo_pago != null ? rcv_tipo_pago : lvTipoPagoR).setAdapter(adapterTipoPago);

            beanServicioDetalle.setIdTipoPago( itemsTipoPago.get(0).getIdTipoPago()  );
            itemBeanTipoPago = itemsTipoPago.get(0);

            //OCULTA LISTA DE TIPO PAGO
            btnTipoPago.setVisibility(View.GONE);
            lyttodoTipoPago.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    //Revisar
    //Metodo que cargar el adapter de la Lista del BottonSheets
    public void subCargarListaTipoServicio(){
        // Filters the groups, takes the group at item_selection and its first entry, resets the
        // surcharge fields from that entry, and binds a new sheet adapter. A click changes the
        // shared selection, updates the texts, the options row and the route, then closes the
        // sheet. Exceptions, such as an index past the filtered list, are only logged.
        try {


            subTarifaGrupo();

            listDetalleTipoServicio = listTarifaGrupo.get(item_selection).getListTipoVehServicio();
            beanDetalleTipoServicio = listDetalleTipoServicio.get(0);

            subSetRecargoDefaul();


            subObtenerTipoServicio();

            Log.i("LIST_SERVICIOS", "LISTA: "+ BeanMapper.toJson(listTarifaGrupo));
            adapterTipoServicio = new AdapterTipoServicioV2(listTarifaGrupo, this,false);
            adapterTipoServicio.setSelectedItem(item_selection);
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {


                    item_selection = adapterTipoServicio.getSelected_item();
                    adapterTipoServicio.setSelectedItem(item_selection);
                    lvTipoServicioR.getAdapter().notifyDataSetChanged();

                    beanTarifaGrupo=(BeanTarifaGrupoV3)object;
                    listDetalleTipoServicio=beanTarifaGrupo.getListTipoVehServicio();
                    beanDetalleTipoServicio=listDetalleTipoServicio.get(0);

                    //revisar recargo
                    subSetRecargoDefaul();

                    subObtenerTipoServicio();
                    subSetTextIconTipoServ( beanDetalleTipoServicio.getIdTipoServicio(),
                            beanDetalleTipoServicio.getTipoServicio(),
                            beanDetalleTipoServicio.getTarifa(),
                            beanDetalleTipoServicio.getDescuento()
                    );


                    reConfigDetailService();

                    subPrintRouteAndZoom(true);
                    dialogTipoServ.dismiss();

                }
            });
            lvTipoServicioR.setAdapter(adapterTipoServicio);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    /**
     * Applies the surcharge from a reservation quote to the selected entry. It first saves the
     * current surcharge, flags, value and tariff in the tmp fields. Then it either adds the new
     * hourly surcharge to the response's base tariff, or clears the surcharge and takes the
     * response tariff as it is. Only the first entry of the first group in the response is read.
     */
    private void subSetRecargoHorario(BeanResponseConsultarTarifaV3 response){

        //Nuevo recargo obtenido de la tarifa
        BeanTarifaGrupoV3 beanTarifaGrupo   = response.getListTarifaGrupo().get(0);
        BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicioCalculoTarifa = beanTarifaGrupo.getListTipoVehServicio().get(0);

        //Guardar temporal del recargo actual
        tmpRecargo = beanDetalleTipoServicio.getRecargo();
        tmpTieneRecargo = beanServicioDetalle.isTieneRecargo();
        tmpTipoIncremento = beanServicioDetalle.getTipoIncremento();
        tmpValorRecargoIncremento = beanServicioDetalle.getValorRecargoIncremento();
        tmpTarifa = beanDetalleTipoServicio.getTarifa();


        // When the response has a surcharge object that is inactive or has no hourly value,
        // nothing changes after the snapshot.
        if ( beanDetalleTipoServicioCalculoTarifa.getRecargo()!=null){
            //Nuevo recargo
            BeanRespConsTarifaRecargoHorario recargo = beanDetalleTipoServicioCalculoTarifa.getRecargo();
            if (recargo.getRecargoHorario()!=null && recargo.isTieneRecargo()){
                // The sum starts from the response's base fare, not the stored one, so repeated
                // calls do not add the surcharge twice. A non-numeric value throws here, and this
                // method does not catch it.
                tarifaConRecargo = Double.parseDouble(beanDetalleTipoServicioCalculoTarifa.getTarifa()) + Double.parseDouble(recargo.getRecargoHorario());


                //Actualizar con el nuevo recargo
                beanDetalleTipoServicio.setRecargo(recargo);
                beanServicioDetalle.setTieneRecargo(true);
                beanServicioDetalle.setValorRecargoIncremento(Double.parseDouble(recargo.getRecargoHorario() ));
                beanServicioDetalle.setTipoIncremento(recargo.getTipoIncremento());
                beanDetalleTipoServicio.setTarifa(String.valueOf(tarifaConRecargo));

                //Muestra el mensaje de recargo en las lineas de reserva
                setearInfoRecargo(recargo,false);
            }

        }else {

            // Without a surcharge, the response tariff is used as it is, every surcharge field is
            // zeroed and the reservation message lines are cleared.
            tarifaConRecargo = Double.parseDouble(beanDetalleTipoServicioCalculoTarifa.getTarifa());

            beanDetalleTipoServicio.setRecargo(null);
            beanServicioDetalle.setTieneRecargo(false);
            beanServicioDetalle.setTipoIncremento(0);
            beanServicioDetalle.setValorRecargoIncremento(0d);
            beanDetalleTipoServicio.setTarifa(beanDetalleTipoServicioCalculoTarifa.getTarifa());

            //OCULTAR NOTIFICACION
            subBorrarMensajeRecargo(false);

        }

    }

    /**
     * Copies the surcharge flags of the selected entry onto the service detail. When the entry has
     * no surcharge object, they are reset to no surcharge.
     */
    private void subSetRecargoDefaul() {
      //SETEO DE RECARGO X DEFECTO
        if ( beanDetalleTipoServicio.getRecargo()!=null){
            // An active surcharge copies its flag, its hourly value (0 when missing) and its
            // increment type onto the service. tarifaConRecargo takes the entry's tariff, which
            // after a re-quote already includes the surcharge added by validateRecargoHorario. An
            // inactive or missing surcharge zeroes the three fields.
            if (beanDetalleTipoServicio.getRecargo().isTieneRecargo()){

                beanServicioDetalle.setTieneRecargo(true);
                if (beanDetalleTipoServicio.getRecargo().getRecargoHorario()!=null){
                    beanServicioDetalle.setValorRecargoIncremento(Double.parseDouble(beanDetalleTipoServicio.getRecargo().getRecargoHorario()));
                }else{
                    beanServicioDetalle.setValorRecargoIncremento(0d);
                }
                beanServicioDetalle.setTipoIncremento(beanDetalleTipoServicio.getRecargo().getTipoIncremento());
                tarifaConRecargo = Double.parseDouble(beanDetalleTipoServicio.getTarifa());


            }else{
                beanServicioDetalle.setTieneRecargo(false);
                beanServicioDetalle.setTipoIncremento(0);
                beanServicioDetalle.setValorRecargoIncremento(0d);
                beanDetalleTipoServicio.setTarifa(beanDetalleTipoServicio.getTarifa());
            }
        } else {
            beanServicioDetalle.setTieneRecargo(false);
            beanServicioDetalle.setTipoIncremento(0);
            beanServicioDetalle.setValorRecargoIncremento(0d);
        }
    }

    /**
     * Loads the vehicle types from the local database. An empty table hides the vehicle menu;
     * otherwise the list is bound to rvTipoVehiculo and the first type is set on the service. A
     * click stores the chosen type at once, and the dialog's accept button does not touch it.
     * Exceptions are only logged.
     */
    private void subCargarListaTipoVehiculo()
    {

        try {


            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsTipoVehiculo = daoMaestros.fnAllTipoVehiculo();


            if(itemsTipoVehiculo.size()==0)
            {

                lytMenuTipoVehiculo.setVisibility(View.GONE);

            } else
            {

                adapterTipoVehiculo = new AdapterTipoVehiculo(itemsTipoVehiculo, this);

                adapterTipoVehiculo.setOnItemSelectedListener( new OnItemSelectedListener()
                {

                    @Override
                    public void onItemSelected(Object object)
                    {

                        rvTipoVehiculo.getAdapter().notifyDataSetChanged();

                        itemTipoVehiculo = (BeanTipoVehiculo) object;
                        beanServicioDetalle.setTipoVehiculo( itemTipoVehiculo.getIdTipoVehiculo() );

                    }

                });

                rvTipoVehiculo.setAdapter(adapterTipoVehiculo);

                beanServicioDetalle.setTipoVehiculo(itemsTipoVehiculo.get(0).getIdTipoVehiculo());



            }


        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    /**
     * Grid variant with two columns. Unlike the bottom-sheet list, it does not call
     * subSetRecargoDefaul when it loads, so the surcharge fields on the service detail are left
     * unchanged here; a selection sets them as the list does.
     */
    public void subCargarTipoServicios(){

        try {

            // The top message shows the surcharge text of the selected entry when that entry has a
            // surcharge object, and is cleared when it has none.
            subTarifaGrupo();
            listDetalleTipoServicio = listTarifaGrupo.get(item_selection).getListTipoVehServicio();
            beanDetalleTipoServicio=listDetalleTipoServicio.get(0);
            subObtenerTipoServicio();


            if (beanDetalleTipoServicio.getRecargo()!=null){
                setearInfoRecargo(beanDetalleTipoServicio.getRecargo(),true);
            }else{
                subBorrarMensajeRecargo(true);
            }

            subSetTextIconTipoServ( beanDetalleTipoServicio.getIdTipoServicio(),
                    beanDetalleTipoServicio.getTipoServicio(),
                    beanDetalleTipoServicio.getTarifa(),
                    beanDetalleTipoServicio.getDescuento()
            );

            adapterTipoServicio = new AdapterTipoServicioV2(listTarifaGrupo, this,true);
            adapterTipoServicio.setSelectedItem(item_selection);
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                    // A click does what the sheet list does and also refreshes the top surcharge
                    // message. It dismisses nothing, since the grid stays on screen.
                    item_selection = adapterTipoServicio.getSelected_item();
                    adapterTipoServicio.setSelectedItem(item_selection);
                    //NUEVA LOGICA API TARIFAS
                    beanTarifaGrupo=(BeanTarifaGrupoV3)object;
                    listDetalleTipoServicio=beanTarifaGrupo.getListTipoVehServicio();
                    beanDetalleTipoServicio=listDetalleTipoServicio.get(0);
                    subSetRecargoDefaul();
                    subSetTextIconTipoServ( beanDetalleTipoServicio.getIdTipoServicio(),
                            beanDetalleTipoServicio.getTipoServicio(),
                            beanDetalleTipoServicio.getTarifa(),
                            beanDetalleTipoServicio.getDescuento()
                    );

                    if (beanDetalleTipoServicio.getRecargo()!=null){
                        setearInfoRecargo(beanDetalleTipoServicio.getRecargo(),true);
                    }else{
                        subBorrarMensajeRecargo(true);
                    }
                    subObtenerTipoServicio();
                    reConfigDetailService();
                    subPrintRouteAndZoom(true);
                }
            });

            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvTipoServicio.setLayoutManager(layoutManager);
            rvTipoServicio.setAdapter(adapterTipoServicio);


        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    //Recargo en Mensaje
    private void setearInfoRecargo(BeanRespConsTarifaRecargoHorario recargo, boolean isTopToolbar) {
        // Only one client build shows surcharge text. The top message uses the immediate text, and
        // the reservation lines use the two reservation texts. A null or empty text leaves its
        // view as it was instead of hiding it.
        if (Client.isAloTaxi(context)){
            if (isTopToolbar){
                if(recargo.getMensajeInmediato()!=null && !recargo.getMensajeInmediato().isEmpty()){
                    txttitle_recargo.setVisibility(View.VISIBLE);
                    txttitle_recargo.setText(recargo.getMensajeInmediato());
                }
            }else{
                //Mensaje en lineas verticales
                if (recargo.getMensajeReservaLinea1()!=null && !recargo.getMensajeReservaLinea1().isEmpty()) {
                    msgReservaLine1.setText(recargo.getMensajeReservaLinea1());
                    msgReservaLine1.setVisibility(View.VISIBLE);
                 }
                if (recargo.getMensajeReservaLinea2()!=null && !recargo.getMensajeReservaLinea2().isEmpty()) {
                    msgReservaLine2.setText(recargo.getMensajeReservaLinea2());
                    msgReservaLine2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void subBorrarMensajeRecargo(boolean isTopToolbar) {
        // Clears and hides the same views that setearInfoRecargo fills, for the same client build.
        if (Client.isAloTaxi(context)){
            if (isTopToolbar){
                txttitle_recargo.setVisibility(View.GONE);
                txttitle_recargo.setText("");
            }else{
                msgReservaLine1.setText("");
                msgReservaLine1.setVisibility(View.GONE);
                msgReservaLine2.setText("");
                msgReservaLine2.setVisibility(View.GONE);
            }
        }
    }


    private void subChangeTextContador(String numero){
        // Shows the counter text received with the mostrarcontador broadcast.
        txvNumero.setText(numero);
    }
    //endregion Methods

    public void subConfig() {
        // Finishes when the extras are missing or the service detail does not parse; otherwise
        // shows the addresses and fare data.
        if (!subObtenerExtras()) {
            finish();
            return;
        }

        subMotrarData();
    }

    private void subCompararFechasYGuardaServicio() {
        // A reservation is checked again here. The chosen date and time plus 10 minutes, for
        // example 14:00:59 becoming 14:10:59, is compared with now plus horaSumar hours. A result
        // below zero shows the minimum-time toast and stops. A passing reservation, or an
        // immediate request, is saved with id 0.
        try {
            if (beanServicioDetalle.isAnticipada()) {
                fechaReservaMinima = SDDateTime.getCurrentStringDateAddTime(true, horaSumar);
                String fecha = fechaReserva + " " + horaReserva;
                fecha = subSumarMinutosFecha(fecha, 10);

                System.out.println("subCompararFechas-Fecha reserva: " + fechaReserva);
                System.out.println("subCompararFechas-Hora reserva: " + horaReserva);
                System.out.println("subCompararFechas-Fecha Hora actual: " + fechaReservaMinima);
                System.out.println("subCompararFechas-Fecha Hora actual minutos sumados: " + fecha);
                System.out.println("subCompararFechas-return fecha compareDate: " + SDDateTime.compareDate(fecha, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H));

                if (SDDateTime.compareDate(fecha, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H) < 0) {
                    String msgError = getString(R.string.mp_solicicar_servicio_horas_minimas);
                    String asgnValor = getString(R.string.mp_solicicar_servicio_valor_remplazar);
                    if (msgError.contains(asgnValor)) msgError = msgError.replace(asgnValor, String.valueOf(horaSumar));

                    SDToast.showToastCustom(getContext(), msgError);
                    return;
                }

                ApplicationClass.setAnswerEvent("Servicios reservados");
                subHttpGuardarServicio_Ex2(0);
            } else {
                ApplicationClass.setAnswerEvent("Servicios al momento");
                subHttpGuardarServicio_Ex2(0);
            }
        } catch (Exception error) {
            // Any exception also clears detBeanCamposXml, so the dynamic fields are asked for
            // again.
            Log.e(getContext().getClass().getSimpleName(), "ERROR <subCompararFechas> " + error.getMessage());
            detBeanCamposXml = "";
        }
    }

    private void subConfigViewSearchDriver(boolean showing) {
        // Switches between the detail view (showing true) and the driver search view. Both start
        // with the search marker hidden and the pulsator at scale 0. Showing restores the panels,
        // origin marker, padding and gestures, and redraws the route. Searching hides them, zeroes
        // the padding so the origin is centred, animates to it at zoom 17 and locks gestures; the
        // idle listener then reveals the marker.
        int paddingDetail = (int) getResources().getDimension(R.dimen.map_margin_detail_bottom);

        try {
            viewMarker.setVisibility(View.GONE);

            viewPulsator.setScaleX(0);
            viewPulsator.setScaleY(0);

            if (showing) {
                searchDriver = false;

                viewToolbar.setVisibility(View.VISIBLE);
                viewMain.setVisibility(View.VISIBLE);
                viewDirecciones.setVisibility(View.VISIBLE);
                viewSearchDriver.setVisibility(View.GONE);

                // markerOrigen exists only after subPrintRouteAndZoom has drawn it. Without it,
                // the exception is printed and the rest of this branch is skipped.
                markerOrigen.setVisible(true);

                // Set Padding
                int paddingDetailLeft = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
                int paddingDetailRight = (int) getResources().getDimension(R.dimen.map_margin_detail_right);
                int paddingDetailTop = (int) getResources().getDimension(R.dimen.map_margin_detail_top);

                mMap.setPadding(paddingDetailLeft, paddingDetailTop, paddingDetailRight, paddingDetail);
                mMap.getUiSettings().setAllGesturesEnabled(true);
                subPrintRouteAndZoom(false);
            } else {
                searchDriver = true;

                viewToolbar.setVisibility(View.GONE);
                viewMain.setVisibility(View.GONE);
                viewDirecciones.setVisibility(View.GONE);
                viewSearchDriver.setVisibility(View.VISIBLE);

                viewMarker.setPadding(0, 0, 0, 0);
                mMap.setPadding(0, 0, 0, 0);

                // Zoom
                LatLng latLonOrigin = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLonOrigin)
                        .zoom(17f)
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                mMap.getUiSettings().setAllGesturesEnabled(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void subConfigVuelo() {
        // The flight row stays only when the fare marks the origin or the destination as an
        // airport. An exception, such as missing airport data, is printed and leaves the row as it
        // is.
        try {
            boolean hasVuelos = bTarifa.getAeropuerto().isAeropuertoDestino() || bTarifa.getAeropuerto().isAeropuertoOrigen();
            if (!hasVuelos) {
                lytDetalleVuelo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subConfirmAnular() {
        // Confirms the cancellation. Yes sends it through subHttpAnularServicio_ex1; no only
        // closes the dialog.
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_act_search_conductor_cancelar_servicio));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgConfirmarAnular.dismiss();
                subHttpAnularServicio_ex1();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgConfirmarAnular.dismiss();
            }
        });
        dlgConfirmarAnular = dialogBuilder.getAlertDialog();
        dlgConfirmarAnular.show();
    }

    private void subCreateDialoPrice() {
        // Price dialog with two choices, each opening ActPriceData with its own type. Its 500 ms
        // debounce shares mLastClickTime with onClick.
        SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, R.layout.dialog_price, getString(R.string.mp_solicicar_servicio_price));
        dialog.findViewById(R.id.dp_viewCliente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                irActivityCentroCosto("Cliente", "");
            }
        });

        dialog.findViewById(R.id.dp_viewEmpresa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                irActivityCentroCosto("Oficina", ApplicationClass.getInstance().getCurrentUsuario().getDescCentroCosto());
            }
        });
        dialog.setCancelable(true);
        dialogPrice = dialog;
    }

    private void subCreateDialogCompletePhoneNumber() {
        // A new dialog is built on each call. Its button opens the profile editor so the user can
        // add a mobile number.
        SDDialogBuilder dlgBuilder = new SDDialogBuilder(context, getString(R.string.mp_dlg_nro_telefono));
        dlgBuilder.setPositiveButton(getString(R.string.mp_dlg_nro_telefono_ir), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgNoTelefono.dismiss();
                startActivity(new Intent(ActServiceDetailNewV3.this.getContext(), ActEditarPerfil.class));
            }
        });
        dlgNoTelefono = dlgBuilder.getAlertDialog();
        dlgNoTelefono.show();
    }

    private void subCreateDialogConductor() {
        // Accept with a code stores it in the conductorCodigo preference and on the service, and
        // loads the driver photo; an empty code changes nothing. Cancel clears all three. A stored
        // code is restored when the dialog is built.
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_conductor, R.string.mp_dlg_conductor_title);
        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCodigo = edtDlgConductorCodigo.getText().toString().trim();
                if (!strCodigo.isEmpty()) {
                    SDPreference.fnWrite(getContext(), "conductorCodigo", strCodigo);
                    beanServicioDetalle.setIdConductor(strCodigo);
                    subObtenerFotoConductor(strCodigo);
                }
                dialogConductor.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDPreference.fnWrite(getContext(), "conductorCodigo", "");
                beanServicioDetalle.setIdConductor("");
                subObtenerFotoConductor("");
                edtDlgConductorCodigo.setText("");
                dialogConductor.dismiss();
            }
        });

        dialogConductor = dialogBuilder.getAlertDialog();
        edtDlgConductorFoto = dialogBuilder.findViewById(R.id.dlg_conductor_edt_foto);
        edtDlgConductorCodigo = dialogBuilder.findViewById(R.id.dlg_conductor_edt_codigo);

        String nroConductor = SDPreference.fnRead(getContext(), "conductorCodigo");
        if (!nroConductor.isEmpty()) {
            subObtenerFotoConductor(nroConductor);
            edtDlgConductorCodigo.setText(nroConductor);
        }
    }

    public void subCreateDialogDetalleEnvio() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_detalles_envio, R.string.msg_detalle_del_servicio);
        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks, in order, the origin name, the origin phone, the destination name and
                // the destination phone, showing a toast and focusing the first empty one. One
                // client build also requires at least 10 characters in both phones. On success the
                // dialog closes, and the request continues when the request flow opened it.
                String detContactoNameOrigen = txtDialogDetalleContactoNameOrigen.getText().toString();
                String detContactoPhoneOrigen = txtDialogDetalleContactoPhoneOrigen.getText().toString();
                String detContactoName = txtDialogDetalleContactoName.getText().toString();
                String detContactoPhone = txtDialogDetalleContactoPhone.getText().toString();


                // Validacion de campos
                if (detContactoNameOrigen.equals("")) {
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_nombre_obligatorio));
                    txtDialogDetalleContactoNameOrigen.requestFocus();

                } else if (detContactoPhoneOrigen.equals("")) {
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    txtDialogDetalleContactoPhoneOrigen.requestFocus();

                } else if (detContactoName.equals("")) {
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_nombre_obligatorio));
                    txtDialogDetalleContactoName.requestFocus();

                } else if (detContactoPhone.equals("")) {
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    txtDialogDetalleContactoPhone.requestFocus();
                } else if (Client.isIvanCar(context) && (detContactoPhone.length() < 10 || detContactoPhoneOrigen.length() < 10)) {
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_tamaño));
                    txtDialogDetalleContactoPhone.requestFocus();
                } else {
                    keyboardHide();
                    dialogDetalleEnvio.dismiss();
                    if (flagSolicitarServicio) {
                        subSolicitarServicio();
                    }
                }
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also stops a pending request and puts the fields back from the values
                // stored on the service.
                keyboardHide();
                dialogDetalleEnvio.dismiss();
                flagSolicitarServicio = false;
                subContactoOrigen();
                subContactoDestino();

            }
        });

        dialogDetalleEnvio = dialogBuilder.getAlertDialog();
        txtDialogDetalleContactoNameOrigen = dialogBuilder.findViewById(R.id.detalles_envio_txv_name_origen);
        txtDialogDetalleContactoPhoneOrigen = dialogBuilder.findViewById(R.id.detalles_envio_txv_phone_origen);
        txtDialogDetalleContactoObsOrigen = dialogBuilder.findViewById(R.id.detalles_envio_txv_comentario_origen);

        txtDialogDetalleContactoName = dialogBuilder.findViewById(R.id.detalles_envio_txv_name_destino);
        txtDialogDetalleContactoPhone = dialogBuilder.findViewById(R.id.detalles_envio_txv_phone_destino);
        txtDialogDetalleContactoObs = dialogBuilder.findViewById(R.id.detalles_envio_txv_comentario);
        lblMessageEnvio = dialogBuilder.findViewById(R.id.detalles_envio_lbl_message);

        // That client build limits the destination phone to 10 characters, so together with the
        // check above it must be exactly 10.
        if (Client.isIvanCar(context)) {
            txtDialogDetalleContactoPhone.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
        }


        // When Parameters.showDescripcionServicio is on, the message shows the stored description
        // of service type 100.
        if (Parameters.showDescripcionServicio(this)) {
            DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
            lblMessageEnvio.setText(daoTipoServicio.fnDescripcionTipoServicio(100));
        }


        subContactoOrigen();
        subContactoDestino();
    }


    private void subContactoOrigen() {
        // Referencia con formato "nombre, telefono"
        String[] arrayReferenciaOrigen = beanServicioDetalle.getReferencia().split(",");
        // Example: "Lobby, 555" gives "Lobby" and "555". Without a comma the whole text is the
        // name and the phone is empty. An empty reference gives both empty, since splitting an
        // empty string yields one empty element.
        String origenName = arrayReferenciaOrigen.length > 0 ? arrayReferenciaOrigen[0].trim() : "";
        String origenPhone = arrayReferenciaOrigen.length > 1 ? arrayReferenciaOrigen[1].trim() : "";

        txtDialogDetalleContactoNameOrigen.setText(origenName);
        txtDialogDetalleContactoPhoneOrigen.setText(origenPhone);
        txtDialogDetalleContactoObsOrigen.setText(beanServicioDetalle.getObservacion());


    }

    private void subContactoDestino() {
        // Referencia con formato "nombre, telefono"
        String[] arrayReferenciaDestino = beanServicioDetalle.getReferenciaDestino().split(",");
        // Same parsing for the destination reference; the destination comment comes from the
        // service's instruction.
        String destinoName = arrayReferenciaDestino.length > 0 ? arrayReferenciaDestino[0].trim() : "";
        String destinoPhone = arrayReferenciaDestino.length > 1 ? arrayReferenciaDestino[1].trim() : "";

        txtDialogDetalleContactoName.setText(destinoName);
        txtDialogDetalleContactoPhone.setText(destinoPhone);
        txtDialogDetalleContactoObs.setText(beanServicioDetalle.getInstruccion());


    }

    public void subCreateDialogDetalleVuelo() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_vuelo_detalle, getString(R.string.mp_dlg_reserva_informacion_vuelo));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When flight data is mandatory, all three fields must be filled; otherwise the
                // dialog stays open. Accept continues the request only when the request flow
                // opened the dialog.
                if (Parameters.informacionDeVueloObligatorio(getContext())) {
                    if (txtDialogVueloDetalleNumero.getText().toString().isEmpty() ||
                            txtDialogVueloDetalleProcedencia.getText().toString().isEmpty() ||
                            txtDialogVueloDetalleLinea.getText().toString().isEmpty()) {
                        SDToast.showToastCustom(getContext(), "Los campos son obligatorios");
                        return;
                    }
                }
                dialogVueloDetalle.dismiss();
                if (flagSolicitarServicio) {
                    subValidarEfectivoYParticular();
                }
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the flight fields and stops a pending request.
                txtDialogVueloDetalleNumero.setText("");
                txtDialogVueloDetalleProcedencia.setText("");
                txtDialogVueloDetalleLinea.setText("");
                flagSolicitarServicio = false;
                dialogVueloDetalle.dismiss();
            }
        });

        dialogVueloDetalle = dialogBuilder.getAlertDialog();
        txtDialogVueloDetalleNumero = dialogBuilder.findViewById(R.id.dlg_vuelo_detalle_numero);
        txtDialogVueloDetalleProcedencia = dialogBuilder.findViewById(R.id.dlg_vuelo_detalle_procedencia);
        txtDialogVueloDetalleLinea = dialogBuilder.findViewById(R.id.dlg_vuelo_detalle_linea_aerea);

        if (Parameters.informacionDeVueloObligatorio(getContext())) {
            // The hints are removed when the fields are mandatory.
            txtDialogVueloDetalleNumero.setHint("");
            txtDialogVueloDetalleLinea.setHint("");
            txtDialogVueloDetalleProcedencia.setHint("");
        }

    }

    // region Dialog Opciones
    public void subCreateDialogOpciones() {
        // Accept stores the air-conditioning choice. With invoice on, both tax id and business
        // name are required, or the dialog stays open with a toast. With invoice off, the invoice
        // flag and both fields are cleared. getObservacion reads the observation field again at
        // save time.
        SDDialogBuilder sdDialogPassengers = new SDDialogBuilder(this,
                R.layout.dialog_opciones, R.string.mp_dlg_opciones_opciones);

        sdDialogPassengers.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkDlgOpcionesAireAcondi.isChecked())
                    beanServicioDetalle.setAireAcondicionado(true);
                else
                    beanServicioDetalle.setAireAcondicionado(false);

                if (chkDlgOpcionesFactura.isChecked()) {
                    String ruc = edtDlgOpcionesRuc.getText().toString();
                    String razonSocial = edtDlgOpcionesRazonSocial.getText().toString();
                    String observacion = edtDlgOpcionesObservacion.getText().toString();

                    if (!razonSocial.isEmpty() && !ruc.isEmpty()) {
                        beanServicioDetalle.setFactura(true);
                        beanServicioDetalle.setRazonSocial(razonSocial);
                        beanServicioDetalle.setRuc(ruc);

                        dialogOpciones.dismiss();
                    } else {
                        String mensaje = getString(R.string.mp_solicicar_servicio_ruc_no_vacio);
                        SDToast.showToastCustom(getContext(), mensaje);
                    }
                } else {
                    beanServicioDetalle.setFactura(false);

                    edtDlgOpcionesRuc.setText("");
                    edtDlgOpcionesRazonSocial.setText("");

                    dialogOpciones.dismiss();
                }

            }
        });

        dialogOpciones = sdDialogPassengers.getAlertDialog();
        dlgOptionsLytAireAcondicionado = sdDialogPassengers.findViewById(R.id.dlg_opciones_lyt_aire_acondicionado);
        dlgOptionsLytFactura = sdDialogPassengers.findViewById(R.id.dlg_opciones_lyt_aire_factura);
        chkDlgOpcionesFactura = sdDialogPassengers.findViewById(R.id.dlg_opciones_swt_aire_factura);
        chkDlgOpcionesAireAcondi = sdDialogPassengers.findViewById(R.id.dlg_opciones_swt_aire_acondicionado);
        edtDlgOpcionesRuc = sdDialogPassengers.findViewById(R.id.dlg_opciones_edt_ruc);
        edtDlgOpcionesRazonSocial = sdDialogPassengers.findViewById(R.id.dlg_opciones_edt_razon_social);
        edtDlgOpcionesObservacion = sdDialogPassengers.findViewById(R.id.dlg_opciones_edt_observacion);
        lytDlgOpcionesFactura = sdDialogPassengers.findViewById(R.id.dlg_opciones_lyt_factura);

        if (Client.isVets(context)) {
            // One client build accepts up to 20 letters and digits. The watcher deletes the last
            // character while the whole text fails the pattern, and each delete runs the watcher
            // again, so "A-B" becomes "A-" and then "A". Other builds get a numeric keyboard.
            edtDlgOpcionesRuc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});


            // make sure the value only has these characters
            edtDlgOpcionesRuc.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    String patron = "^[a-zA-Z0-9]+$";
                    String text = s.toString();

                    int last_char_pos = text.length();

                    if(text.length() > 0 && !Pattern.matches(patron, text))
                        s.delete(last_char_pos-1, last_char_pos);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        } else {
            edtDlgOpcionesRuc.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        chkDlgOpcionesFactura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning invoice on enables the fields and shows their block; turning it off
                // disables and hides them.
                if (isChecked) {
                    edtDlgOpcionesRuc.setEnabled(true);
                    edtDlgOpcionesRazonSocial.setEnabled(true);
                    lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
                } else {
                    edtDlgOpcionesRuc.setEnabled(false);
                    edtDlgOpcionesRazonSocial.setEnabled(false);
                    lytDlgOpcionesFactura.setVisibility(View.GONE);
                }
            }
        });

        if (chkDlgOpcionesFactura.isChecked())
            lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
        else
            lytDlgOpcionesFactura.setVisibility(View.GONE);

        // The air-conditioning row follows Parameters.mostrarAireAcondicionado.
        if (Parameters.mostrarAireAcondicionado(context)) {
            dlgOptionsLytAireAcondicionado.setVisibility(View.VISIBLE);
        } else {
            dlgOptionsLytAireAcondicionado.setVisibility(View.GONE);
        }
    }
    // endregion

    //region Dialog Reserva Detalle
    public void subCreateDialogReservaDetalle() {
        // Builds the reservation summary. Reservar restores the backed-up fare and restarts the
        // request through subValidateFlujoServicio, with the service already marked as a
        // reservation. Cancel resets the surcharge fields from the entry and drops the reservation
        // flag and the dynamic fields.
        SDDialogBuilder dlg = new SDDialogBuilder(this,
                R.layout.dialog_reserva_detalle, R.string.mp_dlg_reserva_informacion_title);
        dlg.setPositiveButton(getString(R.string.mp_dlg_button_reservar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beanTarifaBackupRestore();

                dialogReservaDetalle.dismiss();
                subValidateFlujoServicio();
            }
        });

        dlg.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subSetRecargoDefaul();
                beanServicioDetalle.setAnticipada(false);
                dialogReservaDetalle.dismiss();
                detBeanCamposXml = "";
            }
        });

        dialogReservaDetalle = dlg.getAlertDialog();
        // These views must exist before setDataDialogReserva or setearInfoRecargo runs.
        msgReservaLine1 = dlg.findViewById(R.id.msgReservaLine1);
        msgReservaLine2 = dlg.findViewById(R.id.msgReservaLine2);
        txtReservaCentroCosto = dlg.findViewById(R.id.drd_txv_centrocosto);
        lytReservaCentroCosto = dlg.findViewById(R.id.drd_lyt_centrocosto);
        lytReservaFactura = dlg.findViewById(R.id.drd_lyt_factura);
        lytReservaPromocion = dlg.findViewById(R.id.drd_lyt_promocion);

        txtDialogReservaOrigen = dlg.findViewById(R.id.drd_txv_dir_origen);
        txtDialogReservaOrigenTwo = dlg.findViewById(R.id.drd_txv_dir_origen_two);
        txtDialogReservaDestino = dlg.findViewById(R.id.drd_txv_dir_destino);
        txtDialogReservaDestinoTwo = dlg.findViewById(R.id.drd_txv_dir_destino_two);
        txtDialogReservaServicio = dlg.findViewById(R.id.drd_txv_servicio);
        txtDialogPasajero = dlg.findViewById(R.id.drd_txv_pasajero);
        lyDialogPasajero = dlg.findViewById(R.id.drd_ly_pasajero);
        txtDialogReservaPago = dlg.findViewById(R.id.drd_txv_pago);
        txtDialogReservaFecha = dlg.findViewById(R.id.drd_txv_fecha);
        txtReservaRazonSocial = dlg.findViewById(R.id.drd_txv_razon_social);
        txtReservaRuc = dlg.findViewById(R.id.drd_txv_ruc);
        txtReservaPrecioServicio = dlg.findViewById(R.id.drd_txv_precio_servicio);
        txtReservaPromocion = dlg.findViewById(R.id.drd_txv_promocion);
        txtReservaDescuento = dlg.findViewById(R.id.drd_txv_descuento);
        txtReservaPrecioTotal = dlg.findViewById(R.id.drd_txv_precio_total);
        lytAutorizador = dlg.findViewById(R.id.drd_lyt_autorizado);
        txtAturizador = dlg.findViewById(R.id.drd_txv_autorizado);
        lytMontoPagar = dlg.findViewById(R.id.drd_lyt_monto_pagar);

        lytReservaCentroCostoDestino = dlg.findViewById(R.id.drd_lyt_centro_costo_destino);
    }
    // endregion


    public void subCreateDialogReservaNew() {
        // Builds the reservation date and time dialog. Accept reads both pickers and checks,
        // through SDDateTime.Before, the minimum moment (now plus iiMinutosSumar minutes) against
        // the choice. A valid choice becomes the service date, marks the reservation and asks for
        // a quote for that date and the selected type. Otherwise a toast gives the minimum
        // minutes. Cancel drops the reservation flag and the dynamic fields.
        SDDialogBuilder dlg = new SDDialogBuilder(this,
                R.layout.dialog_reserva, R.string.mp_dlg_reserva_reservar);

        dlg.setPositiveButton(getString(R.string.mp_dlg_reserva_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getFechaReservaCalendar();
                    getHoraReservaCalendar();

                    fechaReservaMinima = SDDateTime.getStringDateAddMinutes(SDDateTime.getCurrentStringDate(), iiMinutosSumar);

                    System.out.println("Fecha Hora Actual: " + SDDateTime.getCurrentStringDate());
                    System.out.println("Fecha Hora ReservaMinima: " + fechaReservaMinima);
                    System.out.println("Fecha Hora Reserva: " + fechaReserva + " " + horaReserva);

                    boolean _fechaReserva = SDDateTime.Before(
                            fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                            fechaReserva + " " + horaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H);

                    System.out.println("return fecha Before: " + _fechaReserva);

                    if (_fechaReserva) {
                        // Set before the dismiss, so the dismiss listener keeps the new state
                        // instead of restoring the snapshot.
                        dlgReservaAceptado = true;
                        beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
                        beanServicioDetalle.setAnticipada(true);

                        dialogReservaNew.dismiss();
                        subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO_RESERVA, beanDetalleTipoServicio.getIdTipoServicio(), false);
                    } else {
                        String mensaje = getString(R.string.mp_solicicar_servicio_horas_minimas);
                        mensaje = mensaje.replace(getString(R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(iiMinutosSumar));
                        SDToast.showToastCustom(getContext(), mensaje);
                    }
                } catch (Exception ex) {
                    Log.e(getContext().getClass().getSimpleName(), "ERROR: comparando fechas > " + ex.getMessage());
                }
            }
        });

        dlg.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beanServicioDetalle.setAnticipada(false);
                dialogReservaNew.dismiss();
                detBeanCamposXml = "";
            }
        });

        dialogReservaNew = dlg.getAlertDialog();

        drTimePickerNew = dlg.findViewById(R.id.dlg_reserva_n_time_picker);
        drDatePickerNew = dlg.findViewById(R.id.dlg_reserva_n_date_picker);

        final int iiTimePicker = Parameters.intervaloMinutosReserva(context);
        // The minute steps come from Parameters.intervaloMinutosReserva.
        drTimePickerNew.setTimePickerMinuteInterval(iiTimePicker);
        SDPickerUtil.setFontTimePicker(this, drTimePickerNew);
        SDPickerUtil.setFontDatePicker(this, drDatePickerNew);
        txvInformacionHoraNew = dlg.findViewById(R.id.dlg_reserva_n_txv_informacion);
        // Replaces each ? in the layout text with the minimum minutes; for example, "? min" with
        // 30 becomes "30 min".
        txvInformacionHoraNew.setText(txvInformacionHoraNew.getText().toString().replace("?", String.valueOf(iiMinutosSumar)));
    }

    // region Terminos y Condiciones

    private void subCreateDialogTerminosCondiciones() {
        // Builds the terms dialog, with its text joined from six strings, one per line; its only
        // button closes it.
        SDDialogBuilder dlg = new SDDialogBuilder(this,
                R.layout.dialog_terminos_condiciones, R.string.mp_solicicar_servicio_terminos_condiciones_title);
        dlg.setPositiveButton(getString(R.string.mp_solicicar_servicio_terminos_condiciones_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTerminosCondiciones.dismiss();
            }
        });

        dialogTerminosCondiciones = dlg.getAlertDialog();

        txvTerminosCondicionesInfo = dlg.findViewById(R.id.dlg_terminos_condiciones_info);
        final StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getString(R.string.mp_solicicar_servicio_terminos_condiciones_sup)).append(" \n")
                .append(getString(R.string.mp_solicicar_servicio_terminos_condiciones_1)).append(" \n")
                .append(getString(R.string.mp_solicicar_servicio_terminos_condiciones_2)).append(" \n")
                .append(getString(R.string.mp_solicicar_servicio_terminos_condiciones_3)).append(" \n")
                .append(getString(R.string.mp_solicicar_servicio_terminos_condiciones_4)).append(" \n")
                .append(getString(R.string.mp_solicicar_servicio_terminos_condiciones_5));
        txvTerminosCondicionesInfo.setText(strBuilder.toString());


    }
    // endregion

    // region dialog tipo de pago

    private void subCreateDialogTipoPago() {
        // Payment sheet with the accept button hidden, so the choice is taken from the list click.
        // If shown, accept opens ActMetodoPago for card. The list is loaded here, and the first
        // type is shown on the labels.
        final SDDialogBottomSheet dialog = new SDDialogBottomSheet(this,
                R.layout.dialog_tipo_pago, getString(R.string.mp_solicicar_servicio_tipo_pago_title));
        dialog.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTipoPago.dismiss();

                if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA) {
                    goToMetodoPago();
                }
            }
        });

        dialog.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTipoPago.dismiss();
            }
        });

        dialog.hidePositiveButton();
        dialogTipoPago = dialog;
        lvTipoPagoR = dialog.findViewById(R.id.dlg_tipo_pago_rlist);
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this));
        subCargarListaTipoPago();

        if (!itemsTipoPago.isEmpty()) {
            subSetTextIconTipoPago(itemsTipoPago.get(0).getIdTipoPago(), itemsTipoPago.get(0).getDescripcion());
        }
    }
    // endregion dialog tipo de pago

    // region dialogTipoServicio
    private void subCreateDialogTipoServicio() {
        // Group sheet with only a close button. dialogTipoServ is assigned before the list is
        // loaded because a list click dismisses it. The labels show the first entry of the
        // selected group.
        final SDDialogBottomSheet dialog = new SDDialogBottomSheet(this,
                R.layout.dialog_tipo_servicio, getString(R.string.mp_solicicar_servicio_tipo_servicio_title));
        dialog.hidePositiveButton();
        dialog.setNegativeButton(getString(R.string.mp_dialog_cerrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTipoServ.dismiss();
            }
        });

        dialogTipoServ = dialog;
        lvTipoServicioR = dialog.findViewById(R.id.dlg_tipo_serv_rlist);
        lvTipoServicioR.setLayoutManager(new LinearLayoutManager(this));
        subCargarListaTipoServicio();

        if (!listDetalleTipoServicio.isEmpty()) {
            subSetTextIconTipoServ(beanDetalleTipoServicio.getIdTipoServicio(), beanDetalleTipoServicio.getTipoServicio(), beanDetalleTipoServicio.getTarifa(), beanDetalleTipoServicio.getDescuento());
        }
    }
    // endregion dialogTipoServicio

    public void subCreateDialogTipoVehiculo() {

        // Vehicle dialog. The chosen vehicle is stored by the list click. Accept applies the
        // options dialog's invoice switch and fields in the same way the options dialog does, so
        // subCreateDialogOpciones must run first.
        SDDialogBuilder dlgBuilder = new SDDialogBuilder(this, R.layout.dialog_tipo_vehiculo, "Tipo de vehiculo");

        dlgBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chkDlgOpcionesFactura.isChecked()) {

                    final String razonSocial = edtDlgOpcionesRazonSocial.getText().toString();
                    final String ruc = edtDlgOpcionesRuc.getText().toString();
                    edtDlgOpcionesObservacion.getText().toString();

                    if (!razonSocial.isEmpty() && !ruc.isEmpty()){

                        beanServicioDetalle.setFactura(true);
                        beanServicioDetalle.setRazonSocial(razonSocial);
                        beanServicioDetalle.setRuc(ruc);
                        dialogTipoVehiculo.dismiss();

                    }else{
                        SDToast.showToastCustom(getContext(), getString(R.string.mp_solicicar_servicio_ruc_no_vacio));
                    }

                } else {

                    beanServicioDetalle.setFactura(false);
                    edtDlgOpcionesRuc.setText("");
                    edtDlgOpcionesRazonSocial.setText("");
                    dialogTipoVehiculo.dismiss();

                }

            }
        });

        dialogTipoVehiculo = dlgBuilder.getAlertDialog();
        rvTipoVehiculo = dlgBuilder.findViewById(R.id.dlg_op_tipo_vehiculo);
        rvTipoVehiculo.setLayoutManager(new LinearLayoutManager(getActivity()));

        subCargarListaTipoVehiculo();
    }


    //DIALOG NO MOVIL
    private void subCreateNoMovil() {
        // Sheet shown when no driver answered. Retry keeps the last service id unless five minutes
        // have passed since nowPedir, then registers again and stays in search mode. Reserve
        // leaves search mode and presses the reserve button. Cancel drops the id, unregisters the
        // receiver and finishes.
        sdDialogBottomSheet = new SDDialogBottomSheet(context, R.layout.dialog_no_movil);


        final View btnReintentar = sdDialogBottomSheet.findViewById(R.id.dlg_no_movil_btn_reintentar);
        final View btnReserva = sdDialogBottomSheet.findViewById(R.id.dlg_no_movil_btn_reserva);
        final View btnCancelar = sdDialogBottomSheet.findViewById(R.id.dlg_no_movil_btn_cancelar);

        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                long betweePulseEcho = System.currentTimeMillis();
                long diferencia = betweePulseEcho - nowPedir;

                long minutos = TimeUnit.MILLISECONDS.toMinutes(diferencia);
                if (minutos>= 5) {

                    idServicioReintento = 0;
                    nowPedir = System.currentTimeMillis();
                }

                subHttpGuardarServicio_Ex2(idServicioReintento);
                searchDriver= true;
                sdDialogBottomSheet.dismiss();
            }
        });

        btnReserva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDriver= false;
                sdDialogBottomSheet.dismiss();

                btnReservarTaxi.performClick();

            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                subIdServicioDelete();

                searchDriver= false;


                try {
                    unregisterReceiver(broadcastListenerService);
                }catch (Exception e){e.printStackTrace();}

                sdDialogBottomSheet.dismiss();
                finish();
            }
        });
    }
    //END DIALOG NO MOVIL



    public void subFavoritoRuta() {

        // Turns the stored key_beanFavorito into a recent favorite when both DAO checks pass. Its
        // destination becomes the origin, the destination fields are emptied and the current
        // client id is set. An empty preference does nothing.
        final String bf = SDPreference.fnRead(this, "key_beanFavorito");


        if ("".equals(bf) || bf == null) {
            return;
        }

        int idCliente = ApplicationClass.getInstance().getCurrentUsuario().getIdCliente();
        BeanFavorito beanFavorito = BeanMapper.fromJson(bf, BeanFavorito.class);
        DaoMaestros daoMaestros = new DaoMaestros(this);

        boolean isValid = daoMaestros.fnValidateFavorito(beanFavorito) && daoMaestros.fnValidateFavoritoReciente(beanFavorito);

        if (isValid) {

            beanFavorito.setIdCliente(idCliente);

            beanFavorito.setNombreOrigen(beanFavorito.getNombreDestino());
            beanFavorito.setDescripcionOrigen(beanFavorito.getDescripcionDestino());
            beanFavorito.setLatitudOrigen(beanFavorito.getLatitudDestino());
            beanFavorito.setLongitudOrigen(beanFavorito.getLongitudDestino());

            beanFavorito.setNombreDestino("");
            beanFavorito.setDescripcionDestino("");
            beanFavorito.setLatitudDestino(0.0);
            beanFavorito.setLongitudDestino(0.0);

            daoMaestros.fnGrabarFavoritoReciente(beanFavorito);
        }

    }

    private void subGoToCamposDinamicos() {

        // The result returns under REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS with the motive text and
        // the field data.
        Intent intent = new Intent(ActServiceDetailNewV3.this, ActCamposDinamicos.class);
        intent.putExtra("CamposDinamicos", "guardarServicio");
        startActivityForResult(intent, REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS);
    }

    private void subGoToResumenServicioFinal() {

        // Clears the activities above the rating screen in the task and closes this one.
        Intent intent = new Intent(this, ActCalificarV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    public void subGoToSearchConductor_ex1() {

        try {

            // Stores the returned id for retries. With Parameters.inmediatoReserva the search
            // starts at once. Otherwise it starts only when drivers were notified or
            // busquedaForzosa is "1", and the no-driver flow runs instead. Exceptions, such as a
            // missing id, are only logged.
            String conductoresAlert = (String) ioBeanGeneric.getValues().get("conductoresnotificados");

            subIdServicioSave();

            boolean isBusquedaForzosa = getBeanGenericValue(ioBeanGeneric, "busquedaForzosa");

            if (Parameters.inmediatoReserva(context)){
                valueGoToSearchConductor();
                return;
            }

            if ((conductoresAlert != null && !conductoresAlert.equalsIgnoreCase("")) || isBusquedaForzosa){

                valueGoToSearchConductor();

            }else{

                subVolverConsultarBuscarConductor();
            }

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ " + ex.getMessage() + "]");
            ex.printStackTrace();
        }

    }

    //region FINALIZAR SERVICIO CANCELADO O COMPLETADO
    private void subGoToServicioCurso() {

        // Unregisters the receiver, opens the service in progress and closes this screen.
        onFinishRegisterReceiver();

        Intent goToServcioEnCurso = new Intent(ActServiceDetailNewV3.this, ActServiceProgress.class);
        startActivity(goToServcioEnCurso);
        finish();
    }

    private void subGoToServicioEnCurso() {

        // Replays the search result that leads to the service in progress, which already finishes
        // the screen. The receiver is then unregistered and finish runs again.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.fenlero.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO");
        onActivityResult(REQUEST_CODE_SEARCH_CONDUCTOR, RESULT_OK, intent);

        onFinishRegisterReceiver();
        finish();
    }

    private void subGoToSolicitaServicio() {
        // Replays the cancelled search result, which finishes the screen, then unregisters the
        // receiver.
        Intent intent = new Intent();
        intent.putExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.fenlero.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        onActivityResult(REQUEST_CODE_SEARCH_CONDUCTOR, RESULT_OK, intent);
        onFinishRegisterReceiver();
    }

    private void subGotoActiviyCorrespondiente() {

        // States 2, 4 and 6 open the service in progress and state 14 opens the rating summary;
        // any other state stays here.
        int flagEstado = ioBeanServicioEnCurso.getFlagEstado();


        switch (flagEstado) {

            case 2:
            case 4:
            case 6:
                subGoToServicioCurso();
                break;

            case 14:

                subGoToResumenServicioFinal();

                break;

            default:

                break;
        }

    }

    //endregion FINALIZAR SERVICIO CANCELADO O COMPLETADO

    //region SERVICIO ANULADO
    private void subHttpAnularServicio_ex1() {

        try {
            // Cancels the service whose id is stored in key_beanGeneric, written when the search
            // started. The request sets state 10 with no reason and notifies only the driver. A
            // missing preference shows a toast, and a non-numeric id is logged. All four reply
            // kinds for this process end in subTerminarServicio.
            String readBeanGeneric = SDPreference.fnRead(this, "key_beanGeneric");

            if (readBeanGeneric == null || readBeanGeneric.isEmpty()) {
                SDToast.showToastCustom(this, getString(R.string.mp_act_search_conductor_no_datos));
                return;
            }

            BeanGeneric beanGeneric = BeanMapper.fromJson(readBeanGeneric, BeanGeneric.class);
            String lastIdServicio = (String) beanGeneric.getValues().get("idservicio");
            int idServicio = Integer.parseInt(lastIdServicio);

            BeanEstadoServicio beanEstadoServicio = new BeanEstadoServicio();
            beanEstadoServicio.setIdServicio(idServicio);
            beanEstadoServicio.setEstado(10);
            beanEstadoServicio.setMotivoCancelacion("");
            beanEstadoServicio.setIdMotivoCancelacion(0);
            beanEstadoServicio.setNotificarConductor(true);
            beanEstadoServicio.setNotificarCliente(false);
            String bi = BeanMapper.toJson(beanEstadoServicio);

            // http
            WSServiciosCliente WSServiciosCliente = new WSServiciosCliente(this, PROCESS_ANULAR_SERVICIO);
            WSServiciosCliente.subAnularServicio(bi, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + ex.getMessage());
        }
    }
    //endregion SERVICIO ANULADO

    //region PEDIR SERVICIO PASO 1
    private void subHttpGuardarServicio_Ex2(int idServicioReintento) {
        try {
            // Fills in the dynamic fields, client, company, service type and travel time, then the
            // observation. referenciaDestino is cleared so that valdiateDetalleEnvio builds it
            // again for delivery types; for other types it stays empty.
            beanServicioDetalle.setCampoXml(detBeanCamposXml);
            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
            subObtenerTipoServicio();
            beanServicioDetalle.setTiempoViaje(bTarifa.getTiempoViaje());
            Log.e("prueba", " " + bTarifa.getTiempoViaje());

            beanServicioDetalle.setObservacion(getObservacion());
            beanServicioDetalle.setReferenciaDestino("");

            // Stops when a delivery type lacks contact data; the delivery dialog has already been
            // reopened.
            if (!valdiateDetalleEnvio()) return;

            beanServicioDetalle.setBeanPrice(beanPrice);

            // SE AGREGO EL CÓDIGO CENTRO DE COSTOS AL COMPLETAR PEDIDO DEL SERVICIO
            beanServicioDetalle.setCentroCostoCodigo(centroCostoCODIGO);
            beanServicioDetalle.setIdCentroCosto(centroCostoID);

            //region DATOS PASAJERO
            beanServicioDetalle.setEmail(pasajeroEmail);
            beanServicioDetalle.setPasajero(pasajeroNombre);

            beanServicioDetalle.setIdPasajero(pasajeroID);
            beanServicioDetalle.setI040_Visita(pasajeroi040);

            // SE AGREGO EL CAMPO TELEFONO AL COMPLETAR PEDIDO DEL SERVICIO
            if(pasajeroFLAG == 2){
                beanServicioDetalle.setTelefono(pasajeroTelefono);
            }else{
                beanServicioDetalle.setTelefono(ApplicationClass.getInstance().getCurrentUsuario().getCelular());
            }

            // Falls back to the first payment type when none was picked, which needs a non-empty
            // list.
            if(itemBeanTipoPago != null){
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
            }else{
                beanServicioDetalle.setIdTipoPago(itemsTipoPago.get(0).getIdTipoPago());
            }

            //validación de servicio inmediatoReserva
            if (beanServicioDetalle.isAnticipadoAlMomento()) {
                // An immediate reservation takes the current time with seconds 59 and keeps
                // whatever id the service had. In the branches below, a scheduled reservation uses
                // the chosen date and time and an immediate request uses the current date; both
                // send the retry id.
                inmediatoReserva();
            } else if(beanServicioDetalle.isAnticipada() && !beanServicioDetalle.isAnticipadoAlMomento()){

                beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
                beanServicioDetalle.setIdServicio(idServicioReintento);
            } else{

                beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentStringDate());// Si es anticipado no lllenamos este campo.
                beanServicioDetalle.setIdServicio(idServicioReintento);
            }

            beanServicioDetalle.setNumeroVuelo(txtDialogVueloDetalleNumero.getText().toString());
            beanServicioDetalle.setProcedenciaVuelo(txtDialogVueloDetalleProcedencia.getText().toString());
            beanServicioDetalle.setLineaAerea(txtDialogVueloDetalleLinea.getText().toString());

            // Values of 20 characters or more are cut to their first 19, the length of a
            // dd/MM/yyyy HH:mm:ss string.
            if(beanServicioDetalle.getDtfechaServicio().length() >= 20){
                String aux = beanServicioDetalle.getDtfechaServicio();
                aux = aux.substring(0,19);
                beanServicioDetalle.setDtfechaServicio(aux);
            }

            //INICIO : PROMOCION RECARGO HORARIO

            if (beanDetalleTipoServicio.getRecargo() != null) {

                // An active surcharge on the selected entry sets the flag and the type again. Its
                // value is copied only when it is numeric; otherwise the earlier value stays.
                final BeanRespConsTarifaRecargoHorario beanRecargo = beanDetalleTipoServicio.getRecargo();
                if (beanRecargo.isTieneRecargo()) {

                    beanServicioDetalle.setTieneRecargo(true);
                    beanServicioDetalle.setTipoIncremento(beanRecargo.getTipoIncremento());

                    if (Util.isNumeric(beanRecargo.getRecargoHorario())) {
                        beanServicioDetalle.setValorRecargoIncremento(Double.parseDouble(beanRecargo.getRecargoHorario()));
                    }

                }

            }
            Log.e("prueba", "BeanRecargo:" + tmpRecargo);

            // The ETA total comes from the surcharge snapshot of the last reservation quote, or is
            // "0.00" when there is none.
            if (tmpRecargo != null && tmpRecargo.getTotalEta() != null) {
                Log.e("conrecargo", "pinta1");
                beanServicioDetalle.setTotalEta(tmpRecargo.getTotalEta().toString());
            }
            else {
                Log.e("sinrecargo", "pinta2");
                beanServicioDetalle.setTotalEta("0.00");
            }


            // A numeric tariff becomes the total tariff and the total service, with the base taken
            // from getTarifaBase; a non-numeric tariff leaves all three unchanged. getTarifaBase
            // throws on a non-numeric surcharge, and the outer catch logs it, so the request is
            // not sent.
            final String tarifa = beanDetalleTipoServicio.getTarifa();

            if (Util.isNumeric(tarifa)) {
                beanServicioDetalle.setTarifaBase(getTarifaBase());
                beanServicioDetalle.setTotalTarifa(Double.parseDouble(tarifa));
                beanServicioDetalle.setTotalServicio(Double.parseDouble(tarifa));
                beanServicioDetalle.setTarifaBase(getTarifaBase());
            }

            double kilometros = bTarifa.getKilometros();

            // Kilometraje
            Log.i(getClass().getSimpleName(), "TarifaJson[" + BeanMapper.toJson(bTarifa) + "]");
            beanServicioDetalle.setKilometraje(kilometros);

            beanServicioDetalle.setIdCompany( ApplicationClass.getInstance().getGrupoNegocio());
            beanServicioDetalle.setIdPromoActivacion(idPromoActivacion);

            //REQUERIMIENTO USUARIO MODIFICADOR
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance().getCurrentUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.SERVICIO_TIPO_SMARTPHONE);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance().getCurrentUsuario().getEmail());

            final String beanServicioJson = BeanMapper.toJson(beanServicioDetalle);
            Log.e(TAG, "beanServicioDetalle = " + beanServicioJson);

            // The reply arrives in subAccDesMensaje as PROCESS_REGISTRAR_SERVICIO_EX2 and
            // continues in subValidarSiEsReserva.
            final WSServiciosCliente WSServiciosCliente = new WSServiciosCliente(this, PROCESS_REGISTRAR_SERVICIO_EX2);
            WSServiciosCliente.subGuardarServicio_ex2(beanServicioJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + ex.getMessage());
        }
    }

    //endregion PEDIR SERVICIO PASO 1

    //region1. TARIFA

    public void subHttpSolicitarPrecio(final int processKey, final int idTipoServicio, final boolean isPorTiempo) {

        try {

            // Builds the quote request: the origin from the service, the destination from the last
            // element of lisDestinos, plus all destinations, the payment type and the promotion.
            // An empty destination list throws before anything is sent, and the exception is only
            // logged. porTiempo is always false; isPorTiempo only chooses between an empty date
            // (the fare for now) and the service date.
            final BeanRequestConsultarTarifa beanRequestConsultarPrecio = new BeanRequestConsultarTarifa();

            BeanDestinos lastDestino = lisDestinos.get(lisDestinos.size()-1);

            beanRequestConsultarPrecio.setIdTipoServicio(idTipoServicio);
            beanRequestConsultarPrecio.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
            beanRequestConsultarPrecio.setIdEmpresa(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
            beanRequestConsultarPrecio.setOrigenLatitud(beanServicioDetalle.getMOrigen().getLatitud());
            beanRequestConsultarPrecio.setOrigenLongitud(beanServicioDetalle.getMOrigen().getLongitud());
            beanRequestConsultarPrecio.setDestinoLatitud(lastDestino.getDestinoLatitud());
            beanRequestConsultarPrecio.setDestinoLongitud(lastDestino.getDestinoLongitud());
            beanRequestConsultarPrecio.setIdTipoPago(beanServicioDetalle.getIdTipoPago());
            beanRequestConsultarPrecio.setIdPromoActivacion(idPromoActivacion);
            beanRequestConsultarPrecio.setListDestino(lisDestinos);
            beanRequestConsultarPrecio.setPorTiempo(false);


            if (isPorTiempo) {

                beanRequestConsultarPrecio.setFechaServicio(""); // Cliente quiere tarifa del momento

            } else {

                beanRequestConsultarPrecio.setFechaServicio(beanServicioDetalle.getDtfechaServicio()); // Cliente quiere tarifa de una fecha especifica
            }

            final String beanSolicitarTarifaJson = BeanMapper.toJson(beanRequestConsultarPrecio);
            Log.e(getClass().getSimpleName(), "beanSolicitarTarifaJson: " + beanSolicitarTarifaJson);
            HttpCalcularTarifaV3 httpCalcularTarifa = new HttpCalcularTarifaV3(context, beanRequestConsultarPrecio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, processKey);


            // The reply comes back through subAccDesMensaje under processKey.
            httpCalcularTarifa.execute();

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + ex.getMessage());
        }
    }
    //endregion

    /**
     * Verifica el estado del servicio en conductor
     */
    private void subHttpVerificarEstadoServicio() {
        try{

            // Needs ioBeanServicioEnCurso, set by subValidarEstadoServicio; the reply returns as
            // PROCESS_VALIDAR_ESTADO_SERVICIO.
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());


            String beanVerificarTerminoServicioJson = BeanMapper.toJson(beanVerificarTerminoServicio);
            WSServiciosCliente WSServiciosCliente = new WSServiciosCliente(this, PROCESS_VALIDAR_ESTADO_SERVICIO);
            WSServiciosCliente.subVerificarEstadoServicio(beanVerificarTerminoServicioJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }catch(Exception ex){
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + ex.getMessage());
        }
    }

    private void subIdServicioDelete() {
        idServicioReintento = 0;
    }

    private void subIdServicioSave() {


        // Reads the id from the last reply for retries. A blank string becomes 0, so "" gives 0
        // and "45" gives 45. A missing key throws, and the caller catches it.
        String id = (String) ioBeanGeneric.getValues().get("idservicio");
        idServicioReintento = Integer.parseInt(id.trim().equals("") ? "0" : id);

    }

    private Bitmap subMarker() {
        // Renders the origin marker layout into a bitmap for the fixed search marker.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = inflater.inflate(R.layout.custom_marker_from_xml, null);

        ImageView imvMarker = markerView.findViewById(R.id.cmf_imv_icon);
        imvMarker.setImageResource(R.drawable.vector_ic_marker_origen_1);

        return SDUtilMap.createDrawableFromView(this, markerView);
    }

    /* ── Photo ────────────────────────────────────────────────────────────────── */

    private void subMostrarFotografia() {
        // Shows the stored profile picture of the current client when the file can be read;
        // otherwise the default image stays.
        Bitmap     ioBitmap = SDUtilImage.getBitmapFromPath(SDUtilImage.getImageUri(getContext(), SDUtilImage.NAME_PHOTO_PERFIL + ApplicationClass.getInstance().getCurrentUsuario().getIdCliente()));
        if (ioBitmap != null) {
            imvFotoPerfil.setImageBitmap(ioBitmap);
        }
    }

    /* ── Data display ─────────────────────────────────────────────────────────── */

    public void subMotrarData() {
        // Shows the addresses in full capitalisation and the extra address lines, applies the
        // strike-through style to the undiscounted amount, and applies the per-client tariff rules
        // below.
        String DirOrigen  = beanServicioDetalle.getDirOrigen();
        String DirDestino = beanServicioDetalle.getDirDestino();
        txvDirOrigen.setText(UtilText.capitalizeFully(DirOrigen));
        txvDirDestino.setText(UtilText.capitalizeFully(DirDestino));

        txvDirOrigenTwo.setText(xtraDirOrigen);
        txvDirDestinoTwo.setText(xtraDirDestino);

        String strMonto = getString(R.string.ms_money) ;
        getMoney(strMonto);
        txvMontoSinDescuento.setText("");
        // One client build hides the tariff block for service type 5.
        if (Client.isTaxiMolinaTour(context)) {
            if (beanServicioDetalle.getTipoServicio() == 5) {
                asds_viewTarifa.setVisibility(View.GONE);

            } else {
                asds_viewTarifa.setVisibility(View.VISIBLE);
            }

        }
        txvMontoSinDescuento.setPaintFlags(txvMontoSinDescuento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // For client type P, one client build shows a negotiable-fare text in place of an amount.
        if (Client.isVets(context)) {
            if (ApplicationClass.getInstance().getCurrentUsuario().getTipoCliente().equals("P")) {
                txvMonto.setText(getString(R.string.mp_tarifa_negociar));
                txvMonto.setTextSize(15);
            }
        }
        // With a minimum tariff configured, the promotion row is hidden below that minimum; for
        // example, a tariff of 8 with a minimum of 10 hides it. The tariff must be numeric here.
        if (Parameters.usarTarifaMinima(context)) {
            if (Double.parseDouble(beanDetalleTipoServicio.getTarifa()) < Parameters.tarifaMinima(context)) {
                lytDetallePromocion.setVisibility(View.GONE);
            } else {
                lytDetallePromocion.setVisibility(View.VISIBLE);
            }
        }
        // Without a destination there is no tariff to show.
        if (beanServicioDetalle.isSinDestino()) asds_viewTarifa.setVisibility(View.GONE);
        // One client build shows monthly budget and service cards from the values in bTarifa. Each
        // card needs both its monthly and its pending value; otherwise it is hidden.
        if (Client.isAloTaxi(context)) {
            view_presupuesto_viaje.setVisibility(View.VISIBLE);
            String presupuestoMensual = getBeanGenericValueString(bTarifa.getValues(), "PRESUPUESTO_MENSUAL");
            String presupuestoPendiente = getBeanGenericValueString(bTarifa.getValues(), "PRESUPUESTO_PENDIENTE");
            String serviciosMensual = getBeanGenericValueString(bTarifa.getValues(), "SERVICIO_MENSUAL");
            String serviciosPendiente = getBeanGenericValueString(bTarifa.getValues(), "SERVICIO_PENDIENTE");
            if (!presupuestoMensual.isEmpty() && !presupuestoPendiente.isEmpty()) {
                crdPresupuesto.setVisibility(View.VISIBLE);
                txvPresupuestoPendiente.setText(presupuestoPendiente);
                txvPresupuestoMensual.setText(presupuestoMensual);
            } else {
                crdPresupuesto.setVisibility(View.GONE);
            }
            if (!serviciosMensual.isEmpty() && !serviciosPendiente.isEmpty()) {
                crdServicios.setVisibility(View.VISIBLE);
                txvServiciosPendiente.setText(serviciosPendiente);
                txvServiciosMensual.setText(serviciosMensual);
            } else {
                crdServicios.setVisibility(View.GONE);
            }
        }
    }

    /* ── Preferences ──────────────────────────────────────────────────────────── */

    private void subObtenerDatosPreferencia() {
        // Loads the stored generic reply, server answer and service JSON. An empty or missing
        // preference leaves its field as it was, and parse errors are logged.
        try {
            /* Stored data */
            String jsonBeanGeneric    = SDPreference.fnRead(this, "key_beanGeneric");
            String jsonBeanRptaServicio = SDPreference.fnRead(this, "key_beanRptaServicio");
            String jsonBeanServicioDet  = SDPreference.fnRead(this, "key_beanServicioEnCurso");
            Log.v(this.getClass().getSimpleName(), "subObtenerDatosPreferencia.jsonBeanGeneric" + jsonBeanGeneric);
            Log.v(this.getClass().getSimpleName(), "subObtenerDatosPreferencia.jsonBeanRptaServicio" + jsonBeanRptaServicio);
            Log.v(this.getClass().getSimpleName(), "subObtenerDatosPreferencia.jsonBeanServicioDet" + jsonBeanServicioDet);
            /* Current generic bean in preferences */
            if (jsonBeanGeneric != null && !jsonBeanGeneric.isEmpty()) this.ioPrefBeanGeneric = BeanMapper.fromJson(jsonBeanGeneric, BeanGeneric.class);
            /* Current server response */
            if (jsonBeanRptaServicio != null && !jsonBeanRptaServicio.isEmpty()) this.ioPrefBeanRptaServicio = BeanMapper.fromJson(jsonBeanRptaServicio, BeanRptaServicio.class);
            /* Service in progress */
            if (jsonBeanServicioDet != null && !jsonBeanServicioDet.isEmpty()) this.ioPrefBeanServicioDet = BeanMapper.fromJson(jsonBeanServicioDet, BeanServicioDet.class);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "subObtenerDatosPreferencia.Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /* ── Extras ───────────────────────────────────────────────────────────────── */

    public boolean subObtenerExtras() {
        boolean checkExtra;
        // Reads the service, the fare and the destination lists from the intent. Both lists are
        // appended to the existing ones, and the extra address lines default to empty. The result
        // is true only when the service detail parsed to a non-null object; no extras at all gives
        // false.
        Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            checkExtra = false;
        } else {
            String strServicioDetalle           = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            String strDetalleTipoServicio       = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA");
            String rawJson                      = extras.getString("lista_destino_v3");
            String rawLisDestinos               = extras.getString("Extra_lista_multidestino");
            Type multiDestinationListType       = new TypeToken<ArrayList<BeanDestinos>>() {}.getType();
            ArrayList<BeanDestinos> lisDestinos = (ArrayList<BeanDestinos>) BeanMapper.fromJson(rawLisDestinos, multiDestinationListType);
            this.lisDestinos.addAll(lisDestinos);
            Type listType                       = new TypeToken<ArrayList<BeanMultiDestination>>() {}.getType();
            ArrayList<BeanMultiDestination> listMultiDestination = (ArrayList<BeanMultiDestination>) BeanMapper.fromJson(rawJson, listType);
            this.listMultiDestination.addAll(listMultiDestination);

            this.xtraDirOrigen     = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ORI")==null?"":extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ORI");
            this.xtraDirDestino    = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_DES")!=null?extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_DES"):"";
            this.beanServicioDetalle     = BeanMapper.fromJson(strServicioDetalle, BeanServicioDet.class);
            this.bTarifa                 = BeanMapper.fromJson(strDetalleTipoServicio, BeanResponseConsultarTarifaV3.class);
            BeanMapper.toJsonLog(context,bTarifa);
            /* Detailed service data */
            checkExtra       = this.beanServicioDetalle != null;
            // For clients that use only a destination, the origin address is looked up from its
            // coordinates in the background, and it replaces the origin text when it arrives.
            if (UtilClient.fnIfClientUseOnlyDestiny()){
                try {
                    LatLng latLng = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
                    CameraPosition CAMERA_POSITION_ORIGEN = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(15.0f)
                            .build();
                    BeanLocationPlaces beanLocationPlaces = new BeanLocationPlaces(CAMERA_POSITION_ORIGEN.target.latitude,CAMERA_POSITION_ORIGEN.target.longitude);
                    AsyncSearchAddressPlacePre asyncSearchOrigen = new AsyncSearchAddressPlacePre(this, new OnAsyncSearchAddressPlace() {
                        @Override
                        public void onAsyncSearchAddressPlace(BeanLocationPlaces bData) {
                            String dir = bData.getAddress();
                            bData.getAddressDesc();
                            beanServicioDetalle.setDirOrigen(Utilitario.fnConvertStringToUnicode(dir));
                            txvDirOrigen.setText(UtilText.capitalizeFully(beanServicioDetalle.getDirOrigen()));
                        }
                    }, beanLocationPlaces);
                    asyncSearchOrigen.execute(CAMERA_POSITION_ORIGEN);
                }catch (Exception e){
                    Log.e(this.getClass().getSimpleName(), "Error <subPosicionarUbicacionActual>: " + e.getMessage());
                }
            }
        }
        return checkExtra;
    }

    private void subObtenerFotoConductor(String idConductor) {
        // An empty code shows the placeholder. Otherwise the server base comes from key_Server
        // when the connection mode is key_pcCompany, and from the app properties when it is not.
        // The photo URL is that base plus the code and .jpg.
        if(idConductor.trim().isEmpty()){
            Glide.with(context).load(R.drawable.vector_driver_holder).error(R.drawable.vector_driver_holder).placeholder(R.drawable.vector_driver_holder).into(edtDlgConductorFoto);
            return;
        }
        String mode       = SDPreference.fnRead(this, "key_ParameterConnection");
        String pathServer = mode.equals("key_pcCompany") ? SDPreference.fnRead(this, "key_Server") : Enums.ParamProperties.SERVER.getProperty(this);
        // The id and ".jpg" are appended to the download base.
        String urlFotoPerfil = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, pathServer) + idConductor + ".jpg";
        Log.e("Picasso",urlFotoPerfil);
        Glide.with(context).load(urlFotoPerfil).error(R.drawable.vector_driver_holder).placeholder(R.drawable.vector_driver_holder).into(edtDlgConductorFoto);
    }

    public void subObtenerMinutosMinimosReserva(){
        // The default comes from Parameters. One client build takes the fare's minimum reservation
        // time instead, so bTarifa must already be parsed.
        this.iiMinutosSumar = Parameters.minutosMinimoReserva(context);
        boolean usarMinutos = Client.isAloTaxi(context);
        if(usarMinutos){
            this.iiMinutosSumar = bTarifa.getTiempoMinimoReserva();
        }
    }

    /* ── Options / preferences ────────────────────────────────────────────────── */

    private void subObtenerPreferenceConfig() {
        // Shows the request and reserve buttons according to the CONFIG_SERVICIO and
        // CONFIG_RESERVA parameters. When both are off, only reserve is shown, with a new label
        // for one client build. Another build hides the request button when the fare reports no
        // nearby drivers.
        boolean isServicio       = new DaoMaestros(this.getContext()).fnGetParameterFromMasterBoolean("CONFIG_SERVICIO");
        boolean isReserva        = new DaoMaestros(this.getContext()).fnGetParameterFromMasterBoolean("CONFIG_RESERVA");
        boolean onlyForPrecarga  = !isServicio && !isReserva;

        Log.i(this.getClass().getSimpleName(), "subObtenerPreferenceConfig.isServicio[" + isServicio + "]");
        Log.i(this.getClass().getSimpleName(), "subObtenerPreferenceConfig.isReserva["  + isReserva  + "]");

        if (isServicio) btnPedirTaxi.setVisibility(View.VISIBLE);
        else            btnPedirTaxi.setVisibility(View.GONE);

        if (isReserva)  btnReservarTaxi.setVisibility(View.VISIBLE);
        else            btnReservarTaxi.setVisibility(View.GONE);

        if (onlyForPrecarga) {
            btnReservarTaxi.setVisibility(View.VISIBLE);
            btnPedirTaxi.setVisibility(View.GONE);
            if (Client.isG5Full(context)){
                btnReservarTaxi.setText(getString(R.string.str_asd_buscar_taxi));
            }
        }
        if (Client.isAloTaxi(context)){
            Log.i("ENTRA_AQUI_ALO","ENTRA_AQUI_ALO");
            if (!bTarifa.isConductoresCercanos()) {
                Log.i("no hay conductor","no hay conductor cercano");
                btnPedirTaxi.setVisibility(View.GONE);
            }
        }
    }

    public void subObtenerTipoServicio() {
        // Copies the selected entry's service type onto the service, falling back to the first
        // entry of the list when none is selected.
        if (beanDetalleTipoServicio != null) {
            beanServicioDetalle.setTipoServicio(beanDetalleTipoServicio.getIdTipoServicio());
        } else {
            beanServicioDetalle.setTipoServicio(listDetalleTipoServicio.get(0).getIdTipoServicio());
        }
    }

    /* ═══════════════════════════════════════════════════════════════════════════
     *  MAPS
     * ═══════════════════════════════════════════════════════════════════════════ */



    private Bitmap createCustomMarker(Context context, String duration, String title) {
        // Draws the origin marker with the duration and the address. Spaces in the duration become
        // line breaks, so "1 min" shows on two lines. The view is measured without limits, laid
        // out at that size and drawn onto a new ARGB_8888 bitmap.
        View markerView = LayoutInflater.from(context).inflate(R.layout.custom_marker, null);

        TextView markerNumber = markerView.findViewById(R.id.marker_number);
        TextView markerAddress = markerView.findViewById(R.id.marker_address);

        markerNumber.setText(duration.replace(" ", "\n"));
        markerAddress.setText(title);

        // Medir y dibujar en un Bitmap
        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap returnedBitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.draw(canvas);

        return returnedBitmap;
    }

    private Bitmap createDestinationMarker(Context context, String address) {
        // Same rendering for the destination marker, with only the address.
        View markerView = LayoutInflater.from(context).inflate(R.layout.custom_marker_destination, null);
        TextView markerAddress = markerView.findViewById(R.id.marker_address);
        markerAddress.setText(address);

        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap returnedBitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.draw(canvas);

        return returnedBitmap;
    }

    public void subPrintRouteAndZoom(boolean isSocket) {
        try {
            // Clears the map and draws both markers anchored at their bottom tip. Without a
            // polyline, the camera fits both points, or zooms to the origin at ZOOM_MAP when there
            // is no destination. With one, SDUtilMap draws and fits the route with 130 dp of
            // padding, and the new-user prompts are tried 1.5 seconds later. Exceptions, such as a
            // null map, are printed.
            Log.e("MAPS GOOGLE", "=====================EVENT CALL subPrintRouteAndZoom ==============");
            Log.i(this.getClass().getSimpleName(), "subPrintRouteAndZoom.bTarifa[" + BeanMapper.toJson(this.bTarifa) + "]");

            // clear also removes the route line, so everything is drawn again on each call.
            mMap.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            int PADDING_MAP = Util.dpToPx(this,130);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int HEIGHT = displayMetrics.heightPixels;
            int WIDTH = displayMetrics.widthPixels;
            LatLng locOrigen = new LatLng(this.beanServicioDetalle.getOrigenLatitud(), this.beanServicioDetalle.getOrigenLongitud());
            LatLng locDestino = new LatLng(this.beanServicioDetalle.getDestinoLatitud(), this.beanServicioDetalle.getDestinoLongitud());

            Bitmap markerBitmapDestino = createDestinationMarker(this, this.beanServicioDetalle.getDirDestino());
            markerDestino = mMap.addMarker(new MarkerOptions()
                    .position(locDestino)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmapDestino))
                    .anchor(0.5f, 1.0f));
            markerDestino.setTag("destino");

            Bitmap markerBitmap = createCustomMarker(this, "1 min", this.beanServicioDetalle.getDirOrigen());
            markerOrigen = mMap.addMarker(new MarkerOptions()
                    .position(locOrigen)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    .anchor(0.5f, 1.0f)); // Punta inferior del marcador
            markerOrigen.setTag("origen");

            // Listener de clics sobre los marcadores, identificados por su etiqueta
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                // Replaces the listener set in onMapReady. Returning false lets the map run its
                // default marker action, even during a search.
                @Override
                public boolean onMarkerClick(Marker marker) {

                    // Obtener el ID etiquetado del marcador
                    Object tag = marker.getTag();

                    if (tag != null) {
                        String tagName = tag.toString();

                        if (tagName.equals("origen")) {

                        } else if (tagName.equals("destino")) {

                        }
                    }
                    // Retorna 'false' para que el mapa complete la acción predeterminada
                    return false;
                }
            });

            // Without a route polyline the camera is fitted to the origin and destination points
            if (bTarifa.getPolyline() == null || bTarifa.getPolyline().isEmpty()) {
                builder.include(locOrigen);
                builder.include(locDestino);
                LatLngBounds bounds = builder.build();

                if (beanServicioDetalle.isSinDestino()){
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(locOrigen, ZOOM_MAP);
                    mMap.moveCamera(cu);
                }else {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, WIDTH, HEIGHT, PADDING_MAP);
                    mMap.animateCamera(cu);
                }
            } else {
                if (this.polylineRoute != null) this.polylineRoute.remove();
                /** Paint route from point A to B **/

                SDUtilMap.drawOverviewPolyAndZoomPadding(mMap, polylineRoute, locOrigen, locDestino, bTarifa.getPolyline(), isSocket, WIDTH, HEIGHT, PADDING_MAP, getColorRoute());
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        showPrompMaterial();
                    }
                }, 1500);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Exception[" + e.getMessage() + "]");
        }
    }

    private void subResponseCalcularTarifa(BeanResponseConsultarTarifaV3 beanResponseTarifa, int metodo) {

        // A null reply shows a toast. A reservation quote applies the surcharge and opens the
        // summary. Other quotes back up bTarifa, replace it with the surcharge-adjusted reply, and
        // rebuild the group lists and fare texts. An immediate quote then continues to the
        // reservation picker or to the save.
        if (beanResponseTarifa != null) {

            if (metodo == PROCESS_SOLICITAR_PRECIO_RESERVA) {

                subSetRecargoHorario(beanResponseTarifa);
                subShowDialogReservaDetalle();

            } else {

                beanTarifaBackup();
                bTarifa = validateRecargoHorario(beanResponseTarifa);

                // After validateRecargoHorario, beanDetalleTipoServicio holds the first vehicle
                // type of the last group in the response. The lists refreshed are the ones the
                // first quote filled in onCreate: the sheet and the inline list, or the grid.
                if (!(Client.isTaxi24Horas(context) || Client.isAloTaxi(context))) {
                    subCargarListaTipoServicio();
                    subSetTextIconTipoServ(beanDetalleTipoServicio.getIdTipoServicio(), beanDetalleTipoServicio.getTipoServicio(), beanDetalleTipoServicio.getTarifa(), beanDetalleTipoServicio.getDescuento());
                    // The inline adapter is built again with the new groups but keeps the click
                    // listener and the selection of the old one.
                    OnItemSelectedListener alElegir = adapterTypeServiceV2.getOnItemSelectedListener();
                    rcv_type_service.setAdapter(adapterTypeServiceV2 = new AdapterTypeServiceV2(listTarifaGrupo, this, false));
                    adapterTypeServiceV2.setOnItemSelectedListener(alElegir);
                    adapterTypeServiceV2.setSelectedItem(item_selection);
                } else {
                    subCargarTipoServicios();
                }

                subMotrarData();

                if (metodo == PROCESS_SOLICITAR_PRECIO_MOMENTO) {

                    // A scheduled reservation opens the picker next; an immediate reservation or
                    // an immediate request goes to the date check and the save.
                    if (beanServicioDetalle.isAnticipada()) {
                        if (!beanServicioDetalle.isAnticipadoAlMomento()) {
                            subSetValueDialogReserva();
                            subShowDialogReservaNew();
                        } else {
                            subCompararFechasYGuardaServicio();
                        }
                    } else {
                        subCompararFechasYGuardaServicio();
                    }
                }
            }

        } else {
            SDToast.showToastCustom(ActServiceDetailNewV3.this,
                    getString(R.string.msg_no_pudo_registrar_tarifa_ruta));
        }

    }


    private BeanResponseConsultarTarifaV3 validateRecargoHorario(BeanResponseConsultarTarifaV3 beanResponseTarifa) {

        // Adds each group's hourly surcharge to the tariff of its first entry, in place. Example:
        // tariff "20" and surcharge "3.5" give "23.5". Both strings must be numeric. The groups
        // are copied into a new list, which is set back on the reply.
        List<BeanTarifaGrupoV3> listTarifaGrupo = beanResponseTarifa.getListTarifaGrupo();
        List<BeanTarifaGrupoV3> x = new ArrayList<>();

        for (BeanTarifaGrupoV3 g : listTarifaGrupo) {

             beanDetalleTipoServicio = g.getListTipoVehServicio().get(0);
             // suma el recargo horario a la tarifa del primer tipo de servicio del grupo
             BeanRespConsTarifaRecargoHorario v = beanDetalleTipoServicio.getRecargo();
             if(v != null && v.isTieneRecargo()){
                 double y = Double.parseDouble(beanDetalleTipoServicio.getTarifa());
                 double z = Double.parseDouble(v.getRecargoHorario());
                 y+=z;
                 beanDetalleTipoServicio.setTarifa(String.valueOf(y));
             }

             x.add(g);
        }

        beanResponseTarifa.setListTarifaGrupo(x);

        return beanResponseTarifa;

    }

    private void subResultActivityOk() {

        try {

            // Replays the no-response search result, which offers a retry or a reservation, then
            // unregisters the receiver.
            Intent iDetServ = new Intent();

            iDetServ.putExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                    "com.fenlero.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE");
            onActivityResult(REQUEST_CODE_SEARCH_CONDUCTOR, Activity.RESULT_OK, iDetServ);
            onFinishRegisterReceiver();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

    private void subResultActivityOkDestiny() {

        try {

            // The service type is set to -1 before the service is returned. The service and both
            // destination lists then go back with RESULT_OK and the process DESTINY.
            beanServicioDetalle.setTipoServicio(-1);

            Intent iDetServ = new Intent();

            String jsonBeanServicioDetalle = BeanMapper.toJson(beanServicioDetalle);
            String jsonlistaDestino= BeanMapper.toJson(listMultiDestination);
            String jsonlisDestinos= BeanMapper.toJson(lisDestinos);

            iDetServ.putExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_BEAN", jsonBeanServicioDetalle);
            iDetServ.putExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS",
                    "DESTINY");
            iDetServ.putExtra("lista_destino_v3",jsonlistaDestino);
            iDetServ.putExtra("Extra_lista_multidestino",jsonlisDestinos);
            setResult(Activity.RESULT_OK, iDetServ);

            finish();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

    private void subResultActivityOkOrigin() {

        try {

            // Same as the destination case, but only the service is returned, with the process
            // ORIGIN.
            beanServicioDetalle.setTipoServicio(-1);

            Intent iDetServ = new Intent();

            String jsonBeanServicioDetalle = BeanMapper.toJson(beanServicioDetalle);

            iDetServ.putExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_BEAN", jsonBeanServicioDetalle);
            iDetServ.putExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS",
                    "ORIGIN");
            setResult(Activity.RESULT_OK, iDetServ);

            finish();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

    private void subResultActivityPromocion() {
        // The chosen promotion returns under REQUEST_CODE_PROMOTION.
        Intent intent = new Intent(this, ActPromociones.class);
        intent.putExtra("ExtraKeyIsServicioDetail", true);
        startActivityForResult(intent, REQUEST_CODE_PROMOTION);
    }

    private void subServicioAlMomento() {

        // With Parameters.inmediatoReserva, an immediate request is sent as a reservation for now.
        // Otherwise both reservation flags are cleared and the retry window starts.
        if (Parameters.inmediatoReserva(context)) {
            beanServicioDetalle.setAnticipadoAlMomento(true);
            beanServicioDetalle.setAnticipada(true);
            inmediatoReserva();
        } else {
            beanServicioDetalle.setAnticipadoAlMomento(false);
            beanServicioDetalle.setAnticipada(false);
            nowPedir = System.currentTimeMillis();
        }

        subValidateFlujoServicio();
    }

    private void subServicioReservar() {
        // A scheduled reservation: the immediate flag is off and the reservation flag is on. The
        // dynamic fields or the date picker come next.
        beanServicioDetalle.setAnticipadoAlMomento(false);
        beanServicioDetalle
                .setAnticipada(true);
        subValidarReservaConfig();
    }

    public void subSetControlesActSearchDriver(Bundle savedInstanceState) {

        // Starts the pulsator in the service colour and offsets the search marker by its bitmap
        // height, so its bottom sits at the view centre. The bundle here is the extras Intent from
        // valueGoToSearchConductor, not a saved state, so the texts and the icon come from it.
        pulsator.setColor(getColorService());
        pulsator.start();

        btnColgar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subConfirmAnular();
            }
        });

        subObtenerDatosPreferencia();

        setStatusBarDark(true);

        Bitmap bitmap = subMarker();
        int heightMaker = bitmap.getHeight();
        SDView.setMargins(imgMarker, 0, 0, 0, heightMaker);
        imgMarker.setImageBitmap(bitmap);

        if (savedInstanceState != null) {

            tipoServicio = savedInstanceState.getString("keyTipoServicio");
            direccionOrigen = savedInstanceState.getString("keyDireccionOrigen");

            String strMmessage = String.format(getString(R.string.mp_act_search_conductor_buscando_msg), tipoServicio);

            txvBuscando.setText(strMmessage);
            txvDireccion.setText(direccionOrigen);

            int idTipoServicio = savedInstanceState.getInt("keyIdTipoServicio", 0);
            imvIcono.setImageResource(TipoServicios.subTipoServicioIcon(idTipoServicio));

        }

    }

    private void subSetTextIconTipoPago(int idTipoPago, String tipoPago) {

        // Shows the payment icon and name on all the payment views. With the invoice option on,
        // the invoice row shows for every type except 1 and 6.
        imvTipoPago.setImageResource(TipoPago.subMetodoPagoIcon(idTipoPago));
        txvTipoPago.setText(tipoPago);
        txv_payment_type.setText(tipoPago);
        img_tipo_pago.setImageResource(TipoPago.subMetodoPagoIcon(idTipoPago));

        Log.i(tipoPago, tipoPago);

        if (Parameters.opcionFactura(context)) {

            if (idTipoPago != 1 && idTipoPago != 6) {
                lytFacturacion.setVisibility(View.VISIBLE);
            } else {
                lytFacturacion.setVisibility(View.GONE);
            }

        } else {

            lytFacturacion.setVisibility(View.GONE);

        }
    }

    private void subSetTextIconTipoServ(int idTipoServicio, String nombreTipoServicio, String tarifa, String descuento) {

        // Shows the tariff with the currency prefix and two decimals when it is numeric, or as raw
        // text when it is not, then the discounted tariff. Example: tariff "25" with discount "5"
        // shows 25.00 and 20.00, and only the discounted value is visible.
        String money = getMoney(getString(R.string.ms_money));

        if (Util.isNumeric(tarifa)) {
            String strTarifa = money + Utilitario.fnFormatDecimal(Double.parseDouble(tarifa), 2);
            txvTarifa.setText(strTarifa);
        } else {
            txvTarifa.setText(tarifa);
        }

        imvTipoServicio.setImageResource(TipoServicios.subTipoServicioIcon(idTipoServicio));
        txvTipoServicio.setText(nombreTipoServicio);

        // tarifa con el descuento aplicado. A fare or a discount that is not a number leaves the
        // fare as text, as above.
        String strTarifaDescuento = Util.isNumeric(tarifa) && Util.isNumeric(descuento) ? money + Utilitario.fnFormatDecimal(
                Double.parseDouble(tarifa) - Double.parseDouble(descuento), 2) : tarifa;

        txvMontoSinDescuento.setText("");
        txvTarifaDescuento.setText(strTarifaDescuento);

        // Only the exact string "0" and the empty string count as no discount. A value such as
        // "0.0" still shows the discounted fare and hides the plain one.
        if (descuento.equals("0") || descuento.isEmpty()) {
            txvTarifaDescuento.setVisibility(View.GONE);
            txvTarifa.setVisibility(View.VISIBLE);
        } else {
            txvTarifaDescuento.setVisibility(View.VISIBLE);
            txvTarifa.setVisibility(View.GONE);
        }
    }

    // Procesa la respuesta de la verificación del servicio en curso
    private void subValidarRespBeanVerifServ(long idServerResponse) {

        // Result 1 means the service is still active and is routed by its state. 2 checks the
        // rating. 3 and any other value clear the stored service.
        String result = "";

        BeanVerificarTerminoServicio beanServerResponse = (BeanVerificarTerminoServicio) getHttpConexion(idServerResponse).getHttpResponseObject();

        result = beanServerResponse.getResultado();

        switch (result) {
            case "1":
                Log.i(getClass().getSimpleName(),
                        "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGotoActiviyCorrespondiente();
                break;
            case "2":
                Log.i(getClass().getSimpleName(),
                        "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subValidateRating();
                break;
            case "3":
                Log.i(getClass().getSimpleName(),
                        "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subBorrarPrefServicio();
                break;
            default:
                subBorrarPrefServicio();
                break;
        }
    }

    public void subSetValueDialogReserva() {

        // Presets the reservation for now plus iiMinutosSumar minutes. fechaReservaMinima keeps
        // the full date and time, fechaReserva the part before the space, and horaReserva the time
        // with seconds 59. The pickers are then set from the service's own date, not from these
        // values; when that date is empty they fall back to today and to now plus the minimum.
        fechaReservaMinima=fechaReserva = SDDateTime.getCurrentStringDateAddMinutes(iiMinutosSumar);
        fechaReserva=fechaReserva.split(" ")[0];
        horaReserva = SDDateTime.convertToString(SDDateTime.getCurrentDateAddMinutes(iiMinutosSumar),
                SDDateTime.FORMAT.HOUR_24K);
        // Keeps the first six characters ("HH:mm:") and appends "59".
        horaReserva=horaReserva.substring(0,6);
        horaReserva=horaReserva+"59";
        Log.i(this.getClass().getSimpleName(), "INFO horaReserva: " + horaReserva);
        Log.i(this.getClass().getSimpleName(), "INFO fechaReserva: " + fechaReserva);
        Log.i(this.getClass().getSimpleName(), "INFO fechaReservaMinima: " + fechaReservaMinima);
        subSetValueDatePicker();
        subSetValueTimePicker();
    }

    private void subSetValueDatePicker() {

        int day = 0;
        int month = 0;
        int year = 0;

        // Parses dd/MM/yyyy from the service date. The picker month is zero-based, so month 11
        // becomes 10. An empty part, or one longer than 10 characters, uses today.
        String fechaSP = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[0];

        if (!fechaSP.isEmpty() && fechaSP.length() <= 10) {

            String[] listFecha = fechaSP.split("/");
            day = Integer.parseInt(listFecha[0]);
            month = Integer.parseInt(listFecha[1]) - 1;
            year = Integer.parseInt(listFecha[2]);

        } else {

            Calendar now = Calendar.getInstance();
            day = now.get(Calendar.DATE);
            month = now.get(Calendar.MONTH);
            year = now.get(Calendar.YEAR);

        }

        // Each date change rewrites fechaReserva.
        drDatePickerNew.init(year, month, day, new DatePicker.OnDateChangedListener() {


            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                getFechaReservaCalendar();

            }
        });


    }

    public void subSetValueTimePicker() {

        String horaSP = "";

        // Takes the time after the first space of the service date, so "14:30:59" gives hour 14
        // and minute 30. An empty date uses now plus the minimum minutes.
        if (!beanServicioDetalle.getDtfechaServicio().trim().isEmpty()) {
            horaSP = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[1];
        }

        int minute = 0;
        int hour = 0;
        Calendar calendar = null;
        if (horaSP.isEmpty()) {

            calendar = Calendar.getInstance();
            calendar.setTime(SDDateTime.getCurrentDate());
            calendar.add(Calendar.MINUTE, iiMinutosSumar);

            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

        } else {

            String[] listHora = horaSP.split(":");
            hour = Integer.parseInt(listHora[0]);
            minute = Integer.parseInt(listHora[1]);

        }

        drTimePickerNew.setCurrentHour(hour);
        drTimePickerNew.setCurrentMinute(minute);

        drTimePickerNew.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {

                getHoraReservaCalendar();

            }
        });

    }

    // ***************************** DIALOG *************************************

    public void subShowDialogConductor() {
        dialogConductor.show();
    }

    private void subShowDialogDetalleEnvio() {
        dialogDetalleEnvio.show();
    }

    public void subShowDialogOpciones() {

        // Uses the selected payment type, or the service's payment type when none is selected, to
        // set up the invoice block before the dialog is shown.
        int tipoPago = 0;

        if (this.itemBeanTipoPago != null) {
            tipoPago = this.itemBeanTipoPago.getIdTipoPago();
        } else {
            tipoPago = this.beanServicioDetalle.getIdTipoPago();
        }

        subSetVisibilityLytFactura(tipoPago);

        dialogOpciones.show();
    }

    private void subSetVisibilityLytFactura(int pIdTipoPago) {

        // With Parameters.useFactura on, one client build always shows the invoice block and the
        // others show it only for payment types 1 and 6. With it off, the block is hidden.
        if (Parameters.useFactura(context)) {

            if (!Client.isTaxi24Horas(context)) {


                switch (pIdTipoPago) {
                    case 1:
                    case 6:
                        dlgOptionsLytFactura.setVisibility(View.VISIBLE);
                        break;
                    default:
                        dlgOptionsLytFactura.setVisibility(View.GONE);
                        break;
                }
            } else {

                dlgOptionsLytFactura.setVisibility(View.VISIBLE);

            }

        } else {

            dlgOptionsLytFactura.setVisibility(View.GONE);

        }

    }

    public void subShowDialogReservaDetalle() {
        // The summary labels take the texts currently shown for the service type and the payment.
        setDataDialogReserva(getString(R.string.mp_dlg_reserva_servicio, txvTipoServicio.getText()),
                getString(R.string.mp_dlg_reserva_pago, txvTipoPago.getText()));
    }

    public void subShowDialogReservaNew() {
        dialogReservaNew.show();
    }

    private void subShowDialogTipoPago() {
        dialogTipoPago.show();
    }

    private void subShowDialogTipoServicio() {
        dialogTipoServ.show();
    }

    public void subShowDialogTipoVehiculo() {
        dialogTipoVehiculo.show();
    }

    public void subShowDialogVueloDetalle() {
        dialogVueloDetalle.show();
    }

    private void subSolicitarServicio() {

        // Marks the request as pending. It shows the delivery dialog when delivery data is
        // missing, otherwise the flight dialog when an airport is involved, otherwise it goes to
        // the payment and phone checks. Each dialog's accept button resumes the request.
        flagSolicitarServicio = true;

        if (!subValidateMotoDetalle()) {

            subShowDialogDetalleEnvio();

        } else if (subValidateVueloDetalle()) {

            subShowDialogVueloDetalle();

        } else {

            subValidarEfectivoYParticular();
        }
    }

    // *********************** UTILES ***************************

    public String subSumarMinutosFecha(String fecha, int minutos) {

        // Returns the date plus the given minutes, or the input unchanged when it cannot be
        // parsed.
        String fechaSumaMinutos = fecha;
        try {

            fechaSumaMinutos = SDDateTime.getStringDateAddMinutes(fecha, minutos);

        } catch (Exception e) {

            Log.e(getClass().getSimpleName(), "ERROR <subSumarMinutosFecha> " + e.getMessage());

        }

        return fechaSumaMinutos;

    }

    private void subTarifaGrupo(){
        // Works on bTarifa's own list, so the groups removed here are also gone from bTarifa.
        // Groups with no vehicle entries are dropped, and x-- keeps the index on the element that
        // moved into the freed slot. Example: sizes [2, 0, 1] drop the second group and then check
        // the former third.
        listTarifaGrupo = bTarifa.getListTarifaGrupo();

        // Quita los grupos sin tipos de vehículo
        try {
            for (int x = 0; x < listTarifaGrupo.size(); x++) {

                if (listTarifaGrupo.get(x).getListTipoVehServicio().size()==0)
                {
                    listTarifaGrupo.remove(x);
                    x--;
                }

            }
        }catch (IndexOutOfBoundsException e ){
            System.out.println("There is no value in that position");

        }
    }


    private void subTerminarServicio() {

        // Clears the stored service, stops SrvListener and replays the cancelled result, which
        // finishes the screen.
        SDPreference.fnWrite(context, "ServicioCurso", "");

        Intent ioIntentService = new Intent(this, SrvListener.class);
        stopService(ioIntentService);

        subGoToSolicitaServicio();

    }

    private void subTotalServicio() {

        // Types 5 and 70 get a total of 0. The others take the tariff as the total when it is
        // numeric, and leave the total unchanged when it is not.
        if (beanDetalleTipoServicio.getIdTipoServicio() != 5 &&
                beanDetalleTipoServicio.getIdTipoServicio() != 70) {


            String strTotal = beanDetalleTipoServicio.getTarifa();

            Log.e(TAG, "tarifa new " + strTotal);

            if (Util.isNumeric(strTotal)) {
                beanServicioDetalle.setTotalServicio(Double.parseDouble(strTotal));
            }

        } else {

            beanServicioDetalle.setTotalServicio(0.00);

        }
    }

    private void subValidarEfectivoYParticular() {

        // An empty mobile number opens the profile prompt and stops. Card payment needs a token
        // from ActMetodoPago, which is sent with the service; other types send an empty token. For
        // payment types 1 and 6 with dynamic fields configured and none captured yet, that screen
        // opens first. Otherwise the date check and the save follow.
        if (ApplicationClass.getInstance().getCurrentUsuario().getCelular().isEmpty()){
            subCreateDialogCompletePhoneNumber();
            return;
        }

        subObtenerTipoServicio();

        if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA) {

            if (idTokenMD5.equals("")) {
                goToMetodoPago();
                return;
            }
            beanServicioDetalle.setIdToken(idTokenMD5);

        } else {

            beanServicioDetalle.setIdToken("");

        }

        if (Util.fnContentCamposDinamicos(ActServiceDetailNewV3.this) &&
                ( beanServicioDetalle.getIdTipoPago() == 1 ||
                        beanServicioDetalle.getIdTipoPago() == 6) &&
                "".equals(detBeanCamposXml)) {

            subGoToCamposDinamicos();

        } else {

            subCompararFechasYGuardaServicio();
        }
    }

    // **************************** METOD VARIOS *****************************

    private void subValidarEstadoServicio() {

        // An empty ServicioCurso preference means no service is in progress; otherwise the
        // service's state is checked with the server.
        String prefServicio = SDPreference.fnRead(context, "ServicioCurso");

        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + prefServicio);

        if (!prefServicio.isEmpty()) {
            ioBeanServicioEnCurso
                    = BeanMapper.fromJson(prefServicio, BeanServicioEnCurso.class);

            subHttpVerificarEstadoServicio();

        }

    }

    private void subValidarReservaConfig() {

        // With dynamic fields and payment type 1 or 6, the payment checks run first and may open
        // the fields screen, whose result then reopens the date picker. Otherwise the picker opens
        // at once with preset values.
        if (Util.fnContentCamposDinamicos(ActServiceDetailNewV3.this) &&
                ( beanServicioDetalle.getIdTipoPago() == 1 ||
                        beanServicioDetalle.getIdTipoPago() == 6)) {

            subValidarEfectivoYParticular();

        } else {

            subSetValueDialogReserva();
            subShowDialogReservaNew();

        }
    }

    private void subValidateBackFromVisa() {
        // One-shot flag kept by the application. It is cleared before finishing, so the next
        // screen does not finish as well.
        if (ApplicationClass.getInstance().isResetViewSolicitarServicio()) {
            ApplicationClass.getInstance().setResetViewSolicitarServicio(false);
            finish();
        }
    }



    public void subValidateFlujoServicio() {
        // One client build requires a mobile number. Types 100 and 101 also need a destination: a
        // destination equal to the no-destination text shows a toast instead.
        if ((ApplicationClass.getInstance().getCurrentUsuario().getCelular().isEmpty()) &&
                Client.isAloTaxi(context)) {
            subCreateDialogCompletePhoneNumber();
        } else {
            if (beanDetalleTipoServicio.getIdTipoServicio() == 100 || beanDetalleTipoServicio.getIdTipoServicio() == 101) {
                if (beanServicioDetalle.getDirDestino().equals(getString(R.string.msg_sin_destino))) {
                    SDToast.showToastCustom(getContext(), getString(R.string.msg_opcion_sin_destino_no_disponible));
                } else {
                    subSolicitarServicio();
                }
            } else {
                subSolicitarServicio();
            }
        }
    }

    private boolean subValidateMotoDetalle() {
        // Same checks as valdiateDetalleEnvio, without reopening the dialog. On success it stores
        // the origin and destination references as "name, phone", along with the instructions.
        if (beanServicioDetalle.getTipoServicio() == 100 ||
                beanServicioDetalle.getTipoServicio() == 10 ||
                beanServicioDetalle.getTipoServicio() == 101) {
            String referenciaOrigen = txtDialogDetalleContactoNameOrigen.getText().toString();
            String contactoOrigen = txtDialogDetalleContactoPhoneOrigen.getText().toString();
            String referencia = txtDialogDetalleContactoName.getText().toString();
            String contacto = txtDialogDetalleContactoPhone.getText().toString();
            String instrucciones = txtDialogDetalleContactoObs.getText().toString();
            if (referencia.equals("") ||
                    contacto.equals("") ||
                    referenciaOrigen.equals("") ||
                    contactoOrigen.equals("")) {
                return false;
            } else {
                beanServicioDetalle.setReferencia(referenciaOrigen + ", " + contactoOrigen);
                beanServicioDetalle.setReferenciaDestino(referencia + ", " + contacto);
                beanServicioDetalle.setInstruccion(instrucciones);
                return true;
            }
        } else {
            return true;
        }
    }

    private void subValidateRating() {
        // When the driver rating is already done, the stored service is cleared; otherwise the
        // rating screen opens on top.
        if (Util.fnRateDriveRead(this)) {
            subBorrarPrefServicio();
        } else {
            Intent intent = new Intent(this, ActCalificar.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public boolean subValidateVueloDetalle() {
        try {
            // True when the fare marks an airport at the origin or the destination. Any exception,
            // such as missing airport data, gives false.
            Log.e(TAG, "subValidateVueloDetalle: " + BeanMapper.toJson(bTarifa));
            return bTarifa.getAeropuerto().isAeropuertoDestino() || bTarifa.getAeropuerto().isAeropuertoOrigen();
        } catch (Exception e) {
            return false;
        }
    }

    private void subVolverAConsultar() {
        // After a failed status check, the dialog's button sends the same check again.
        SDDialog.showAlertDialogListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpVerificarEstadoServicio();
            }
        });
    }

    private void subVolverASolicitarPrecio(final long idConexion, final int PROCESS, final int tipoServicio, final boolean flag) {
        // Shows the server's message from the failed quote. The button repeats the quote with the
        // same process, type and date choice.
        BeanResponseConsultarTarifaV3 bSolicitarPrecio =
                (BeanResponseConsultarTarifaV3) getHttpConexion(idConexion).getHttpResponseObject();
        SDDialog.showAlertDialogListener(context, bSolicitarPrecio.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpSolicitarPrecio(PROCESS, tipoServicio, flag);
            }
        });
    }

    private void subVolverConsultarBuscarConductor() {
        // Handles a search that found no drivers. Two client builds show the no-driver sheet. One
        // other build books the service itself as a reservation for now, with id 0. The rest ask
        // whether to retry, reusing the id within five minutes, or to stop, which clears the id
        // and the fields and unregisters the receiver.
        searchDriver = true;
        if (Client.isTaxi24Horas(context) || Client.isAloTaxi(context)) {

            sdDialogBottomSheet.show();

        } else if (Client.isIvanCar(context)) {


            FLAG_RESERVA_AUTOMATICA = true;

            long millis = System.currentTimeMillis();
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - nowPedir);

            // Retry window of 5 minutes. Once it has passed, the retry id goes back to 0 and a new
            // window starts now.
            if (minutes >= 5) {
                idServicioReintento = 0;
                nowPedir = System.currentTimeMillis();
            }

            // The booking is a scheduled reservation at the current time with seconds 59.
            // subValidarSiEsReserva therefore takes the reservation path, and with
            // FLAG_RESERVA_AUTOMATICA set it shows the assignment message.
            beanServicioDetalle.setAnticipada(true);
            fechaReserva = SDDateTime.getCurrentStringDateAddMinutes(0).split(" ")[0];
            horaReserva = SDDateTime.convertToString(SDDateTime.getCurrentDateAddMinutes(0), SDDateTime.FORMAT.HOUR_24K);
            horaReserva = horaReserva.substring(0, 6) + "59";
            subHttpGuardarServicio_Ex2(0);
        } else {
            SDDialog.showDialogBottomSheetListener(context,
                    getString(R.string.mp_act_detail_service_error_busqueda),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            long millis = System.currentTimeMillis();
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - nowPedir);

                            if (minutes >= 5) {
                                idServicioReintento = 0;
                                nowPedir = System.currentTimeMillis();
                            }

                            subHttpGuardarServicio_Ex2(idServicioReintento);
                            searchDriver = true;
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            subIdServicioDelete();
                            detBeanCamposXml = "";
                            searchDriver = false;
                            try {
                                unregisterReceiver(broadcastListenerService);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public void subValidarSiEsReserva(long idConexion) {
        BeanGeneric bGeneric;
        // Stores the registration reply and saves the recent favorite. A scheduled reservation
        // finishes the screen, with an assignment dialog when the automatic flag is set and a
        // toast otherwise. An immediate request or an immediate reservation goes to the driver
        // search.
        try {
            bGeneric = (BeanGeneric) getHttpConexion(idConexion).getHttpResponseObject();
            ioBeanGeneric = bGeneric;
            Log.i(getClass().getSimpleName(), "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(ioBeanGeneric) + "]");

            subFavoritoRuta();

            if (beanServicioDetalle.isAnticipada() && !beanServicioDetalle.isAnticipadoAlMomento()) {
                if (FLAG_RESERVA_AUTOMATICA) {
                    SDDialog.showDialogBottomSheetListener(context, "Su unidad ha sido asignada correctamente.",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                } else {

                    Toast.makeText(this, getString(R.string.mp_registrar_servicio_reserva_creada), Toast.LENGTH_LONG).show();
                    finish();

                }
            } else {
                subGoToSearchConductor_ex1();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only types 10, 100 and 101 are checked here. A missing field reopens the detail dialog and
     * returns false.
     */
    private boolean valdiateDetalleEnvio() {
        // The references are built as "name, phone"; for example, "Lobby" and "555" give "Lobby,
        // 555".
        String referenciaOrigen = txtDialogDetalleContactoNameOrigen.getText().toString();
        String contactoOrigen = txtDialogDetalleContactoPhoneOrigen.getText().toString();
        String referencia = txtDialogDetalleContactoName.getText().toString();
        String contacto = txtDialogDetalleContactoPhone.getText().toString();
        String instrucciones = txtDialogDetalleContactoObs.getText().toString();
        int tipoServicio = beanServicioDetalle.getTipoServicio();
        boolean retorno = false;
        if (tipoServicio == 10 || tipoServicio == 100 || tipoServicio == 101) {
            if (referencia.equals("") ||
                    contacto.equals("") ||
                    referenciaOrigen.equals("") ||
                    contactoOrigen.equals("")) {
                subShowDialogDetalleEnvio();
            } else {
                beanServicioDetalle.setReferencia(referenciaOrigen + ", " + contactoOrigen);
                beanServicioDetalle.setReferenciaDestino(referencia + ", " + contacto);
                beanServicioDetalle.setInstruccion(instrucciones);
                retorno = true;
            }
        } else {
            retorno = true;
        }
        return retorno;
    }

    /**
     * Base fare is the tariff minus the hourly surcharge when one exists. A non-numeric string
     * throws NumberFormatException.
     */
    private double getTarifaBase() {
        // Example: tariff 23.5 with a surcharge of 3.5 gives 20.0. A surcharge object whose hourly
        // value is null also makes this throw.
        return (beanDetalleTipoServicio.getRecargo() != null) ?
                Double.parseDouble(beanDetalleTipoServicio.getTarifa()) - Double.parseDouble(beanDetalleTipoServicio.getRecargo().getRecargoHorario()) :
                Double.parseDouble(beanDetalleTipoServicio.getTarifa());
    }

    public void valueGoToSearchConductor() {
        // Saves the reply, the service and the three counter settings in preferences for the
        // search and for a later cancellation. It then switches to the search view and starts the
        // receiver and the listener service, passing the service type and origin in a bundle.
        String jsonBeanGeneric = BeanMapper.toJson(ioBeanGeneric);
        String jsonServicioDetalle = BeanMapper.toJson(beanServicioDetalle);
        String intervaloContador = (String) ioBeanGeneric.getValues().get("INTERVALO_CONTADOR");
        String clienteContador = (String) ioBeanGeneric.getValues().get("CLIENTE_CONTADOR");
        String conductorContador = (String) ioBeanGeneric.getValues().get("CONDUCTOR_CONTADOR");
        SDPreference.fnWrite(this, "key_beanGeneric", jsonBeanGeneric);
        SDPreference.fnWrite(this, "key_beanServicioEnCurso", jsonServicioDetalle);
        SDPreference.fnWrite(this, "prefkey_IntervaloContador", intervaloContador);
        SDPreference.fnWrite(this, "prefkey_ClienteContador", clienteContador);
        SDPreference.fnWrite(this, "prefkey_IntervaloConductor", conductorContador);
        Intent intent = new Intent();
        intent.putExtra("keyIdTipoServicio", beanDetalleTipoServicio.getIdTipoServicio());
        intent.putExtra("keyTipoServicio", beanDetalleTipoServicio.getTipoServicio());
        intent.putExtra("keyDireccionOrigen", beanServicioDetalle.getDirOrigen());
        subConfigViewSearchDriver(false);
        initActSearchDriver(intent.getExtras());
    }

    public void calculateCarSeat() {

    }

    public void setTipoServicioEnabled() {

    }

    public void dialog_acces_imagen() {
        // Builds the inline payment dialog with a transparent window. Accept updates the payment
        // labels and the invoice block from itemBeanTipoPago, and opens ActMetodoPago for card.
        // Loading the list here binds the payment adapter to this dialog's list.
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_tipos_pagos);
        dialogBuilder.setTitleEmpty(true);
        final Button btn_aceptar = dialogBuilder.findViewById(R.id.btn_aceptar);
        btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actualiza las vistas del tipo de pago elegido
                subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());
                subSetVisibilityLytFactura(itemBeanTipoPago.getIdTipoPago());
                if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA) {
                    goToMetodoPago();
                }
                dialog_tipos_pago.dismiss();
            }
        });

        dialog_tipos_pago = dialogBuilder.getAlertDialog();
        dialog_tipos_pago.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rcv_tipo_pago = dialogBuilder.findViewById(R.id.rcv_tipo_pago);
        rcv_tipo_pago.setLayoutManager(new LinearLayoutManager(this));
        subCargarListaTipoPago();
        if (!itemsTipoPago.isEmpty()) {
            subSetTextIconTipoPago(itemsTipoPago.get(0).getIdTipoPago(),
                    itemsTipoPago.get(0).getDescripcion());
        }
    }
}
