package com.fenlero.client.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Polyline;
import com.fenlero.client.R;

import java.util.ArrayList;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanMultiDestination;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.contacto.BeanFactura;
import pe.com.sietaxilogic.bean.price.BeanPrice;
import pe.com.sietaxilogic.bean.promocion.BeanPromocion;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaRecargoHorario;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;

public class ActServiceDetailNewV3 extends SDCompactActivity implements View.OnClickListener,
        OnMapReadyCallback {
    private final int PROCESS_ANULAR_SERVICIO = 101;
    private final int PROCESS_REGISTRAR_SERVICIO_EX2 = 10;
    private final int PROCESS_SAVE_PLACES = 2;
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_SOLICITAR_PRECIO_MOMENTO = 5;
    private final int PROCESS_SOLICITAR_PRECIO_RESERVA = 4;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
    /**
     * All REQUEST_CODE_ values share the switch in onActivityResult and must stay distinct from
     * each other; the PROCESS_ values are a separate numbering and may overlap them.
     */
    private final int REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS = 2;
    private final int REQUEST_CODE_CENTRO_COSTO = 11;
    private final int REQUEST_CODE_CENTRO_COSTO_PRICE = 9;
    private final int REQUEST_CODE_PASAJERO = 12;
    private final int REQUEST_CODE_PAY_METHOD = 6;
    private final int REQUEST_CODE_PROMOTION = 7;
    private final int REQUEST_CODE_SEARCH_CONDUCTOR = 5;
    private final int REQUEST_RUC_FACTURA = 13;
    /**
     * Compared with getIdTipoPago(); a card payment is refused when the service has no
     * destination.
     */
    private final int TIPO_PAGO_TARJETA = 7;
    private final int ZOOM_MAP = 17;
    public AlertDialog dialog_tipos_pago;
    public int idPromoActivacion;
    public BeanPromocion beanPromocion;
    boolean FLAG_RESERVA_AUTOMATICA;
    public BeanResponseConsultarTarifaV3 bTarifa = new BeanResponseConsultarTarifaV3();
    public BroadcastListenerServicex broadcastListenerService;
    @SDBindView(R.id.asds_btn_tipo_servicio)
    ImageButton btnExpandTipoServicio;
    public BeanServicioDet beanServicioDetalle = new BeanServicioDet();
    public String detBeanCamposXml = "";
    public String fechaReserva = "";
    public String fechaReservaMinima = "";
    public boolean flagSolicitarServicio = false;
    public String horaReserva = "";
    public int horaSumar = 0;
    public int iiMinutosSumar = 0;
    public BeanGeneric ioBeanGeneric = new BeanGeneric();
    @SDBindView(R.id.asds_btn_tipo_pago)
    ImageButton btnExpandTipoPago;
    public int item_selection = 0;
    public String key = "-space-";
    @SDBindView(R.id.det_serv_btn_pedir_taxi)
    Button btnPedirTaxi;
    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    Button btnReservarTaxi;
    @SDBindView(R.id.det_serv_position)
    ImageButton btnSetPosition;
    @SDBindView(R.id.det_serv_lyt_conductor)
    LinearLayout lytConductor;
    @SDBindView(R.id.det_serv_lyt_detalle_envio)
    LinearLayout lytDetalleEnvio;
    @SDBindView(R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;
    @SDBindView(R.id.det_serv_lyt_aeropuerto)
    LinearLayout lytDetalleVuelo;
    @SDBindView(R.id.det_serv_lyt_facturacion)
    LinearLayout lytFacturacion;
    @SDBindView(R.id.det_serv_lyt_tipo_vehiculo)
    LinearLayout lytMenuTipoVehiculo;
    @SDBindView(R.id.det_serv_lyt_options)
    LinearLayout lytOptions;
    @SDBindView(R.id.det_serv_lyt_t_pago)
    LinearLayout lytPago;
    @SDBindView(R.id.det_serv_lyt_reselect_destiny)
    LinearLayout lytReselectDestiny;
    public String xtraDirDestino = "";
    public String xtraDirOrigen = "";
    private BeanPrice beanPrice = null;
    private String cardDNI;
    private String centroCostoCODIGO = "";
    /**
     * Holds the cost-centre screen's selection until setCentroCosto() applies it.
     */
    private String centroCostoCODIGO_TEMP = "";
    @SDBindView(R.id.det_serv_lyt_costo)
    View lytCentroCosto;
    private int centroCostoFLAG = 0, centroCostoID = 0, centroCostoID_TEMP = 0;
    @SDBindView(R.id.det_serv_custom_pedir_taxi)
    View customPedir;
    private boolean flagDestino = true;
    private boolean flagIniciar = false;
    private boolean flagOrigen = true;
    /**
     * Set in onClick to "SERVICIO_RESERVA" or "SERVICIO_MOMENTO" just before dialogPrice is shown;
     * the price result uses it to resume the right flow, and an empty value resumes neither.
     */
    private String flujoServicio = "";
    private int idServicioReintento = 0;
    private String idTokenMD5 = "";
    @SDBindView(R.id.det_serv_toolbar_imb_back)
    View imbToolBarBack;
    private boolean irOrigen = false;
    private long mLastClickTime = 0;
    private long nowPedir = 0;
    public SDDialogBottomSheet dialogPrice;
    private String pasajeroCentroCosto = "";
    private int pasajeroCentroCostoID = 0;
    private String pasajeroEmail = "";
    private int pasajeroFLAG = 0;
    private int pasajeroID = 0;
    private String pasajeroNombre = "";
    private String pasajeroTelefono = "";
    private int pasajeroi040 = 0;
    double tarifaConRecargo = 0;
    private Polyline polylineRoute = null;
    private Boolean searchDriver = false;
    private String tipoServicio = "";

    private final ArrayList<BeanMultiDestination> listMultiDestination = new ArrayList<>();
    private String direccionOrigen = "";
    private BeanRespConsTarifaRecargoHorario tmpRecargo = new BeanRespConsTarifaRecargoHorario();
    private boolean dlgReservaAceptado = false;
    ArrayList<BeanDestinos> lisDestinos = new ArrayList<>();

    @Override
    public void finish() {
        try {
            // unregisterReceiver throws if the receiver isn't registered, for example when
            // finish() runs a second time from another result path; catching it lets
            // super.finish() still run.
            unregisterReceiver(broadcastListenerService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int ctResultCode, Intent ctDataServer) {
        super.onActivityResult(requestCode, ctResultCode, ctDataServer);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_CONDUCTOR:
                // Runs for every result code from the driver search, before the result is checked,
                // so the search view state is reset whether the search succeeded or was cancelled.
                subConfigViewSearchDriver(true);

                if (ctResultCode == RESULT_OK) {

                    String xiropKey = ctDataServer.getStringExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR");
                    // Only the in-progress and no-response keys keep the user in the app flow; the
                    // cancelled key and any unknown key close this screen.
                    switch (xiropKey) {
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

                if (ctResultCode == RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");
                    finish();
                }

                break;

            case REQUEST_CODE_PAY_METHOD:
                if (ctResultCode == RESULT_OK) {
                    Log.e(TAG, "onActivityResult: 1");
                    String tokenDni = ctDataServer.getStringExtra("ExtraKeyTokenDNI");
                    idTokenMD5 = ctDataServer.getStringExtra("ExtraKeyTokenId");
                    cardDNI = tokenDni;
                }

                if (ctResultCode == RESULT_CANCELED) {
                    Log.e(TAG, "onActivityResult: 2");
                    // Cancelling the card screen asks for the payment type again instead of
                    // keeping a card with no token.
                    requestTipoPago();

                }

                break;
            case REQUEST_CODE_PROMOTION:
                if (ctResultCode == RESULT_OK) {

                    String promoJSONBean = ctDataServer.getStringExtra("ExtraKeyPromocionBean");

                    beanPromocion = BeanMapper.fromJson(promoJSONBean, BeanPromocion.class);
                    idPromoActivacion = beanPromocion.getIdPromoActivacion();
                    // The price is requested again so it reflects the promotion just applied.
                    subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO, -1, true);
                }

                break;
            case REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS:
                if (ctResultCode == RESULT_OK) {

                    String strExtraDialogCamposDinamicosEditText = ctDataServer.getStringExtra("EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT");
                    detBeanCamposXml = ctDataServer.getStringExtra("EXTRA_KEY_CAMPOS_DINAMICOS_DATA");
                    beanServicioDetalle.setMotivoTraslado(strExtraDialogCamposDinamicosEditText);

                    // Only a reservation that is not "al momento" goes through the reservation
                    // dialog; every other service saves right away after the date check.
                    if (beanServicioDetalle.isAnticipada() && !beanServicioDetalle.isAnticipadoAlMomento()) {

                        subSetValueDialogReserva();
                        subShowDialogReservaNew();

                    } else {
                        subCompararFechasYGuardaServicio();
                    }
                }
                break;
            case REQUEST_CODE_CENTRO_COSTO_PRICE:

                // The price dialog is hidden for every result, including a cancel, so the user has
                // to press the request button again to reopen it.
                dialogPrice.hide();

                if (ctResultCode == RESULT_OK) {

                    String idCcPrice = ctDataServer.getStringExtra("EXTRA_KEY_DATA_ID");
                    String ccPrice = ctDataServer.getStringExtra("EXTRA_KEY_DATA_VALUE");
                    String precio_key_value = ctDataServer.getStringExtra("EXTRA_KEY_PRICE_TIPO");


                    // A new BeanPrice with defaults is created on each result, so an earlier
                    // selection never carries over; an unknown price type leaves it at the
                    // defaults.
                    beanPrice = new BeanPrice();
                    beanPrice.setDefaults();

                    switch (precio_key_value) {
                        case "Cliente":
                            beanPrice.setTipoPrice(1);
                            beanPrice.setClienteEncargo(ccPrice);
                            beanPrice.setCompania(Integer.parseInt(idCcPrice));
                            break;

                        case "Oficina":
                            beanPrice.setTipoPrice(2);

                            // The office price type writes straight into the applied cost-centre
                            // fields, not the _TEMP ones.
                            centroCostoID = Integer.parseInt(idCcPrice);
                            centroCostoCODIGO = ccPrice;
                            break;
                    }

                    // Resumes the flow that opened the price dialog in onClick.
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

                if (ctResultCode == RESULT_OK) {

                    String idCcPasajero = ctDataServer.getStringExtra("ExtraKeyIdCc");
                    String ccFlagEdit = ctDataServer.getStringExtra("ExtraKeyFlagCodigoCc");

                    // Only the _TEMP fields and the flag change here; setCentroCosto() applies
                    // them.
                    centroCostoID_TEMP = Integer.parseInt(idCcPasajero);
                    centroCostoCODIGO_TEMP = ctDataServer.getStringExtra("ExtraKeyCodigoCc");
                    centroCostoFLAG = Integer.parseInt(ccFlagEdit);

                    Log.e("CODIGO CENTRO COSTO", "CODIGO: " + centroCostoCODIGO);

                    setCentroCosto();

                }

                break;

            case REQUEST_CODE_PASAJERO:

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

                    // If the cost-centre screen last returned flag 2, that selection is kept and
                    // the passenger's cost centre is not applied.
                    if (centroCostoFLAG != 2) {
                        setCentroCosto();
                    }
                }

                break;

            case REQUEST_RUC_FACTURA:

                if (ctResultCode == RESULT_OK) {

                    String jsonRuc = ctDataServer.getStringExtra("ruc_seleccionado");

                    BeanFactura factura_selec = BeanMapper.fromJson(jsonRuc, BeanFactura.class);

                    beanServicioDetalle.setRuc(factura_selec.getRuc());
                    beanServicioDetalle.setRazonSocial(factura_selec.getRazonSocial());
                    // Marks the service as invoiced in addition to storing the RUC and business
                    // name.
                    beanServicioDetalle.setFactura(true);

                    Log.i("FacturaSelec", "bean_extraido" + jsonRuc);

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a driver search is active, so the screen can only be left through
        // the search result.
        if (searchDriver) return;
        finish();
    }


    @Override
    public void onClick(View view) {
        // Ignore clicks that come less than a second after the previous one
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
            return;


        // Only accepted clicks update the timestamp. elapsedRealtime is monotonic, so changing the
        // device clock cannot block or unblock clicks.
        mLastClickTime = SystemClock.elapsedRealtime();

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
            // With a card payment and no destination the request is refused before any price or
            // cost-centre step.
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
            // The same card-without-destination rule applies to immediate requests as to
            // reservations.
            if (beanServicioDetalle.getIdTipoPago() == TIPO_PAGO_TARJETA && beanServicioDetalle.isSinDestino()) {
                SDToast.showToastCustom(context, "No se puede reservar/pedir un servicio con tarjeta si no hay destino.");
            } else if (isPrice()) {
                // Continues in onActivityResult through REQUEST_CODE_CENTRO_COSTO_PRICE, like the
                // reservation path.
                flujoServicio = "SERVICIO_MOMENTO";
                setCentroCosto();
                dialogPrice.show();

            } else {
                subServicioAlMomento();
            }
        } else if (view == lytReselectOrigin) {
            subResultActivityOkOrigin();
        } else if (view == lytReselectDestiny) {
            subResultActivityOkDestiny();
        } else if (view == btnSetPosition) {
            subPrintRouteAndZoom(true);
        } else if (view == lytDetalleEnvio) {
            subShowDialogDetalleEnvio();
        } else if (view == lytDetallePromocion) {
            subResultActivityPromocion();
        } else if (view == viewFavOrigen) {
            // irOrigen records which end of the trip the favourite being saved belongs to.
            irOrigen = true;
            saveFavorito(true);
        } else if (view == viewFavDestino) {
            irOrigen = false;
            saveFavorito(false);
        } else if (view == lytDetalleVuelo) {
            subShowDialogVueloDetalle();
        } else if (view == viewPasajero) {
            dialogOtro();
        } else if (view == lytFacturacion) {
            goToFactura();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        subIdServicioDelete();
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
