package com.fenlero.client.activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenlero.client.R;
import java.util.List;
import java.util.regex.Pattern;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sielibsdroid.view.picker.SDPickerUtil;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.view.TimePickerInterval;

/**
 * Service-detail screen. It builds the option, reservation, terms, payment-type and service-type
 * dialogs, and writes the user's choices into beanServicioDetalle.
 */
public class ActServiceDetailNewV3 extends SDCompactActivity implements View.OnClickListener,
        OnMapReadyCallback {
    public BeanServicioDet beanServicioDetalle;

    public List<BeanRespConsTarifaTipoVehiculoServicio> listDetalleTipoServicio;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;
    public SDDialogBottomSheet dialogTipoServ;
    public RecyclerView lvTipoServicioR;
    public SDDialogBottomSheet dialogTipoPago;
    public RecyclerView lvTipoPagoR;
    private TextView txvTerminosCondicionesInfo;
    private boolean dlgReservaAceptado = false;
    public int iiMinutosSumar = 0;

    public SwitchCompat chkDlgOpcionesAireAcondi;
    public SwitchCompat chkDlgOpcionesFactura;
    public AlertDialog dialogOpciones;
    public AlertDialog dialogReservaDetalle;
    public LinearLayout dlgOptionsLytAireAcondicionado;
    public LinearLayout dlgOptionsLytFactura;
    public EditText edtDlgOpcionesObservacion;
    public EditText edtDlgOpcionesRazonSocial;
    private EditText edtDlgOpcionesRuc;
    public List<BeanTipoPago> itemsTipoPago;
    public LinearLayout lytDlgOpcionesFactura;
    public LinearLayout lytMontoPagar;
    public View lytReservaCentroCosto;
    public View lytReservaCentroCostoDestino;
    public View lytReservaFactura;
    public View lytReservaPromocion;
    private TextView msgReservaLine1;
    private TextView msgReservaLine2;
    public TextView txtDialogPasajero;
    public TextView txtDialogReservaDestino;
    public TextView txtDialogReservaDestinoTwo;
    public TextView txtDialogReservaFecha;
    public TextView txtDialogReservaOrigenTwo;
    public TextView txtDialogReservaPago;
    public TextView txtDialogReservaServicio;
    public TextView txtReservaCentroCosto;
    public TextView txtReservaRazonSocial;
    public TextView txtReservaRuc;
    public TextView txvInformacionHoraNew;
    public String detBeanCamposXml;
    public String fechaReserva;
    public String fechaReservaMinima;
    public String horaReserva;

    public TextView txtDialogReservaOrigen;
    public TextView txtReservaPrecioServicio;
    public TextView txtReservaPrecioTotal;
    public TextView txtReservaPromocion;
    public TextView txtReservaDescuento;
    public TextView txtAturizador;

    // region Dialog Opciones
    public void subCreateDialogOpciones() {
        SDDialogBuilder sdDialogPassengers = new SDDialogBuilder(this,
                R.layout.dialog_opciones, R.string.mp_dlg_opciones_opciones);

        sdDialogPassengers.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The air-conditioning flag is rewritten from the switch on every accept, whatever
                // the invoice outcome.
                if (chkDlgOpcionesAireAcondi.isChecked())
                    beanServicioDetalle.setAireAcondicionado(true);
                else
                    beanServicioDetalle.setAireAcondicionado(false);

                if (chkDlgOpcionesFactura.isChecked()) {
                    String ruc = edtDlgOpcionesRuc.getText().toString();
                    String razonSocial = edtDlgOpcionesRazonSocial.getText().toString();
                    String observacion = edtDlgOpcionesObservacion.getText().toString();

                    // Both RUC and business name must be non-empty to mark the service as
                    // invoiced. Otherwise a toast is shown and the dialog stays open.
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
                    // With invoicing off, the RUC and business-name fields are cleared, so
                    // reopening the dialog shows them empty.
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

        // Vets clients get RUC values of up to 20 letters or digits. Other clients get a numeric
        // keyboard and no character watcher.
        if (Client.isVets(context)) {
            edtDlgOpcionesRuc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});


            // make sure the value only has these characters
            edtDlgOpcionesRuc.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    String patron = "^[a-zA-Z0-9]+$";
                    String text = s.toString();

                    int last_char_pos = text.length();

                    // Each edit that leaves a character outside letters and digits drops the last
                    // character. The delete fires this watcher again, so it keeps trimming from
                    // the end until the text matches or is empty. For example, pasting "AB-CD"
                    // ends as "AB", because "D", "C" and "-" are removed in turn. Typing one bad
                    // character at the end only removes that character.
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
                // RUC and business name are editable only while the invoice switch is on.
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

        // The change listener only fires on later toggles, so the section's visibility is synced
        // here to the switch's current state.
        if (chkDlgOpcionesFactura.isChecked())
            lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
        else
            lytDlgOpcionesFactura.setVisibility(View.GONE);

        if (Parameters.mostrarAireAcondicionado(context)) {
            dlgOptionsLytAireAcondicionado.setVisibility(View.VISIBLE);
        } else {
            dlgOptionsLytAireAcondicionado.setVisibility(View.GONE);
        }

        if (Parameters.mostrarClienteCabina(context)) {
            dlgOptionsLytAireAcondicionado.setVisibility(View.VISIBLE);
        } else {
            dlgOptionsLytAireAcondicionado.setVisibility(View.GONE);
        }
    }
    // endregion

    //region Dialog Reserva Detalle
    public void subCreateDialogReservaDetalle() {
        SDDialogBuilder dlg = new SDDialogBuilder(this,
                R.layout.dialog_reserva_detalle, R.string.mp_dlg_reserva_informacion_title);
        dlg.setPositiveButton(getString(R.string.mp_dlg_button_reservar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tariff backup/restore runs before the dialog closes and before the service
                // flow is validated. This order is kept.
                beanTarifaBackupRestore();

                dialogReservaDetalle.dismiss();
                subValidateFlujoServicio();
            }
        });

        dlg.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling resets the surcharge, clears the advance-booking flag and empties
                // detBeanCamposXml, so no reservation data carries into the next request.
                subSetRecargoDefaul();
                beanServicioDetalle.setAnticipada(false);
                dialogReservaDetalle.dismiss();
                detBeanCamposXml = "";
            }
        });

        dialogReservaDetalle = dlg.getAlertDialog();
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

    public DatePicker drDatePickerNew;
    public TimePickerInterval drTimePickerNew;
    public AlertDialog dialogReservaNew;
    private LinearLayout lyDialogPasajero;

    /**
     * Builds the date/time dialog for an advance booking. The chosen time must be at least
     * iiMinutosSumar minutes from now.
     */
    public void subCreateDialogReservaNew() {
        SDDialogBuilder dlg = new SDDialogBuilder(this,
                R.layout.dialog_reserva, R.string.mp_dlg_reserva_reservar);

        dlg.setPositiveButton(getString(R.string.mp_dlg_reserva_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // These two calls run before fechaReserva and horaReserva are read below, so
                    // the comparison uses what the pickers hold when the button is pressed.
                    getFechaReservaCalendar();
                    getHoraReservaCalendar();

                    // The earliest allowed time is now plus iiMinutosSumar. For example, with
                    // iiMinutosSumar = 60 and the clock at 10:00, the minimum is 11:00. Picking
                    // 10:30 shows the toast with "60" substituted.
                    fechaReservaMinima = SDDateTime.getStringDateAddMinutes(SDDateTime.getCurrentStringDate(), iiMinutosSumar);

                    System.out.println("Fecha Hora Actual: " + SDDateTime.getCurrentStringDate());
                    System.out.println("Fecha Hora ReservaMinima: " + fechaReservaMinima);
                    System.out.println("Fecha Hora Reserva: " + fechaReserva + " " + horaReserva);

                    // The reservation is accepted only when Before returns true for the minimum
                    // time against the chosen date and time. Both strings are parsed with the same
                    // 24-hour format, so the chosen values must be in that format.
                    boolean _fechaReserva = SDDateTime.Before(
                            fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                            fechaReserva + " " + horaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H);

                    System.out.println("return fecha Before: " + _fechaReserva);

                    // The bean gets its date and the anticipada flag before the price request, so
                    // that request sees them. If the check fails, the dialog stays open and
                    // nothing in the bean changes.
                    if (_fechaReserva) {
                        dlgReservaAceptado = true;
                        beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
                        beanServicioDetalle.setAnticipada(true);

                        dialogReservaNew.dismiss();
                        subHttpSolicitarPrecio(4, beanDetalleTipoServicio.getIdTipoServicio(), false);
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
                // Cancelling the date dialog clears the advance-booking flag and detBeanCamposXml,
                // but it leaves fechaReserva and horaReserva as they were.
                beanServicioDetalle.setAnticipada(false);
                dialogReservaNew.dismiss();
                detBeanCamposXml = "";
            }
        });

        dialogReservaNew = dlg.getAlertDialog();

        drTimePickerNew = dlg.findViewById(R.id.dlg_reserva_n_time_picker);
        drDatePickerNew = dlg.findViewById(R.id.dlg_reserva_n_date_picker);

        // Picker minutes step by the configured interval, so only times on that grid can be
        // chosen.
        final int iiTimePicker = Parameters.intervaloMinutosReserva(context);
        drTimePickerNew.setTimePickerMinuteInterval(iiTimePicker);
        SDPickerUtil.setFontTimePicker(this, drTimePickerNew);
        SDPickerUtil.setFontDatePicker(this, drDatePickerNew);
        txvInformacionHoraNew = dlg.findViewById(R.id.dlg_reserva_n_txv_informacion);
        // The "?" placeholder is replaced once, when the dialog is built. iiMinutosSumar must be
        // set before this method runs, or the text shows the old value.
        txvInformacionHoraNew.setText(txvInformacionHoraNew.getText().toString().replace("?", String.valueOf(iiMinutosSumar)));
    }

    // region Terminos y Condiciones
    private AlertDialog dialogTerminosCondiciones;

    private void subCreateDialogTerminosCondiciones() {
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
        // The terms text joins a heading and five clauses, separated by " \n". The last clause has
        // no trailing break.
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
    private LinearLayout lytAutorizador;

    private void subCreateDialogTipoPago() {
        final SDDialogBottomSheet dialog = new SDDialogBottomSheet(this,
                R.layout.dialog_tipo_pago, getString(R.string.mp_solicicar_servicio_tipo_pago_title));
        dialog.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always closes first. Only payment type id 7 goes on to
                // goToMetodoPago.
                dialogTipoPago.dismiss();

                if (beanServicioDetalle.getIdTipoPago() == 7) {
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

        // The positive button is hidden, so its listener only runs if the button is shown again
        // elsewhere.
        dialog.hidePositiveButton();
        dialogTipoPago = dialog;
        lvTipoPagoR = dialog.findViewById(R.id.dlg_tipo_pago_rlist);
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this));
        subCargarListaTipoPago();

        // After the list loads, the first payment type becomes the displayed default. An empty
        // list leaves the label unchanged.
        if (!itemsTipoPago.isEmpty()) {
            subSetTextIconTipoPago(itemsTipoPago.get(0).getIdTipoPago(), itemsTipoPago.get(0).getDescripcion());
        }
    }
    // endregion dialog tipo de pago

    // region dialogTipoServicio
    private void subCreateDialogTipoServicio() {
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

        // The current service type is shown only when the list has entries.
        // beanDetalleTipoServicio must be set by then, or its getters fail.
        if (!listDetalleTipoServicio.isEmpty()) {
            subSetTextIconTipoServ(beanDetalleTipoServicio.getIdTipoServicio(), beanDetalleTipoServicio.getTipoServicio(), beanDetalleTipoServicio.getTarifa(), beanDetalleTipoServicio.getDescuento());
        }
    }
    // endregion dialogTipoServicio

}
