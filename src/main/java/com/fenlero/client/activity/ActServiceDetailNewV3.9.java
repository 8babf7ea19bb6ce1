package com.fenlero.client.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.reflect.TypeToken;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.GlideApp;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.async.AsyncSearchAddressPlacePre;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanLocationPlaces;
import pe.com.sietaxilogic.bean.BeanMultiDestination;
import pe.com.sietaxilogic.bean.BeanRptaServicio;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.listener.OnAsyncSearchAddressPlace;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Enums;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.util.Util;
import pe.com.sietaxilogic.util.UtilClient;
import pe.com.sietaxilogic.util.UtilText;

/**
 * Detail screen for a service before it is requested: it shows origin and destination addresses,
 * the fare, optional budget and service-count cards, the request and reserve buttons, and a map
 * with origin and destination markers and the route.
 */
public class ActServiceDetailNewV3 extends SDCompactActivity implements View.OnClickListener, OnMapReadyCallback {

    // ── UI Views ──────────────────────────────────────────────────────────────

    @SDBindView(R.id.det_serv_imv_foto_perfil)
    ImageView imvFotoPerfil;

    @SDBindView(R.id.det_serv_btn_pedir_taxi)
    Button btnPedirTaxi;

    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    Button btnReservarTaxi;

    @SDBindView(R.id.det_serv_txv_dir_origen)
    TextView txvDirOrigen;

    @SDBindView(R.id.det_serv_txv_dir_destino)
    TextView txvDirDestino;

    @SDBindView(R.id.det_serv_txv_distancia)
    TextView txvDistancia;

    @SDBindView(R.id.det_serv_txv_monto)
    TextView txvMonto;

    @SDBindView(R.id.det_serv_txv_monto_sin_descuento)
    TextView txvMontoSinDescuento;

    @SDBindView(R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;

    @SDBindView(R.id.det_serv_txv_servicios_pendiente)
    TextView txvServiciosPendiente;

    @SDBindView(R.id.det_serv_txv_servicios_mensual)
    TextView txvServiciosMensual;

    @SDBindView(R.id.det_serv_txv_presupuesto_pendiente)
    TextView txvPresupuestoPendiente;

    @SDBindView(R.id.det_serv_txv_presupuesto_mensual)
    TextView txvPresupuestoMensual;

    @SDBindView(R.id.det_serv_txv_dir_origen_two)
    TextView txvDirOrigenTwo;

    @SDBindView(R.id.det_serv_crd_presupuesto)
    View crdPresupuesto;

    @SDBindView(R.id.view_presupuesto_viaje)
    View view_presupuesto_viaje;

    @SDBindView(R.id.det_serv_crd_servicios)
    View crdServicios;

    @SDBindView(R.id.asds_viewTarifa)
    View asds_viewTarifa;

    @SDBindView(R.id.det_serv_txv_dir_destino_two)
    EditText txvDirDestinoTwo;

    // ── Data ─────────────────────────────────────────────────────────────────────


    public BeanRptaServicio ioPrefBeanRptaServicio;
    public BeanServicioDet beanServicioDetalle;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;
    public List<BeanRespConsTarifaTipoVehiculoServicio> listDetalleTipoServicio;
    public BeanResponseConsultarTarifaV3 bTarifa;
    public String xtraDirOrigen, xtraDirDestino;
    public int iiMinutosSumar;
    ArrayList<BeanDestinos> lisDestinos;
    private final ArrayList<BeanMultiDestination> listMultiDestination;
    private ImageView edtDlgConductorFoto;
    private BeanGeneric ioPrefBeanGeneric;
    private BeanServicioDet ioPrefBeanServicioDet;


    /* ── Photo ────────────────────────────────────────────────────────────────── */

    private void subMostrarFotografia() {
        // The photo is read from a local file named from NAME_PHOTO_PERFIL plus the client id.
        // When no bitmap results, the image view is left unchanged.
        Bitmap     ioBitmap = SDUtilImage.getBitmapFromPath(SDUtilImage.getImageUri(getContext(), SDUtilImage.NAME_PHOTO_PERFIL + ApplicationClass.getInstance().getCurrentUsuario().getIdCliente()));
        if (ioBitmap != null) {
            imvFotoPerfil.setImageBitmap(ioBitmap);
        }
    }

    /* ── Data display ─────────────────────────────────────────────────────────── */

    public void subMotrarData() {
        String DirOrigen  = beanServicioDetalle.getDirOrigen();
        String DirDestino = beanServicioDetalle.getDirDestino();
        txvDirOrigen.setText(UtilText.capitalizeFully(DirOrigen));
        txvDirDestino.setText(UtilText.capitalizeFully(DirDestino));

        txvDirOrigenTwo.setText(xtraDirOrigen);
        txvDirDestinoTwo.setText(xtraDirDestino);

        String strMonto = getString(R.string.ms_money) ;
        getMoney(strMonto);
        txvMontoSinDescuento.setText("");
        if (Client.isTaxiMolinaTour(context)) {
            // For Molina Tour only, service type 5 hides the fare view and every other type shows
            // it.
            if (beanServicioDetalle.getTipoServicio() == 5) {
                asds_viewTarifa.setVisibility(View.GONE);

            } else {
                asds_viewTarifa.setVisibility(View.VISIBLE);
            }

        }
        txvMontoSinDescuento.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (Client.isVets(context)) {
            // getTipoCliente() has equals called on it directly, so it must not be null for Vets
            // clients. Type "P" replaces the amount with the negotiate text at a smaller size.
            if (ApplicationClass.getInstance().getCurrentUsuario().getTipoCliente().equals("P")) {
                txvMonto.setText(getString(R.string.mp_tarifa_negociar));
                txvMonto.setTextSize(15);
            }
        }
        if (Parameters.usarTarifaMinima(context)) {
            // The fare must be a numeric string, because parseDouble throws on anything else and
            // this method does not catch it. A fare below the configured minimum hides the
            // promotion detail, and an equal or higher fare shows it.
            if (Double.parseDouble(beanDetalleTipoServicio.getTarifa()) < Parameters.tarifaMinima(context)) {
                lytDetallePromocion.setVisibility(View.GONE);
            } else {
                lytDetallePromocion.setVisibility(View.VISIBLE);
            }
        }
        // This runs after the Molina Tour check, so a service without a destination always hides
        // the fare view, even when that check made it visible.
        if (beanServicioDetalle.isSinDestino()) asds_viewTarifa.setVisibility(View.GONE);
        if (Client.isAloTaxi(context)) {
            view_presupuesto_viaje.setVisibility(View.VISIBLE);
            String presupuestoMensual = getBeanGenericValueString(bTarifa.getValues(), "PRESUPUESTO_MENSUAL");
            String presupuestoPendiente = getBeanGenericValueString(bTarifa.getValues(), "PRESUPUESTO_PENDIENTE");
            String serviciosMensual = getBeanGenericValueString(bTarifa.getValues(), "SERVICIO_MENSUAL");
            String serviciosPendiente = getBeanGenericValueString(bTarifa.getValues(), "SERVICIO_PENDIENTE");
            // Each card is shown only when both of its values are non-empty, and a single missing
            // value hides the whole card. The helper's result has isEmpty called on it directly,
            // so it must never return null.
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
        // Each stored value is parsed only when it is non-null and non-empty. If one parse throws,
        // the values parsed before it stay set and the ones after it stay null. The error is
        // logged and not rethrown.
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
        // This returns true only when extras exist and the service detail JSON maps to a non-null
        // bean.
        boolean checkExtra;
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
            // addAll throws if the parsed list is null, so both list extras have to be present and
            // hold valid JSON. The fields must already hold lists at this point.
            this.lisDestinos.addAll(lisDestinos);
            Type listType                       = new TypeToken<ArrayList<BeanMultiDestination>>() {}.getType();
            ArrayList<BeanMultiDestination> listMultiDestination = (ArrayList<BeanMultiDestination>) BeanMapper.fromJson(rawJson, listType);
            this.listMultiDestination.addAll(listMultiDestination);

            // A missing address extra becomes an empty string, so these fields are never null
            // after a successful read.
            this.xtraDirOrigen     = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ORI")==null?"":extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ORI");
            this.xtraDirDestino    = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_DES")!=null?extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_DES"):"";
            this.beanServicioDetalle     = BeanMapper.fromJson(strServicioDetalle, BeanServicioDet.class);
            this.bTarifa                 = BeanMapper.fromJson(strDetalleTipoServicio, BeanResponseConsultarTarifaV3.class);
            BeanMapper.toJsonLog(context,bTarifa);
            /* Detailed service data */
            checkExtra       = this.beanServicioDetalle != null;
            // When the client uses only a destination, the origin address is replaced by a reverse
            // lookup of the origin coordinates. The callback overwrites both the bean and
            // txvDirOrigen whenever it arrives, which can be after subMotrarData has already
            // filled the view.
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
        // A blank id shows the placeholder without any network request. A null id would throw on
        // trim.
        if(idConductor.trim().isEmpty()){
            GlideApp.with(context).load(R.drawable.vector_driver_holder).error(R.drawable.vector_driver_holder).placeholder(R.drawable.vector_driver_holder).into(edtDlgConductorFoto);
            return;
        }
        String mode       = SDPreference.fnRead(this, "key_ParameterConnection");
        // mode has equals called on it directly, so the connection mode preference must hold a
        // value. Company mode takes the stored server, and any other mode takes the configured
        // property.
        String pathServer = mode.equals("key_pcCompany") ? SDPreference.fnRead(this, "key_Server") : Enums.ParamProperties.SERVER.getProperty(this);
        // The id and ".jpg" are appended to the download base, so id "42" gives <base>42.jpg.
        String urlFotoPerfil = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, pathServer) + idConductor + ".jpg";
        Log.e("Picasso",urlFotoPerfil);
        GlideApp.with(context).load(urlFotoPerfil).error(R.drawable.vector_driver_holder).placeholder(R.drawable.vector_driver_holder).into(edtDlgConductorFoto);
    }

    /**
     * The default comes from Parameters. Alo Taxi overrides it with the fare response value, so
     * bTarifa must be set first.
     */
    public void subObtenerMinutosMinimosReserva(){
        this.iiMinutosSumar = Parameters.minutosMinimoReserva(context);
        boolean usarMinutos = Client.isAloTaxi(context);
        if(usarMinutos){
            this.iiMinutosSumar = bTarifa.getTiempoMinimoReserva();
        }
    }

    /* ── Options / preferences ────────────────────────────────────────────────── */

    private void subObtenerPreferenceConfig() {
        boolean isServicio       = new DaoMaestros(this.getContext()).fnGetParameterFromMasterBoolean("CONFIG_SERVICIO");
        boolean isReserva        = new DaoMaestros(this.getContext()).fnGetParameterFromMasterBoolean("CONFIG_RESERVA");
        boolean onlyForPrecarga  = !isServicio && !isReserva;

        Log.i(this.getClass().getSimpleName(), "subObtenerPreferenceConfig.isServicio[" + isServicio + "]");
        Log.i(this.getClass().getSimpleName(), "subObtenerPreferenceConfig.isReserva["  + isReserva  + "]");

        if (isServicio) btnPedirTaxi.setVisibility(View.VISIBLE);
        else            btnPedirTaxi.setVisibility(View.GONE);

        if (isReserva)  btnReservarTaxi.setVisibility(View.VISIBLE);
        else            btnReservarTaxi.setVisibility(View.GONE);

        // This runs after the individual flags and overrides them. With neither flag set, only the
        // reserve button is shown, and G5 Full relabels it as a search.
        if (onlyForPrecarga) {
            btnReservarTaxi.setVisibility(View.VISIBLE);
            btnPedirTaxi.setVisibility(View.GONE);
            if (Client.isG5Full(context)){
                btnReservarTaxi.setText(getString(R.string.str_asd_buscar_taxi));
            }
        }
        // This runs last, so for Alo Taxi, having no nearby drivers hides the request button
        // whatever the flags say. bTarifa must be non-null here.
        if (Client.isAloTaxi(context)){
            Log.i("ENTRA_AQUI_ALO","ENTRA_AQUI_ALO");
            if (!bTarifa.isConductoresCercanos()) {
                Log.i("no hay conductor","no hay conductor cercano");
                btnPedirTaxi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The selected type is preferred. Without one, the list must hold at least one entry, or
     * get(0) throws.
     */
    public void subObtenerTipoServicio() {
        if (beanDetalleTipoServicio != null) {
            beanServicioDetalle.setTipoServicio(beanDetalleTipoServicio.getIdTipoServicio());
        } else {
            beanServicioDetalle.setTipoServicio(listDetalleTipoServicio.get(0).getIdTipoServicio());
        }
    }

    /* ═══════════════════════════════════════════════════════════════════════════
     *  MAPS
     * ═══════════════════════════════════════════════════════════════════════════ */

    public GoogleMap mMap;
    private Polyline polylineRoute;

    private Marker markerOrigen; // Marcador de origen
    private Marker markerDestino;


    /**
     * The view is measured unspecified so the bitmap takes its natural size. It must be laid out
     * before draw, or nothing is rendered. createBitmap throws if either measured side is 0.
     * Spaces in duration become line breaks, so "1 min" shows as "1" over "min".
     */
    private Bitmap createCustomMarker(Context context, String duration, String title) {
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

    /**
     * This uses the same measure, layout and draw order as createCustomMarker, with only the
     * address text.
     */
    private Bitmap createDestinationMarker(Context context, String address) {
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
            Log.e("MAPS GOOGLE", "=====================EVENT CALL subPrintRouteAndZoom ==============");
            Log.i(this.getClass().getSimpleName(), "subPrintRouteAndZoom.bTarifa[" + BeanMapper.toJson(this.bTarifa) + "]");

            // Clearing first removes every marker and polyline from earlier calls, so repeated
            // calls never stack markers.
            mMap.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // The 130 dp padding is converted to pixels because the bounds camera update takes
            // pixels.
            int PADDING_MAP = Util.dpToPx(this,130);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The full screen size is passed with the bounds, so the fit does not depend on the
            // map view having been laid out yet.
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
            // The click listener matches on this tag.
            markerDestino.setTag("destino");

            Bitmap markerBitmap = createCustomMarker(this, "1 min", this.beanServicioDetalle.getDirOrigen());
            markerOrigen = mMap.addMarker(new MarkerOptions()
                    .position(locOrigen)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    .anchor(0.5f, 1.0f)); // Punta inferior del marcador
            // The click listener matches on this tag.
            markerOrigen.setTag("origen");

            // Listener de clics sobre los marcadores, identificados por su etiqueta
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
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
                // build() needs at least one included point, and two are always included above.
                LatLngBounds bounds = builder.build();

                // With no destination, the camera jumps to the origin at zoom 17 without
                // animating. Otherwise it animates to fit both points.
                if (beanServicioDetalle.isSinDestino()){
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(locOrigen, 17.0f);
                    mMap.moveCamera(cu);
                }else {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, WIDTH, HEIGHT, PADDING_MAP);
                    mMap.animateCamera(cu);
                }
            } else {
                if (this.polylineRoute != null) this.polylineRoute.remove();
                /** Paint route from point A to B **/

                SDUtilMap.drawOverviewPolyAndZoomPadding(mMap, polylineRoute, locOrigen, locDestino, bTarifa.getPolyline(), isSocket, WIDTH, HEIGHT, PADDING_MAP, getColorRoute());
                // The prompt appears 1500 ms after the route is drawn, posted on the calling
                // thread's looper. It is shown only when a polyline exists.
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


}
