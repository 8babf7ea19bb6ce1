package com.fenlero.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.service.SrvListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDView;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDPulsatorLayout;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sietaxilogic.bean.BeanMultiDestination;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanVerificarTerminoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaRecargoHorario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.estados.TipoPago;
import pe.com.sietaxilogic.estados.TipoServicios;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.util.Util;
import pe.com.sietaxilogic.view.TimePickerInterval;

public class ActServiceDetailNewV3 extends SDCompactActivity implements
        View.OnClickListener, OnMapReadyCallback {


    @SDBindView(R.id.search_driver_img_marker)
    ImageView imgMarker;
    @SDBindView(R.id.call_custom_btn_colgar)
    Button btnColgar;
    @SDBindView(R.id.asd_txvBuscando)
    TextView txvBuscando;
    @SDBindView(R.id.asd_txvDireccion)
    TextView txvDireccion;
    @SDBindView(R.id.asd_imvIcono)
    ImageView imvIcono;

    // ================= ACTIVITY DETAIL SERVICE ======================================

    @SDBindView(R.id.det_serv_imv_tipo_servicio)
    ImageView imvTipoServicio;
    @SDBindView(R.id.det_serv_txv_tipo_servicio)
    TextView txvTipoServicio;
    @SDBindView(R.id.det_serv_imv_tipo_pago)
    ImageView imvTipoPago;
    @SDBindView(R.id.img_tipo_pago)
    ImageView img_tipo_pago;
    @SDBindView(R.id.txv_payment_type)
    TextView txv_payment_type;
    @SDBindView(R.id.det_serv_txv_tipo_pago)
    TextView txvTipoPago;
    @SDBindView(R.id.det_serv_txv_tatifa)
    TextView txvTarifa;

    @SDBindView(R.id.det_serv_txv_monto_sin_descuento)
    TextView txvMontoSinDescuento;
    @SDBindView(R.id.det_serv_txv_tatifa_descuento)
    TextView txvTarifaDescuento;

    @SDBindView(R.id.det_serv_lyt_facturacion)
    LinearLayout lytFacturacion;
    private final ArrayList<BeanMultiDestination> listMultiDestination;

    ArrayList<BeanDestinos> lisDestinos;


    // ================= UTILES ======================================

    public BeanServicioDet beanServicioDetalle;
    public BeanResponseConsultarTarifaV3 bTarifa;
    public List<BeanTarifaGrupoV3> listTarifaGrupo;

    public BeanTipoPago itemBeanTipoPago;

    public String detBeanCamposXml = "";

    public boolean flagSolicitarServicio = false;

    private long nowPedir;

    // ==================== TOKEN PASARELA =================================

    private String idTokenMD5;

    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;

    private BeanServicioEnCurso ioBeanServicioEnCurso;


    private String tipoServicio;
    private String direccionOrigen;

    // fecha y hora para reservas
    public String fechaReserva;
    public String horaReserva;
    public String fechaReservaMinima;
    public int iiMinutosSumar;

    public AlertDialog dialogOpciones;
    public LinearLayout dlgOptionsLytFactura;


    public SDDialogBottomSheet dialogTipoServ;
    public AlertDialog dialogTipoVehiculo;
    public AlertDialog dialogConductor;
    private AlertDialog dialogDetalleEnvio;
    public AlertDialog dialogReservaNew;
    @SDBindView(R.id.pulsator)
    SDPulsatorLayout pulsator;

    private AlertDialog dialogVueloDetalle;
    public DatePicker drDatePickerNew;
    public TimePickerInterval drTimePickerNew;

    public SDDialogBottomSheet dialogTipoPago;

    /**
     * Entry point for a fare response. Method 4 only applies the time surcharge and shows the
     * reservation summary, leaving bTarifa as it was. Any other method replaces bTarifa and
     * refreshes the screen. Method 5 then also goes on to scheduling or saving. A null response
     * shows a toast and changes nothing.
     */
    private void subResponseCalcularTarifa(BeanResponseConsultarTarifaV3 beanResponseTarifa, int metodo) {

        if (beanResponseTarifa != null) {

            if (metodo == 4) {

                subSetRecargoHorario(beanResponseTarifa);
                subShowDialogReservaDetalle();

            } else {

                // Runs before validateRecargoHorario, which changes the fare strings inside the
                // response in place.
                beanTarifaBackup();
                bTarifa = validateRecargoHorario(beanResponseTarifa);

                // After validateRecargoHorario, beanDetalleTipoServicio holds the first vehicle
                // type of the last group in the response.
                if (Client.isLevelTaxi(context)) {
                    subCargarListaTipoServicio();
                    subSetTextIconTipoServ(beanDetalleTipoServicio.getIdTipoServicio(), beanDetalleTipoServicio.getTipoServicio(), beanDetalleTipoServicio.getTarifa(), beanDetalleTipoServicio.getDescuento());
                } else {
                    subCargarTipoServicios();
                }

                subMotrarData();

                if (metodo == 5) {

                    // A reservation that is not "immediate" first needs a date and time from the
                    // reservation dialog. An immediate reservation or a normal request is saved
                    // directly.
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


    /**
     * Adds the time surcharge to the fare of the first vehicle type in each group, writing the
     * result back as a string. For example, fare "12.5" with surcharge "2.0" becomes "14.5". Each
     * group must hold at least one vehicle type, or get(0) throws. Both values must parse as
     * doubles. Calling this again on the same response adds the surcharge again.
     */
    private BeanResponseConsultarTarifaV3 validateRecargoHorario(BeanResponseConsultarTarifaV3 beanResponseTarifa) {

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

            Intent iDetServ = new Intent();

            iDetServ.putExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                    "com.fenlero.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE");
            // Feeds the result back through this activity's own onActivityResult with request code
            // 5, instead of setResult. The activity is not finished here.
            onActivityResult(5, Activity.RESULT_OK, iDetServ);
            onFinishRegisterReceiver();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

    private void subResultActivityOkDestiny() {

        try {

            beanServicioDetalle.setTipoServicio(-1);

            Intent iDetServ = new Intent();

            String jsonBeanServicioDetalle = BeanMapper.toJson(beanServicioDetalle);
            // The multi-destination list and the destination list travel under separate extra
            // keys.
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
        Intent intent = new Intent(this, ActPromociones.class);
        intent.putExtra("ExtraKeyIsServicioDetail", true);
        startActivityForResult(intent, 7);
    }

    private void subServicioAlMomento() {

        // When the inmediatoReserva parameter is on, a "now" request is handled as a reservation
        // flagged as immediate. Otherwise only the request time is recorded.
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
        beanServicioDetalle.setAnticipadoAlMomento(false);
        beanServicioDetalle
                .setAnticipada(true);
        subValidarReservaConfig();
    }

    public void subSetControlesActSearchDriver(Bundle savedInstanceState) {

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
        // The bottom margin equals the bitmap height, so the marker is raised by its own full
        // height.
        SDView.setMargins(imgMarker, 0, 0, 0, heightMaker);
        imgMarker.setImageBitmap(bitmap);

        if (savedInstanceState != null) {

            tipoServicio = savedInstanceState.getString("keyTipoServicio");
            direccionOrigen = savedInstanceState.getString("keyDireccionOrigen");

            String strMmessage = String.format(getString(R.string.mp_act_search_conductor_buscando_msg), tipoServicio);

            txvBuscando.setText(strMmessage);
            txvDireccion.setText(direccionOrigen);

            // The service type id falls back to 0 when the saved state lacks it.
            int idTipoServicio = savedInstanceState.getInt("keyIdTipoServicio", 0);
            imvIcono.setImageResource(TipoServicios.subTipoServicioIcon(idTipoServicio));

        }

    }

    private void subSetTextIconTipoPago(int idTipoPago, String tipoPago) {

        imvTipoPago.setImageResource(TipoPago.subMetodoPagoIcon(idTipoPago));
        txvTipoPago.setText(tipoPago);
        txv_payment_type.setText(tipoPago);
        img_tipo_pago.setImageResource(TipoPago.subMetodoPagoIcon(idTipoPago));

        Log.i(tipoPago, tipoPago);

        if (Parameters.opcionFactura(context)) {

            // The billing block on the main screen shows for every payment type except 1 and 6.
            // The options dialog below uses the opposite set.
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

        String money = getMoney(getString(R.string.ms_money));

        if (Util.isNumeric(tarifa)) {
            String strTarifa = money + Utilitario.fnFormatDecimal(Double.parseDouble(tarifa), 2);
            txvTarifa.setText(strTarifa);
        } else {
            txvTarifa.setText(tarifa);
        }

        imvTipoServicio.setImageResource(TipoServicios.subTipoServicioIcon(idTipoServicio));
        txvTipoServicio.setText(nombreTipoServicio);

        // tarifa con el descuento aplicado
        String strTarifaDescuento = money + Utilitario.fnFormatDecimal(
                Double.parseDouble(tarifa) - Double.parseDouble(descuento), 2);

        txvMontoSinDescuento.setText("");
        txvTarifaDescuento.setText(strTarifaDescuento);

        // Only the exact string "0" counts as no discount. A value such as "0.0" still shows the
        // discounted fare and hides the plain one.
        if (descuento.equals("0")) {
            txvTarifaDescuento.setVisibility(View.GONE);
            txvTarifa.setVisibility(View.VISIBLE);
        } else {
            txvTarifaDescuento.setVisibility(View.VISIBLE);
            txvTarifa.setVisibility(View.GONE);
        }
    }

    // Procesa la respuesta de la verificación del servicio en curso
    private void subValidarRespBeanVerifServ(long idServerResponse) {

        String result = "";

        BeanVerificarTerminoServicio beanServerResponse = (BeanVerificarTerminoServicio) getHttpConexion(idServerResponse).getHttpResponseObject();

        result = beanServerResponse.getResultado();

        // Result "1" resumes the active service and "2" leads to rating. "3" and any other value
        // clear the stored service.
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

        // fechaReservaMinima keeps the full date-time, while fechaReserva keeps only the text
        // before the first space.
        fechaReservaMinima=fechaReserva = SDDateTime.getCurrentStringDateAddMinutes(iiMinutosSumar);
        fechaReserva=fechaReserva.split(" ")[0];
        horaReserva = SDDateTime.convertToString(SDDateTime.getCurrentDateAddMinutes(iiMinutosSumar),
                SDDateTime.FORMAT.HOUR_24K);
        // Keeps the first six characters and appends "59". For a value shaped like "14:37:12",
        // this gives "14:37:59".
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

        // A stored date is read as day/month/year separated by slashes. An empty date, or one
        // longer than 10 characters, falls back to today.
        String fechaSP = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[0];

        if (!fechaSP.isEmpty() && fechaSP.length() <= 10) {

            String[] listFecha = fechaSP.split("/");
            day = Integer.parseInt(listFecha[0]);
            // DatePicker months are zero-based, so March ("03") becomes 2.
            month = Integer.parseInt(listFecha[1]) - 1;
            year = Integer.parseInt(listFecha[2]);

        } else {

            Calendar now = Calendar.getInstance();
            day = now.get(Calendar.DATE);
            month = now.get(Calendar.MONTH);
            year = now.get(Calendar.YEAR);

        }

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

        // Any non-empty service date must also carry a time after a space, or index 1 is out of
        // range.
        if (!beanServicioDetalle.getDtfechaServicio().trim().isEmpty()) {
            horaSP = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[1];
        }

        int minute = 0;
        int hour = 0;
        Calendar calendar = null;
        if (horaSP.isEmpty()) {

            calendar = Calendar.getInstance();
            calendar.setTime(SDDateTime.getCurrentDate());
            // With no stored time, the picker starts at now plus iiMinutosSumar minutes.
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

        int tipoPago = 0;

        // A payment type picked in this screen takes precedence over the one stored in the service
        // bean.
        if (this.itemBeanTipoPago != null) {
            tipoPago = this.itemBeanTipoPago.getIdTipoPago();
        } else {
            tipoPago = this.beanServicioDetalle.getIdTipoPago();
        }

        subSetVisibilityLytFactura(tipoPago);

        dialogOpciones.show();
    }

    private void subSetVisibilityLytFactura(int pIdTipoPago) {

        if (Parameters.useFactura(context)) {

            if (!Client.isTaxi24Horas(context)) {


                // Without Taxi24Horas, the invoice block in the options dialog shows only for
                // payment types 1 and 6. With Taxi24Horas it always shows.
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

        flagSolicitarServicio = true;

        // The checks run in order. Delivery detail comes first, then flight detail, and only then
        // the payment and phone checks. flagSolicitarServicio is set before any of them.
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

        // If adding the minutes fails, the input date is returned unchanged.
        String fechaSumaMinutos = fecha;
        try {

            fechaSumaMinutos = SDDateTime.getStringDateAddMinutes(fecha, minutos);

        } catch (Exception e) {

            Log.e(getClass().getSimpleName(), "ERROR <subSumarMinutosFecha> " + e.getMessage());

        }

        return fechaSumaMinutos;

    }

    private void subTarifaGrupo(){
        listTarifaGrupo = bTarifa.getListTarifaGrupo();

        // Quita los grupos sin tipos de vehículo
        try {
            // After a removal, x is stepped back so that the element shifted into slot x is
            // checked too. This edits the list owned by bTarifa, not a copy.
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

        // Clearing the stored service to an empty string makes subValidarEstadoServicio skip the
        // status check on its next run.
        SDPreference.fnWrite(context, "ServicioCurso", "");

        Intent ioIntentService = new Intent(this, SrvListener.class);
        stopService(ioIntentService);

        subGoToSolicitaServicio();

    }

    private void subTotalServicio() {

        // Service types 5 and 70 always get a total of 0. For other types, a non-numeric fare
        // leaves the previous total unchanged.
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

        // A user without a stored phone number is asked for one, and the request stops here.
        if (ApplicationClass.getInstance().getCurrentUsuario().getCelular().isEmpty()){
            subCreateDialogCompletePhoneNumber();
            return;
        }

        subObtenerTipoServicio();

        // Payment type 7 needs a gateway token. If idTokenMD5 is empty, the user is sent to pick a
        // payment method instead. idTokenMD5 must not be null at this point.
        if (beanServicioDetalle.getIdTipoPago() == 7) {

            if (idTokenMD5.equals("")) {
                goToMetodoPago();
                return;
            }
            beanServicioDetalle.setIdToken(idTokenMD5);

        } else {

            beanServicioDetalle.setIdToken("");

        }

        // Dynamic fields are requested only for payment types 1 and 6, and only while no field
        // data has been collected yet.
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

        String prefServicio = SDPreference.fnRead(context, "ServicioCurso");

        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + prefServicio);

        if (!prefServicio.isEmpty()) {
            ioBeanServicioEnCurso
                    = BeanMapper.fromJson(prefServicio, BeanServicioEnCurso.class);

            subHttpVerificarEstadoServicio();

        }

    }

    private void subValidarReservaConfig() {

        // For payment types 1 and 6 with dynamic fields, a reservation goes through the same
        // validation as a normal request. Otherwise the reservation dialog opens directly.
        if (Util.fnContentCamposDinamicos(ActServiceDetailNewV3.this) &&
                ( beanServicioDetalle.getIdTipoPago() == 1 ||
                        beanServicioDetalle.getIdTipoPago() == 6)) {

            subValidarEfectivoYParticular();

        } else {

            subSetValueDialogReserva();
            subShowDialogReservaNew();

        }
    }



}
