package com.fenlero.client.activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.dao.DaoTipoServicio;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Parameters;

@SuppressWarnings("Convert2Lambda")
public class ActServiceDetailNewV3 extends SDCompactActivity implements View.OnClickListener, OnMapReadyCallback {
    public SDDialogBottomSheet dialogPrice;
    private Boolean searchDriver;
    private Marker markerOrigen;
    public GoogleMap mMap;

    // Views
    @SDBindView(R.id.det_serv_lyt_pulsator)
    View viewPulsator;

    @SDBindView(R.id.det_serv_lyt_marker)
    View viewMarker;

    @SDBindView(R.id.det_serv_lyt_toolbar)
    View viewToolbar;

    @SDBindView(R.id.det_serv_lyt_main)
    View viewMain;

    @SDBindView(R.id.det_serv_lyt_content_directions)
    LinearLayout viewDirecciones;

    @SDBindView(R.id.det_serv_lyt_search_driver)
    View viewSearchDriver;

    @SDBindView(R.id.det_serv_lyt_aeropuerto)
    LinearLayout lytDetalleVuelo;

    // Dialog Detalles del Envio
    private EditText txtDialogDetalleContactoNameOrigen;
    private EditText txtDialogDetalleContactoPhoneOrigen;
    private EditText txtDialogDetalleContactoObsOrigen;

    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoPhone;
    public EditText txtDialogDetalleContactoObs;
    private TextView lblMessageEnvio;

    // Dialog Detalles del Vuelo
    private EditText txtDialogVueloDetalleNumero;
    private EditText txtDialogVueloDetalleProcedencia;
    private EditText txtDialogVueloDetalleLinea;

    private EditText edtDlgConductorCodigo;
    private ImageView edtDlgConductorFoto;

    private AlertDialog dlgNoTelefono;


    public String detBeanCamposXml;

    //Data
    public boolean flagSolicitarServicio;
    public BeanServicioDet beanServicioDetalle;
    public BeanResponseConsultarTarifaV3 bTarifa;


    // Dialogs
    private AlertDialog dialogDetalleEnvio;
    private AlertDialog dialogVueloDetalle;
    private AlertDialog dlgConfirmarAnular;

    public AlertDialog dialogConductor;




    public String horaReserva;
    public String fechaReserva;
    public String fechaReservaMinima;
    public int horaSumar;

    private long mLastClickTime;

    public void subConfig() {
        // The return keeps the data from being shown by an activity that is already finishing.
        if (!subObtenerExtras()) {
            finish();
            return;
        }

        subMotrarData();
    }

    private void subCompararFechasYGuardaServicio() {
        try {
            if (beanServicioDetalle.isAnticipada()) {
                fechaReservaMinima = SDDateTime.getCurrentStringDateAddTime(true, horaSumar);
                // fechaReserva and horaReserva are joined with one space, and the result must
                // parse with DEFAULT_FORMAT_24H for the comparison below.
                String fecha = fechaReserva + " " + horaReserva;
                // The chosen date and time get 10 minutes added before the check, so a pick up to
                // 10 minutes short of the minimum still passes. For example, if the minimum works
                // out to 16:00, a pick of 15:52 becomes 16:02 and is accepted, while 15:45 becomes
                // 15:55 and is rejected.
                fecha = subSumarMinutosFecha(fecha, 10);

                System.out.println("subCompararFechas-Fecha reserva: " + fechaReserva);
                System.out.println("subCompararFechas-Hora reserva: " + horaReserva);
                System.out.println("subCompararFechas-Fecha Hora actual: " + fechaReservaMinima);
                System.out.println("subCompararFechas-Fecha Hora actual minutos sumados: " + fecha);
                System.out.println("subCompararFechas-return fecha compareDate: " + SDDateTime.compareDate(fecha, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H));

                // A negative result means the padded pick is still earlier than the current time
                // plus horaSumar, so the service is not saved.
                if (SDDateTime.compareDate(fecha, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H) < 0) {
                    String msgError = getString(R.string.mp_solicicar_servicio_horas_minimas);
                    String asgnValor = getString(R.string.mp_solicicar_servicio_valor_remplazar);
                    // The placeholder is swapped for horaSumar only when the message contains it;
                    // otherwise the text is shown unchanged.
                    if (msgError.contains(asgnValor)) msgError = msgError.replace(asgnValor, String.valueOf(horaSumar));

                    SDToast.showToastCustom(getContext(), msgError);
                    return;
                }

                ApplicationClass.setAnswerEvent("Servicios reservados");
                // Both branches save the same way; only the recorded event name differs.
                subHttpGuardarServicio_Ex2(0);
            } else {
                ApplicationClass.setAnswerEvent("Servicios al momento");
                subHttpGuardarServicio_Ex2(0);
            }
        } catch (Exception error) {
            Log.e(getContext().getClass().getSimpleName(), "ERROR <subCompararFechas> " + error.getMessage());
            detBeanCamposXml = "";
        }
    }

    private void subConfigViewSearchDriver(boolean showing) {
        int paddingDetail = (int) getResources().getDimension(R.dimen.map_margin_detail_bottom);

        try {
            viewMarker.setVisibility(View.GONE);

            // The pulsator is collapsed to zero scale in both modes.
            viewPulsator.setScaleX(0);
            viewPulsator.setScaleY(0);

            // showing refers to the detail view: true returns to the detail layout and clears
            // searchDriver, false switches to the search screen.
            if (showing) {
                searchDriver = false;

                viewToolbar.setVisibility(View.VISIBLE);
                viewMain.setVisibility(View.VISIBLE);
                viewDirecciones.setVisibility(View.VISIBLE);
                viewSearchDriver.setVisibility(View.GONE);

                // This needs onMapReady to have run, because markerOrigen and mMap must exist. Any
                // failure is only printed, and views already changed above stay changed.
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

                // Padding is removed so the camera centres the origin on the full screen. Gestures
                // are turned off so the view stays fixed on the origin while searching.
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
        try {
            // This only ever hides the flight layout; it never shows it again. If the fare has no
            // airport data, the exception is printed and the layout keeps its current visibility.
            boolean hasVuelos = bTarifa.getAeropuerto().isAeropuertoDestino() || bTarifa.getAeropuerto().isAeropuertoOrigen();
            if (!hasVuelos) {
                lytDetalleVuelo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subConfirmAnular() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_act_search_conductor_cancelar_servicio));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is dismissed before the cancel request starts.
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
        SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, R.layout.dialog_price, getString(R.string.mp_solicicar_servicio_price));
        dialog.findViewById(R.id.dp_viewCliente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share mLastClickTime, so a tap on either one blocks taps on both
                // for 500 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Cliente passes an empty cost centre, and Oficina passes the current user's cost
                // centre.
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
        // The sheet is only built and stored here; it is shown elsewhere through dialogPrice.
        dialogPrice = dialog;
    }

    private void subCreateDialogCompletePhoneNumber() {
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
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_conductor, R.string.mp_dlg_conductor_title);
        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCodigo = edtDlgConductorCodigo.getText().toString().trim();
                // Accepting with an empty code leaves the stored code and the bean unchanged; only
                // Cancel clears them.
                if (!strCodigo.isEmpty()) {
                    // The code is saved in preferences, so it is restored the next time this
                    // dialog is built.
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
        edtDlgConductorFoto = (ImageView) dialogBuilder.findViewById(R.id.dlg_conductor_edt_foto);
        edtDlgConductorCodigo = (EditText) dialogBuilder.findViewById(R.id.dlg_conductor_edt_codigo);

        // A previously stored code is written back into the field, and its photo is fetched again.
        String nroConductor = SDPreference.fnRead(getContext(), "conductorCodigo");
        if (!nroConductor.isEmpty()) {
            subObtenerFotoConductor(nroConductor);
            edtDlgConductorCodigo.setText(nroConductor);
        }
    }

    /**
     * Contact fields are filled from the bean's references when the dialog is built and again on
     * Cancel.
     */
    public void subCreateDialogDetalleEnvio() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_detalles_envio, R.string.msg_detalle_del_servicio);
        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                    // The dialog can be opened just to edit the details; the request goes ahead
                    // only when flagSolicitarServicio is set.
                    if (flagSolicitarServicio) {
                        subSolicitarServicio();
                    }
                }
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide();
                dialogDetalleEnvio.dismiss();
                // Cancel drops the pending request and reloads both contacts from the bean, which
                // discards any edits.
                flagSolicitarServicio = false;
                subContactoOrigen();
                subContactoDestino();

            }
        });

        dialogDetalleEnvio = dialogBuilder.getAlertDialog();
        txtDialogDetalleContactoNameOrigen = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_name_origen);
        txtDialogDetalleContactoPhoneOrigen = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_phone_origen);
        txtDialogDetalleContactoObsOrigen = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_comentario_origen);

        txtDialogDetalleContactoName = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_name_destino);
        txtDialogDetalleContactoPhone = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_phone_destino);
        txtDialogDetalleContactoObs = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_comentario);
        lblMessageEnvio = (TextView) dialogBuilder.findViewById(R.id.detalles_envio_lbl_message);

        if (Client.isIvanCar(context)) {
            // The destination phone is capped at 10 characters, so together with the check above
            // it must have exactly 10. The origin phone has a minimum length but no cap.
            txtDialogDetalleContactoPhone.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
        }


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
        String origenName = arrayReferenciaOrigen.length > 0 ? arrayReferenciaOrigen[0].trim() : "";
        String origenPhone = arrayReferenciaOrigen.length > 1 ? arrayReferenciaOrigen[1].trim() : "";

        txtDialogDetalleContactoNameOrigen.setText(origenName);
        txtDialogDetalleContactoPhoneOrigen.setText(origenPhone);
        txtDialogDetalleContactoObsOrigen.setText(beanServicioDetalle.getObservacion());


    }

    private void subContactoDestino() {
        // Referencia con formato "nombre, telefono"
        String[] arrayReferenciaDestino = beanServicioDetalle.getReferenciaDestino().split(",");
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
                // When flight information is mandatory, all three fields must be filled. Otherwise
                // the dialog closes even if they are empty.
                if (Parameters.informacionDeVueloObligatorio(getContext())) {
                    if (txtDialogVueloDetalleNumero.getText().toString().isEmpty() ||
                            txtDialogVueloDetalleProcedencia.getText().toString().isEmpty() ||
                            txtDialogVueloDetalleLinea.getText().toString().isEmpty()) {
                        SDToast.showToastCustom(getContext(), "Los campos son obligatorios");
                        return;
                    }
                }
                dialogVueloDetalle.dismiss();
                // As with the shipment dialog, validation continues only when a request is
                // pending.
                if (flagSolicitarServicio) {
                    subValidarEfectivoYParticular();
                }
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the flight fields and drops the pending request.
                txtDialogVueloDetalleNumero.setText("");
                txtDialogVueloDetalleProcedencia.setText("");
                txtDialogVueloDetalleLinea.setText("");
                flagSolicitarServicio = false;
                dialogVueloDetalle.dismiss();
            }
        });

        dialogVueloDetalle = dialogBuilder.getAlertDialog();
        txtDialogVueloDetalleNumero = (EditText) dialogBuilder.findViewById(R.id.dlg_vuelo_detalle_numero);
        txtDialogVueloDetalleProcedencia = (EditText) dialogBuilder.findViewById(R.id.dlg_vuelo_detalle_procedencia);
        txtDialogVueloDetalleLinea = (EditText) dialogBuilder.findViewById(R.id.dlg_vuelo_detalle_linea_aerea);

        if (Parameters.informacionDeVueloObligatorio(getContext())) {
            // Hints are cleared when the fields are mandatory.
            txtDialogVueloDetalleNumero.setHint("");
            txtDialogVueloDetalleLinea.setHint("");
            txtDialogVueloDetalleProcedencia.setHint("");
        }

    }

}
