package com.fenlero.client.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanEstadoServicio;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanVerificarTerminoServicio;
import pe.com.sietaxilogic.bean.price.BeanPrice;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRequestConsultarTarifa;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaRecargoHorario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.http.HttpCalcularTarifaV3;
import pe.com.sietaxilogic.http.WSServiciosCliente;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.util.Util;

public class ActServiceDetailNewV3 extends SDCompactActivity implements      View.OnClickListener,
                                                                            OnMapReadyCallback{

    //region EDITTEXT
    private EditText edtDlgOpcionesRuc;

    public EditText edtDlgOpcionesRazonSocial;
    public EditText edtDlgOpcionesObservacion;

    //endregion

    //region OTROS OBJETOS
    public BeanGeneric ioBeanGeneric;

    //endregion OTROS OBJETOS


    //region VARIABLES

    private int idServicioReintento = 0;
    private long nowPedir = 0;
    private String pasajeroNombre;
    private int pasajeroID;
    private String pasajeroTelefono;
    private String pasajeroEmail;
    private int centroCostoID;
    private int pasajeroi040;
    private String centroCostoCODIGO;
    private int pasajeroFLAG;

    //endregion VARIABLES

    private Boolean searchDriver;

    //region AddView Agregar Vuelo
    private EditText txtDialogVueloDetalleNumero, txtDialogVueloDetalleProcedencia, txtDialogVueloDetalleLinea;
    //endregion Agregar Vuelo

    //region DIALOG TIPO VEHICULO
    public BeanTipoPago itemBeanTipoPago;
    public List<BeanTipoPago> itemsTipoPago;
    public AlertDialog dialogTipoVehiculo;
    public SwitchCompat chkDlgOpcionesFactura;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;
    private BeanPrice beanPrice;

    //region BEAN PEDIR SERVICIO
    public String detBeanCamposXml;

    public String fechaReserva;
    public String horaReserva;

    public BeanServicioDet beanServicioDetalle;

    //endregion BEAN PEDIR SERVICIO

    //DIALOG NO MOVIL
    private SDDialogBottomSheet sdDialogBottomSheet;

    //region FINALIZAR SERVICIO
    private BeanServicioEnCurso ioBeanServicioEnCurso;

    private RecyclerView rvTipoVehiculo;
    public BeanResponseConsultarTarifaV3 bTarifa;
    private BeanRespConsTarifaRecargoHorario tmpRecargo;
    public int idPromoActivacion;//PROMOCIONES DE ACTIVACION

    ArrayList<BeanDestinos> lisDestinos;

    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    Button btnReservarTaxi;

    //BROADCAST RECEIVER
    public BroadcastListenerServicex broadcastListenerService;

    /**
     * Builds the vehicle-type dialog. Accept stores the invoice data on beanServicioDetalle before
     * dismissing, and the list is filled through subCargarListaTipoVehiculo().
     */
    public void subCreateDialogTipoVehiculo() {

        SDDialogBuilder dlgBuilder = new SDDialogBuilder(this, R.layout.dialog_tipo_vehiculo, "Tipo de vehiculo");

        dlgBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chkDlgOpcionesFactura.isChecked()) {

                    final String razonSocial = edtDlgOpcionesRazonSocial.getText().toString();
                    final String ruc = edtDlgOpcionesRuc.getText().toString();
                    edtDlgOpcionesObservacion.getText().toString();

                    // The invoice needs both fields filled in. If either is empty, a toast is
                    // shown and the dialog stays open.
                    if (!razonSocial.isEmpty() && !ruc.isEmpty()){

                        beanServicioDetalle.setFactura(true);
                        beanServicioDetalle.setRazonSocial(razonSocial);
                        beanServicioDetalle.setRuc(ruc);
                        dialogTipoVehiculo.dismiss();

                    }else{
                        SDToast.showToastCustom(getContext(), getString(R.string.mp_solicicar_servicio_ruc_no_vacio));
                    }

                } else {

                    // Without an invoice, the RUC and business-name fields are cleared so old
                    // values are not sent later.
                    beanServicioDetalle.setFactura(false);
                    edtDlgOpcionesRuc.setText("");
                    edtDlgOpcionesRazonSocial.setText("");
                    dialogTipoVehiculo.dismiss();

                }

            }
        });

        dialogTipoVehiculo = dlgBuilder.getAlertDialog();
        rvTipoVehiculo = (RecyclerView) dlgBuilder.findViewById(R.id.dlg_op_tipo_vehiculo);
        rvTipoVehiculo.setLayoutManager(new LinearLayoutManager(getActivity()));

        subCargarListaTipoVehiculo();
    }


    //DIALOG NO MOVIL
    private void subCreateNoMovil() {
        // Bottom sheet shown when no vehicle is found, offering retry, reserve instead, or cancel
        // and leave.
        sdDialogBottomSheet = new SDDialogBottomSheet(context, R.layout.dialog_no_movil);


        final View btnReintentar = sdDialogBottomSheet.findViewById(R.id.dlg_no_movil_btn_reintentar);
        final View btnReserva = sdDialogBottomSheet.findViewById(R.id.dlg_no_movil_btn_reserva);
        final View btnCancelar = sdDialogBottomSheet.findViewById(R.id.dlg_no_movil_btn_cancelar);

        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Retries within 5 minutes of the last reset resend the kept idServicioReintento.
                // Once 5 minutes pass, the id goes back to 0 and the window restarts. toMinutes
                // truncates, so a difference of 299,999 ms counts as 4 minutes and keeps the id,
                // while 300,000 ms counts as 5 and resets it. While nowPedir is still 0, the
                // difference is the whole epoch time, so that retry resets.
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

                // Reuses the reserve button's own click handling instead of duplicating it.
                btnReservarTaxi.performClick();

            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Clears the retry id so a later request does not reuse the abandoned service.
                subIdServicioDelete();

                searchDriver= false;


                // unregisterReceiver throws if the receiver is not registered. It is caught so
                // that dismissing and finishing still happen.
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

        final String bf = SDPreference.fnRead(this, "key_beanFavorito");


        // "".equals(null) is false, so a null value still reaches the null check and returns.
        if ("".equals(bf) || bf == null) {
            return;
        }

        int idCliente = ApplicationClass.getInstance().getCurrentUsuario().getIdCliente();
        BeanFavorito beanFavorito = BeanMapper.fromJson(bf, BeanFavorito.class);
        DaoMaestros daoMaestros = new DaoMaestros(this);

        boolean isValid = daoMaestros.fnValidateFavorito(beanFavorito) && daoMaestros.fnValidateFavoritoReciente(beanFavorito);

        if (isValid) {

            beanFavorito.setIdCliente(idCliente);

            // Turns the favourite's destination into the origin of a recent entry and clears the
            // destination. The recent is written only when both DAO validations pass.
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

    /**
     * Opens the dynamic-fields screen for the save-service flow; its result comes back with
     * request code 2.
     */
    private void subGoToCamposDinamicos() {

        Intent intent = new Intent(ActServiceDetailNewV3.this, ActCamposDinamicos.class);
        intent.putExtra("CamposDinamicos", "guardarServicio");
        startActivityForResult(intent, 2);
    }

    private void subGoToResumenServicioFinal() {

        Intent intent = new Intent(this, ActCalificarV2.class);
        // CLEAR_TOP together with finish() leaves the rating screen on top without this screen
        // behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    public void subGoToSearchConductor_ex1() {

        try {

            String conductoresAlert = (String) ioBeanGeneric.getValues().get("conductoresnotificados");

            // Stores the service id before branching, so a later retry from the no-movil sheet can
            // resend it.
            subIdServicioSave();

            boolean isBusquedaForzosa = getBeanGenericValue(ioBeanGeneric, "busquedaForzosa");

            // The inmediatoReserva setting takes priority and always goes straight to the driver
            // search, whatever the notified drivers or forced-search flag say.
            if (Parameters.inmediatoReserva(context)){
                valueGoToSearchConductor();
                return;
            }

            // The driver search opens only when some drivers were notified or a forced search was
            // requested. Otherwise the search is queried again.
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

        // Unregisters the broadcast receiver before leaving, so it stops receiving events after
        // finish().
        onFinishRegisterReceiver();

        Intent goToServcioEnCurso = new Intent(ActServiceDetailNewV3.this, ActServiceProgress.class);
        startActivity(goToServcioEnCurso);
        finish();
    }

    private void subGoToServicioEnCurso() {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.fenlero.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO");
        // Calls onActivityResult directly with request code 5, reusing its handling of results
        // coming from the driver search.
        onActivityResult(5, RESULT_OK, intent);

        onFinishRegisterReceiver();
        finish();
    }

    private void subGoToSolicitaServicio() {
        Intent intent = new Intent();
        intent.putExtra("com.fenlero.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.fenlero.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        // Same path as the in-progress case, but flagged as cancelled. This one neither clears the
        // stack nor finishes.
        onActivityResult(5, RESULT_OK, intent);
        onFinishRegisterReceiver();
    }

    private void subGotoActiviyCorrespondiente() {

        int flagEstado = ioBeanServicioEnCurso.getFlagEstado();


        // Cases 2, 4 and 6 open the in-progress screen, and 14 opens the rating screen. Any other
        // state stays on this screen.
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
            String readBeanGeneric = SDPreference.fnRead(this, "key_beanGeneric");

            // Without a saved BeanGeneric there is no service id to cancel, so only a toast is
            // shown.
            if (readBeanGeneric == null || readBeanGeneric.isEmpty()) {
                SDToast.showToastCustom(this, getString(R.string.mp_act_search_conductor_no_datos));
                return;
            }

            BeanGeneric beanGeneric = BeanMapper.fromJson(readBeanGeneric, BeanGeneric.class);
            String lastIdServicio = (String) beanGeneric.getValues().get("idservicio");
            // A non-numeric id throws NumberFormatException, which the catch logs, and nothing is
            // sent.
            int idServicio = Integer.parseInt(lastIdServicio);

            BeanEstadoServicio beanEstadoServicio = new BeanEstadoServicio();
            beanEstadoServicio.setIdServicio(idServicio);
            beanEstadoServicio.setEstado(10);
            beanEstadoServicio.setMotivoCancelacion("");
            beanEstadoServicio.setIdMotivoCancelacion(0);
            // The cancellation notifies the driver but not the client.
            beanEstadoServicio.setNotificarConductor(true);
            beanEstadoServicio.setNotificarCliente(false);
            String bi = BeanMapper.toJson(beanEstadoServicio);

            // http
            WSServiciosCliente WSServiciosCliente = new WSServiciosCliente(this, 101);
            WSServiciosCliente.subAnularServicio(bi, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + ex.getMessage());
        }
    }
    //endregion SERVICIO ANULADO

    //region PEDIR SERVICIO PASO 1
    private void subHttpGuardarServicio_Ex2(int idServicioReintento) {
        try {
            beanServicioDetalle.setCampoXml(detBeanCamposXml);
            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
            subObtenerTipoServicio();
            beanServicioDetalle.setTiempoViaje(bTarifa.getTiempoViaje());
            Log.e("prueba", " " + bTarifa.getTiempoViaje());

            beanServicioDetalle.setObservacion(getObservacion());
            beanServicioDetalle.setReferenciaDestino("");

            // If validation fails, the method returns before the price and passenger data are set,
            // and no request is sent.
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

            if(itemBeanTipoPago != null){
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
            }else{
                // Without a chosen payment type, the first one in the list is used. An empty list
                // throws, the catch below logs it, and no request is sent.
                beanServicioDetalle.setIdTipoPago(itemsTipoPago.get(0).getIdTipoPago());
            }

            //validación de servicio inmediatoReserva
            if (beanServicioDetalle.isAnticipadoAlMomento()) {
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

            // Keeps at most the first 19 characters of the service date. A 23-character value
            // loses its last 4, and a value of 19 characters or fewer is left as is.
            if(beanServicioDetalle.getDtfechaServicio().length() >= 20){
                String aux = beanServicioDetalle.getDtfechaServicio();
                aux = aux.substring(0,19);
                beanServicioDetalle.setDtfechaServicio(aux);
            }

            //INICIO : PROMOCION RECARGO HORARIO

            if (beanDetalleTipoServicio.getRecargo() != null) {

                final BeanRespConsTarifaRecargoHorario beanRecargo = beanDetalleTipoServicio.getRecargo();
                if (beanRecargo.isTieneRecargo()) {

                    beanServicioDetalle.setTieneRecargo(true);
                    beanServicioDetalle.setTipoIncremento(beanRecargo.getTipoIncremento());

                    // The surcharge value is set only when the text is numeric; otherwise the bean
                    // keeps its previous value.
                    if (Util.isNumeric(beanRecargo.getRecargoHorario())) {
                        beanServicioDetalle.setValorRecargoIncremento(Double.parseDouble(beanRecargo.getRecargoHorario()));
                    }

                }

            }
            Log.e("prueba", "BeanRecargo:" + tmpRecargo);

            // Without a surcharge ETA, the total ETA is sent as "0.00".
            if (tmpRecargo != null && tmpRecargo.getTotalEta() != null) {
                Log.e("conrecargo", "pinta1");
                beanServicioDetalle.setTotalEta(tmpRecargo.getTotalEta().toString());
            }
            else {
                Log.e("sinrecargo", "pinta2");
                beanServicioDetalle.setTotalEta("0.00");
            }


            final String tarifa = beanDetalleTipoServicio.getTarifa();

            // A non-numeric fare leaves the base, total and service amounts unset on the bean.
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

            final WSServiciosCliente WSServiciosCliente = new WSServiciosCliente(this, 10);
            WSServiciosCliente.subGuardarServicio_ex2(beanServicioJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + ex.getMessage());
        }
    }

    //endregion PEDIR SERVICIO PASO 1

    //region1. TARIFA

    public void subHttpSolicitarPrecio(final int idEmpresaServicio, final int idTipoServicio, final boolean isPorTiempo) {

        try {

            final BeanRequestConsultarTarifa beanRequestConsultarPrecio = new BeanRequestConsultarTarifa();

            // The last entry is taken as the route's end, while the full list is still sent below.
            // An empty list throws here, the catch logs it, and no fare is requested.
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
            // The "por tiempo" flag on the request is always false. isPorTiempo only chooses which
            // service date is sent.
            beanRequestConsultarPrecio.setPorTiempo(false);


            if (isPorTiempo) {

                beanRequestConsultarPrecio.setFechaServicio(""); // Cliente quiere tarifa del momento

            } else {

                beanRequestConsultarPrecio.setFechaServicio(beanServicioDetalle.getDtfechaServicio()); // Cliente quiere tarifa de una fecha especifica
            }

            final String beanSolicitarTarifaJson = BeanMapper.toJson(beanRequestConsultarPrecio);
            Log.e(getClass().getSimpleName(), "beanSolicitarTarifaJson: " + beanSolicitarTarifaJson);
            HttpCalcularTarifaV3 httpCalcularTarifa = new HttpCalcularTarifaV3(context, beanRequestConsultarPrecio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, idEmpresaServicio);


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

            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());


            String beanVerificarTerminoServicioJson = BeanMapper.toJson(beanVerificarTerminoServicio);
            WSServiciosCliente WSServiciosCliente = new WSServiciosCliente(this, 1);
            WSServiciosCliente.subVerificarEstadoServicio(beanVerificarTerminoServicioJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }catch(Exception ex){
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + ex.getMessage());
        }
    }

    private void subIdServicioDelete() {
        idServicioReintento = 0;
    }

    private void subIdServicioSave() {


        String id = (String) ioBeanGeneric.getValues().get("idservicio");
        // A blank or whitespace-only id maps to 0, the same value subIdServicioDelete() sets.
        idServicioReintento = Integer.parseInt(id.trim().equals("") ? "0" : id);

    }

    /**
     * Inflates the custom marker layout with the origin icon and renders it to a Bitmap for the
     * map.
     */
    private Bitmap subMarker() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = inflater.inflate(R.layout.custom_marker_from_xml, null);

        ImageView imvMarker = (ImageView) markerView.findViewById(R.id.cmf_imv_icon);
        imvMarker.setImageResource(R.drawable.vector_ic_marker_origen_1);

        return SDUtilMap.createDrawableFromView(this, markerView);
    }
}
