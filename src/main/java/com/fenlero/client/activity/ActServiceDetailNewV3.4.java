package com.fenlero.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterTipoPago;
import com.fenlero.client.activity.factura.ActFacturaRuc;
import com.fenlero.client.activity.pasajero.ActPasajeroEmpresa;
import com.fenlero.client.activity.pasajero.ActPasajeroVisita;
import com.fenlero.client.service.SrvListener;
import java.util.HashMap;
import java.util.List;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanTipoServicio;
import pe.com.sietaxilogic.bean.promocion.BeanPromocion;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.http.place.HttpSaveFavoritos;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.util.UtilClient;
import pe.com.sietaxilogic.view.TimePickerInterval;

/**
 * Service detail screen that builds the reservation summary dialog, routes to the passenger, cost
 * center, invoice and payment screens, and listens for search-driver broadcasts.
 */
public class ActServiceDetailNewV3 extends SDCompactActivity implements View.OnClickListener, OnMapReadyCallback {

    public BroadcastListenerServicex broadcastListenerService;

    private LinearLayout lyDialogPasajero;

    public View lytReservaFactura;
    public View lytReservaCentroCosto;
    public View lytReservaCentroCostoDestino;
    public View lytReservaPromocion;
    public TextView txtReservaRazonSocial;
    public TextView txtReservaRuc;
    public TextView txtReservaCentroCosto;
    public TextView txtReservaPromocion;
    public TextView txtReservaDescuento;
    public TextView txtReservaPrecioServicio;

    private boolean isRosa;

    private LinearLayout lytAutorizador;
    public TextView txtAturizador;
    public TextView txtDialogReservaDestino;
    private EditText txtDialogDetalleContactoObsOrigen;
    private int centroCostoFLAG;
    private String centroCostoCODIGO;
    private int centroCostoID;
    private String centroCostoCODIGO_TEMP;
    private int centroCostoID_TEMP;
    private String pasajeroCentroCosto;
    private int pasajeroCentroCostoID;
    private String pasajeroNombre;
    private int pasajeroi040;
    private String pasajeroEmail;
    private String pasajeroTelefono;
    private int pasajeroFLAG;
    public TextView txtDialogReservaPago;
    public TextView txtReservaPrecioTotal;
    public String horaReserva;
    public String fechaReserva;
    public int idPromoActivacion;
    public String key;
    public BeanPromocion beanPromocion;
    private String flujoServicio;

    private AdapterTipoPago adapterTipoPago;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;
    private BeanFavorito beanFavorito;
    public SDDialogBottomSheet dialogPrice;
    public AlertDialog dialogReservaDetalle;
    public DatePicker drDatePickerNew;
    public TimePickerInterval drTimePickerNew;
    public EditText edtDlgOpcionesObservacion;
    public BeanTipoPago itemBeanTipoPago;
    public BeanTipoServicio itemBeanTipoServicio;
    public List<BeanTipoPago> itemsTipoPago;
    @SDBindView(R.id.det_serv_lyt_detalle_envio)
    LinearLayout lytDetalleEnvio;
    public LinearLayout lytMontoPagar;
    @SDBindView(R.id.det_serv_lyt_options)
    LinearLayout lytOptions;
    public GoogleMap mMap;
    private SDDialogBottomSheet sdDialogBottomSheet;
    public TextView txtDialogPasajero;
    public TextView txtDialogReservaDestinoTwo;
    public TextView txtDialogReservaFecha;
    public TextView txtDialogReservaOrigen;
    public TextView txtDialogReservaOrigenTwo;
    public TextView txtDialogReservaServicio;
    @SDBindView(R.id.det_serv_txv_distancia)
    TextView txvDistancia;
    public BeanServicioDet beanServicioDetalle;
    public String xtraDirDestino;
    public String xtraDirOrigen;
    double tarifaConRecargo;

    private void goToFactura() {
        Intent intent = new Intent(this, ActFacturaRuc.class);
        startActivityForResult(intent, 13);
    }

    private void initActSearchDriver(Bundle savedInstanceState) {
        // The receiver is registered before SrvListener starts, so broadcasts the service sends
        // right away are not missed.
        onCreateActSearchDriver();
        subSetControlesActSearchDriver(savedInstanceState);
    }

    private void onCreateActSearchDriver() {
        broadcastListenerService = new BroadcastListenerServicex();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mostrarcontador");
        filter.addAction("action.gotoserviciocurso");
        filter.addAction("action.backtosolicitarservicio");
        // Not exported, so only broadcasts from this app reach the receiver.
        registerReceiver(broadcastListenerService, filter, Context.RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, SrvListener.class));
    }

    private void reConfigDetailService() {
        // The same set of service types (10, 100, 101) picks the observation field in
        // getObservacion. Both lists must change together.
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
        // Both branches leave isRosa false, so the marker and color getters use their non-rosa
        // variants after this call.
        isRosa = false;
    }

    private void getFechaReservaCalendar() {
        int year = drDatePickerNew.getYear();
        int month = drDatePickerNew.getMonth();
        int dayOfMonth = drDatePickerNew.getDayOfMonth();
        // DatePicker months are zero-based
        fechaReserva = (dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)) + "/"
                + (++month < 10 ? "0" + String.valueOf(month) : String.valueOf(month)) + "/" + year;
        Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
    }

    private void getHoraReservaCalendar() {
        int hour = drTimePickerNew.getCurrentHour();
        int minute = drTimePickerNew.getCurrentMinute();
        // Seconds are always sent as 59; hour 9 and minute 5 give "09:05:59". The dialog later
        // shows only the first five characters, "09:05".
        horaReserva = (hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour)) + ":"
                + (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute)) + ":59";
        Log.v("onDateChanged", "hora reserva: " + horaReserva);
    }

    public void setDataDialogReserva(String tipoServicio, String tipoPago) {

        String unidad = getMoney("S/.");

        String TarifaTotal = beanDetalleTipoServicio.getTarifa();
        String descuento = beanDetalleTipoServicio.getDescuento();
        // With a surcharge, tarifaConRecargo replaces the service tariff as the base for both the
        // total and the struck-through price.
        if (beanServicioDetalle.isTieneRecargo()) {
            TarifaTotal = String.valueOf(tarifaConRecargo);
        }
        // Both the tariff and the discount must parse as numbers here, or Double.parseDouble
        // throws before any text is set. For tariff 25 and discount 5 the discounted total is 20.
        double tarifaDescontada = Double.parseDouble(TarifaTotal) - Double.parseDouble(descuento);
        if (!descuento.equals("0") && !descuento.isEmpty()) {
            txtReservaPrecioTotal.setText(String.format("%s %s", unidad, Utilitario.fnFormatDecimal(tarifaDescontada, 2)));
        } else {
            txtReservaPrecioTotal.setText(String.format("%s %s", unidad, Utilitario.fnFormatDecimal(Double.parseDouble(TarifaTotal), 2)));
        }
        if (idPromoActivacion != 0) {
            lytReservaPromocion.setVisibility(View.VISIBLE);
            txtReservaPromocion.setText(getString(R.string.mp_dlg_reserva_descuento, beanPromocion.getCodigo()));
            // Strike-through marks the undiscounted price; the other flags are copied from
            // txvDistancia.
            txtReservaPrecioServicio.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtReservaPrecioServicio.setText(String.format("%s %s", unidad, Utilitario.fnFormatDecimal(Double.parseDouble(TarifaTotal), 2)));
            // Mode 1 shows the promotion as a fixed amount with a minus sign and currency; any
            // other mode shows it as a whole-number percentage.
            if (this.beanPromocion.getI057_ModalidadPromocion() == 1) {
                txtReservaDescuento.setText(String.format("-%s %s", unidad, Utilitario.fnFormatDecimal(this.beanPromocion.getValorPromocion().doubleValue(), 2)));
            } else {
                txtReservaDescuento.setText(Utilitario.fnFormatDecimal(this.beanPromocion.getValorPromocion().doubleValue(), 0).concat("%"));
            }
        } else {
            lytReservaPromocion.setVisibility(View.GONE);
        }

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
        // horaReserva must already be set by getHoraReservaCalendar or inmediatoReserva, or
        // substring fails.
        txtDialogReservaFecha.setText(getString(R.string.mp_dlg_reserva_fecha, fechaReserva + " " + horaReserva.substring(0, 5)));
        dialogReservaDetalle.show();
        // The passenger row is shown only when pasajeroFLAG is 2. It is set after show(), so it
        // takes effect on the open dialog.
        if (pasajeroFLAG == 2) {
            lyDialogPasajero.setVisibility(View.VISIBLE);
        } else {
            lyDialogPasajero.setVisibility(View.GONE);
        }

        String supervisor = Parameters.supervisor(getContext());
        // The authorizer row is hidden when the supervisor parameter is null or empty.
        if (supervisor == null || supervisor.equals("")) {
            lytAutorizador.setVisibility(View.GONE);
        } else {
            lytAutorizador.setVisibility(View.VISIBLE);
            txtAturizador.setText(supervisor);
        }

        // The cost-center row appears only when the client type is not "P", a cost-center code
        // exists, and the payment type is neither 7 nor 2.
        if (ApplicationClass.getInstance().getCurrentUsuario().getTipoCliente().equals("P")) {
            lytReservaCentroCosto.setVisibility(View.GONE);
        } else {
            if (SDString.isEmpty(centroCostoCODIGO)) {
                lytReservaCentroCosto.setVisibility(View.GONE);
            } else {
                if (beanServicioDetalle.getIdTipoPago() == 7 || beanServicioDetalle.getIdTipoPago() == 2) {
                    lytReservaCentroCosto.setVisibility(View.GONE);
                } else {
                    txtReservaCentroCosto.setText(getString(R.string.mp_dlg_reserva_centro_costo, centroCostoCODIGO));
                    lytReservaCentroCosto.setVisibility(View.VISIBLE);
                }
            }
        }
        // For Go506 the amount-to-pay row is always hidden.
        if (Client.isGo506(context))
            lytMontoPagar.setVisibility(View.GONE);

        if (!Client.isSenorTaxi(context)) {
            lytReservaCentroCostoDestino.setVisibility(View.GONE);
        }

    }

    private void inmediatoReserva() {
        fechaReserva = SDDateTime.getCurrentStringDate().split(" ")[0];
        horaReserva = SDDateTime.convertToString(SDDateTime.getCurrentDateAddMinutes(0), SDDateTime.FORMAT.HOUR_24K);
        // Keeps the "HH:mm:" prefix of the 24-hour time and forces the seconds to 59, matching the
        // calendar path; "14:30:12" becomes "14:30:59". This assumes the format starts with
        // two-digit hours and minutes.
        horaReserva = horaReserva.substring(0, 6) + "59";
        beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);

    }

    private void posicionOrigen() {
        LatLng ubicacion;
        try {
            // Any exception here, including mMap not yet being set, is logged and leaves the
            // camera where it was.
            ubicacion = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(ubicacion).zoom(17.0F).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            Log.e("<Prueba MarioSol>", "Locacion es " + ubicacion);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + ex.getMessage());
        }

    }

    public BeanFavorito getBeanFavorito(boolean esOrigen) {
        BeanFavorito beanFavorito = new BeanFavorito();
        if (esOrigen) {
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirOrigen().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getOrigenLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getOrigenLongitud());
        } else {
            // A destination favorite is still stored in the origin fields, so every favorite is a
            // single place described by its origin fields.
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirDestino().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getDestinoLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getDestinoLongitud());
        }
        // Always saved as a place, not a route, for the current user's client id.
        beanFavorito.setRuta(false);
        beanFavorito.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        return beanFavorito;
    }

    public void flujoNormalReserva() {
        // Payment type 7 is refused when there is no destination. Otherwise both payment branches
        // follow the same price-or-reserve flow.
        if (beanServicioDetalle.getIdTipoPago() == 7) { //Tarjeta
            if (beanServicioDetalle.isSinDestino()) {
                SDToast.showToastCustom(context, "No se puede reservar/pedir un servicio con tarjeta si no hay destino.");
            } else {
                if (isPrice()) {
                    flujoServicio = "SERVICIO_RESERVA";
                    // The cost center is resolved before the price dialog opens, so the dialog
                    // sees the final code and id.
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
        boolean isPrice = false;
        // This is true only when the price logic is enabled and the configured company id equals
        // the user's company id as a string.
        if (Parameters.priceUseLogica(context)) {
            String idEmpresa = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
            isPrice = Parameters.priceIdEmpresa(context).equals(idEmpresa);
        }
        return isPrice;
    }

    public class BroadcastListenerServicex extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(this.getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");

            // Actions are matched case-insensitively against the three registered in
            // onCreateActSearchDriver.
            if (intent.getAction().equalsIgnoreCase("action.mostrarcontador")) {
                String keyContador = intent.getExtras().getString("keyContador");
                subChangeTextContador(keyContador);
            } else if (intent.getAction().equalsIgnoreCase("action.gotoserviciocurso")) {
                subGoToServicioEnCurso();
            } else if (intent.getAction().equalsIgnoreCase("action.backtosolicitarservicio")) {
                subBackToSolicitarServicio();
            }

        }
    }

    public void onFinishRegisterReceiver() {
        // unregisterReceiver throws if the receiver is not registered; catching it lets this be
        // called more than once.
        try {
            this.unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean getBeanGenericValue(BeanGeneric beanGeneric, String key) {
        // True only for the exact string "1"; a missing key or a null value counts as false.
        if (beanGeneric.getValues().containsKey(key)) {
            String value = (String) beanGeneric.getValues().get(key);
            if (value == null) {
                return false;
            }
            return value.equals("1");
        }
        return false;
    }

    /**
     * Never returns null: a missing key or a null value yields "".
     */
    private String getBeanGenericValueString(HashMap<String, String> map, String key) {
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
        return isRosa ? R.drawable.vector_ic_marker_origen_rosa_1 : R.drawable.vector_ic_marker_origen_1;
    }

    private int getColorService() {
        // Black Cab always uses its own cyan, whatever isRosa is.
        if (Client.isBlackCab(this)) {
            return getColor(this, R.color.colorBlackcabCyan);
        }
        return isRosa ? getColor(this, R.color.sd_color_rosa) : getColor(this, R.color.colorPrimary);
    }

    private int getColorRoute() {
        // Custom clients always get the custom route color, whatever isRosa is.
        if (UtilClient.fnIfClientIsCustom(this)) {
            return getColor(this, R.color.sd_color_custom);
        }
        return isRosa ? getColor(this, R.color.sd_color_rosa) : getColor(this, R.color.colorPrimary);
    }

    public void requestTipoPago() {
        // The first payment type becomes selected again, both in the adapter and in the service
        // detail. itemsTipoPago must not be empty.
        adapterTipoPago.selected_item = 0;
        adapterTipoPago.notifyDataSetChanged();
        itemBeanTipoPago = itemsTipoPago.get(0);
        beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
        subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());
    }

    private void goToMetodoPago() {
        Intent intent = new Intent(this, ActMetodoPago.class);
        intent.putExtra("ExtraKeyIsPayment", true);
        startActivityForResult(intent, 6);
    }

    private void irActivityPasajero() {
        Intent intent = new Intent(getContext(), ActPasajeroEmpresa.class);
        // When pasajeroi040 is 1, the company passenger screen opens empty and the visitor screen
        // is prefilled. Otherwise it is the reverse.
        if (pasajeroi040 == 1) {
            intent.putExtra("KEY_PASAJERO", "");
        } else {
            intent.putExtra("KEY_PASAJERO", pasajeroNombre);
        }

        // Both passenger screens use request code 12, so their results cannot be told apart by
        // request code.
        startActivityForResult(intent, 12);
    }

    private void irActivityVisita() {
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

        startActivityForResult(intent, 12);
    }

    private void dialogOtro() {
        int iServ=0;
        iServ=Parameters.pedirParaOtrosTipo(context);
        // 1 opens the visitor screen and 2 the company passenger screen. 3 lets the user choose
        // between them, and any other value falls back to the company screen.
        switch (iServ){
            case  1:
                irActivityVisita();
                break;
            case 2:
                irActivityPasajero();
                break;
            case 3:
                // This local sheet shadows the field of the same name; each option dismisses it
                // before navigating.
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
        // Priority: the temporary selection wins when centroCostoFLAG or pasajeroi040 is 1.
        // Otherwise the passenger's cost center is used when pasajeroFLAG is 2. In any other case
        // the current values are kept.
        if (centroCostoFLAG == 1 || pasajeroi040 == 1) {
            centroCostoCODIGO = centroCostoCODIGO_TEMP;
            centroCostoID = centroCostoID_TEMP;
        } else if (pasajeroFLAG == 2) {
            centroCostoCODIGO = pasajeroCentroCosto;
            centroCostoID = pasajeroCentroCostoID;
        }
    }

    private void irActivityCentroCostoNuevo() {
        Intent intent = new Intent(getContext(), ActCentroCosto.class);
        intent.putExtra("CENTRO_COSTO", centroCostoCODIGO);
        startActivityForResult(intent, 11);
    }

    private void saveFavorito(final boolean esOrigen) {
        beanFavorito = new BeanFavorito();
        beanFavorito = getBeanFavorito(esOrigen);
        // The favorite is built before asking. It is sent only if the user confirms, and the
        // dialog shows the upper-cased name.
        SDDialog.showAlertDialogListenerWithCancel(context, getString(R.string.mp_act_search_place_save, beanFavorito.getNombreOrigen()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpSaveFavoritos httpSaveFavoritos = new HttpSaveFavoritos(getContext(), beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 2);
                httpSaveFavoritos.execute();

            }
        });
    }

    private void irActivityCentroCosto(String codigoActual, String pasajeroActual) {
        Intent intent = new Intent(getApplication(), ActPriceData.class);
        intent.putExtra("EXTRA_KEY_PRICE_TIPO", codigoActual);
        intent.putExtra("EXTRA_KEY_PRICE_BUSQUEDA", pasajeroActual);
        startActivityForResult(intent, 9);
    }

    private String getMoney(String unidad) {
        // A non-empty unit argument is used as is; the currency resource is used only for an empty
        // argument.
        if (!unidad.isEmpty()) {
            return unidad;
        }
        return getString(R.string.ms_money);
    }

    private String getObservacion() {
        int tipoServicio = beanDetalleTipoServicio.getIdTipoServicio();
        if (tipoServicio != 10 && tipoServicio != 100 && tipoServicio != 101) {
            // The prefix key is always prepended. The text comes from whichever observation field
            // the service type makes visible.
            return key + edtDlgOpcionesObservacion.getText().toString();
        }
        return key + txtDialogDetalleContactoObsOrigen.getText().toString();
    }

    private String getTypeService() {
        return (itemBeanTipoServicio.getDescripcion().toUpperCase());
    }

}
