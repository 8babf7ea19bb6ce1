package com.fenlero.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Util;

public class ActServiceDetailNewV3 extends SDCompactActivity implements
        View.OnClickListener, OnMapReadyCallback {


    public BroadcastListenerServicex broadcastListenerService;
    public String detBeanCamposXml;

    public BeanResponseConsultarTarifaV3 bTarifa;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;
    public BeanServicioDet beanServicioDetalle;

    public BeanGeneric ioBeanGeneric;
    public String fechaReserva;
    public String horaReserva;
    boolean FLAG_RESERVA_AUTOMATICA;

    private Boolean searchDriver;
    private int idServicioReintento;
    private long nowPedir;

    /**
     * The reset flag is cleared before finish so it is used only once.
     */
    private void subValidateBackFromVisa() {
        if (ApplicationClass.getInstance().isResetViewSolicitarServicio()) {
            ApplicationClass.getInstance().setResetViewSolicitarServicio(false);
            finish();
        }
    }



    public void subValidateFlujoServicio() {
        // A missing phone number only blocks the request for AloTaxi.
        if ((ApplicationClass.getInstance().getCurrentUsuario().getCelular().isEmpty()) &&
                Client.isAloTaxi(context)) {
            subCreateDialogCompletePhoneNumber();
        } else {
            // Types 100 and 101 cannot be requested without a destination. The missing destination
            // is detected by comparing with the localized msg_sin_destino text.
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

    /**
     * Service types 100, 10 and 101 need both origin and destination name and phone. Instructions
     * may be empty. Each pair is saved as "name, phone".
     */
    private boolean subValidateMotoDetalle() {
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
        // A true result clears the stored service preferences. Otherwise the rating screen opens
        // with CLEAR_TOP.
        if (Util.fnRateDriveRead(this)) {
            subBorrarPrefServicio();
        } else {
            Intent intent = new Intent(this, ActCalificar.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public boolean subValidateVueloDetalle() {
        // Any exception, including a missing airport object, counts as no airport.
        try {
            Log.e(TAG, "subValidateVueloDetalle: " + BeanMapper.toJson(bTarifa));
            return bTarifa.getAeropuerto().isAeropuertoDestino() || bTarifa.getAeropuerto().isAeropuertoOrigen();
        } catch (Exception e) {
            return false;
        }
    }

    private void subVolverAConsultar() {
        SDDialog.showAlertDialogListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpVerificarEstadoServicio();
            }
        });
    }

    private void subVolverASolicitarPrecio(final long idConexion, final int PROCESS, final int tipoServicio, final boolean flag) {
        // The error text shown comes from the failed response's resultado. Retrying repeats the
        // same PROCESS, type and flag.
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
        // searchDriver is set before branching, so every branch starts as searching.
        searchDriver = true;
        if (Client.isTaxi24Horas(context) || Client.isAloTaxi(context)) {

            sdDialogBottomSheet.show();

        } else if (Client.isIvanCar(context)) {


            // Marks the reservation as automatic so subValidarSiEsReserva shows the "unit
            // assigned" dialog instead of the reservation toast.
            FLAG_RESERVA_AUTOMATICA = true;

            long millis = System.currentTimeMillis();
            // Whole minutes since nowPedir. While nowPedir is still 0, this is the full epoch
            // time, so the first call always resets.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - nowPedir);

            // Retry window of 5 minutes. Once it has passed, the retry id goes back to 0 and a new
            // window starts now. At 4 min 59 s toMinutes gives 4, so no reset.
            if (minutes >= 5) {
                idServicioReintento = 0;
                nowPedir = System.currentTimeMillis();
            }

            beanServicioDetalle.setAnticipada(true);
            // Keeps the text before the first space of the current date-time string.
            fechaReserva = SDDateTime.getCurrentStringDateAddMinutes(0).split(" ")[0];
            horaReserva = SDDateTime.convertToString(SDDateTime.getCurrentDateAddMinutes(0), SDDateTime.FORMAT.HOUR_24K);
            // Keeps the first six characters and sets the last two to 59. A value like 14:32:07
            // becomes 14:32:59. A string shorter than six characters throws here.
            horaReserva = horaReserva.substring(0, 6) + "59";
            // This branch always sends 0, not idServicioReintento, and saves the request as a
            // reservation timed at the current minute.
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
                            // Cancelling drops the pending service and the XML fields and stops
                            // listening for broadcasts.
                            subIdServicioDelete();
                            detBeanCamposXml = "";
                            searchDriver = false;
                            // unregisterReceiver throws if the receiver is not registered. The
                            // catch keeps cancel working either way.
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
        try {
            bGeneric = (BeanGeneric) getHttpConexion(idConexion).getHttpResponseObject();
            ioBeanGeneric = bGeneric;
            Log.i(getClass().getSimpleName(), "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(ioBeanGeneric) + "]");

            subFavoritoRuta();

            // Only an advance booking that is not "al momento" ends here. Every other service goes
            // on to the driver search.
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
     * Only types 100 and 101 are checked here. A missing field reopens the detail dialog and
     * returns false.
     */
    private boolean valdiateDetalleEnvio() {
        String referenciaOrigen = txtDialogDetalleContactoNameOrigen.getText().toString();
        String contactoOrigen = txtDialogDetalleContactoPhoneOrigen.getText().toString();
        String referencia = txtDialogDetalleContactoName.getText().toString();
        String contacto = txtDialogDetalleContactoPhone.getText().toString();
        String instrucciones = txtDialogDetalleContactoObs.getText().toString();
        int tipoServicio = beanServicioDetalle.getTipoServicio();
        boolean retorno = false;
        if (tipoServicio == 100 || tipoServicio == 101) {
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
     * Base fare is the tariff minus the hourly surcharge when one exists. Example: "25.00" and
     * "5.00" give 20.0. A non-numeric string throws NumberFormatException.
     */
    private double getTarifaBase() {
        return (beanDetalleTipoServicio.getRecargo() != null) ?
                Double.parseDouble(beanDetalleTipoServicio.getTarifa()) - Double.parseDouble(beanDetalleTipoServicio.getRecargo().getRecargoHorario()) :
                Double.parseDouble(beanDetalleTipoServicio.getTarifa());
    }

    public void valueGoToSearchConductor() {
        String jsonBeanGeneric = BeanMapper.toJson(ioBeanGeneric);
        String jsonServicioDetalle = BeanMapper.toJson(beanServicioDetalle);
        // The counters are cast to String, so a non-String value in getValues() throws
        // ClassCastException before any preference is written.
        String intervaloContador = (String) ioBeanGeneric.getValues().get("INTERVALO_CONTADOR");
        String clienteContador = (String) ioBeanGeneric.getValues().get("CLIENTE_CONTADOR");
        String conductorContador = (String) ioBeanGeneric.getValues().get("CONDUCTOR_CONTADOR");
        SDPreference.fnWrite(this, "key_beanGeneric", jsonBeanGeneric);
        SDPreference.fnWrite(this, "key_beanServicioEnCurso", jsonServicioDetalle);
        SDPreference.fnWrite(this, "prefkey_IntervaloContador", intervaloContador);
        SDPreference.fnWrite(this, "prefkey_ClienteContador", clienteContador);
        // The driver counter is stored under the key prefkey_IntervaloConductor. Readers must use
        // that key.
        SDPreference.fnWrite(this, "prefkey_IntervaloConductor", conductorContador);
        // This Intent has no target. It only carries extras for initActSearchDriver.
        Intent intent = new Intent();
        intent.putExtra("keyIdTipoServicio", beanDetalleTipoServicio.getIdTipoServicio());
        intent.putExtra("keyTipoServicio", beanDetalleTipoServicio.getTipoServicio());
        intent.putExtra("keyDireccionOrigen", beanServicioDetalle.getDirOrigen());
        subConfigViewSearchDriver(false);
        initActSearchDriver(intent.getExtras());
    }

    public List<BeanTipoPago> itemsTipoPago;
    public AlertDialog dialog_tipos_pago;

    public RecyclerView rcv_tipo_pago;
    public BeanTipoPago itemBeanTipoPago;
    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoPhone;
    private EditText txtDialogDetalleContactoNameOrigen;
    private EditText txtDialogDetalleContactoPhoneOrigen;
    public EditText txtDialogDetalleContactoObs;
    private SDDialogBottomSheet sdDialogBottomSheet;

    public void calculateCarSeat() {

    }

    public void setTipoServicioEnabled() {

    }

    public void dialog_acces_imagen() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_tipos_pagos);
        dialogBuilder.setTitleEmpty(true);
        final Button btn_aceptar = (Button) dialogBuilder.findViewById(R.id.btn_aceptar);
        btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actualiza las vistas del tipo de pago elegido
                subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());
                subSetVisibilityLytFactura(itemBeanTipoPago.getIdTipoPago());
                // Tests the payment type stored on beanServicioDetalle, not itemBeanTipoPago.
                if (beanServicioDetalle.getIdTipoPago() == 7) {
                    goToMetodoPago();
                }
                dialog_tipos_pago.dismiss();
            }
        });

        dialog_tipos_pago = dialogBuilder.getAlertDialog();
        // A transparent window background lets only the layout's own shape show.
        dialog_tipos_pago.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rcv_tipo_pago = (RecyclerView) dialogBuilder.findViewById(R.id.rcv_tipo_pago);
        rcv_tipo_pago.setLayoutManager(new LinearLayoutManager(this));
        subCargarListaTipoPago();
        // With an empty list no default payment type is shown.
        if (!itemsTipoPago.isEmpty()) {
            subSetTextIconTipoPago(itemsTipoPago.get(0).getIdTipoPago(),
                    itemsTipoPago.get(0).getDescripcion());
        }
    }

    public class BroadcastListenerServicex extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");
            // Actions match case-insensitively. Any other action is ignored.
            if (intent.getAction().equalsIgnoreCase("action.mostrarcontador")) {
                String sContador = intent.getExtras().getString("keyContador");
                subChangeTextContador(sContador);
            } else if (intent.getAction().equalsIgnoreCase("action.gotoserviciocurso")) {
                subGoToServicioEnCurso();
            } else if (intent.getAction().equalsIgnoreCase("action.backtosolicitarservicio")) {
                subBackToSolicitarServicio();
            }
        }
    }
}
