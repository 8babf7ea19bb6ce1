/*
 * Robolectric tests for the main map screen, each run against a fresh ServidorTaxi. iniciar stores
 * a signed-in client and her master data, builds ActMain, and hands esperar the condition that the
 * origin label shows the address of the starting map center. The helpers move the camera with
 * simulated gestures, type searches, tap list rows and dialog buttons, and read state back through
 * ActMain's accessors for its address, recent and offer panels, from the map's markers and
 * polylines, from started services and activities, and from the server's stored rows. Most steps
 * are followed by esperar with a condition, because addresses, quotes and routes appear only after
 * the tap that asks for them.
 */
package com.fenlero.client.activity.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.GeocoderLugares;
import com.fenlero.client.R;
import com.fenlero.client.activity.ActPromociones;
import com.fenlero.client.activity.ActServiceProgress;
import com.fenlero.client.activity.main.views.AddressView;
import com.fenlero.client.activity.main.views.NavigationFlow;
import com.fenlero.client.service.SrvListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanCoordinate;
import pe.com.sietaxilogic.bean.promocion.BeanPromocion;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import server.ServidorTaxi;

import static com.fenlero.client.Pruebas.esperar;
import static com.fenlero.client.Pruebas.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mapa principal (JOBS M1-M16) con la cliente Ana con sesion, el servidor de reemplazo y el
 * geocodificador de sus lugares; el mapa empieza en la Plaza Mayor de Lima.
 */
@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

    /**
     * JUnit creates a new instance for each test, so these fields never carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServidorTaxi servidor;
    /**
     * Assigned in iniciar and reassigned only by the corporate-client test, which builds a second
     * activity.
     */
    private ActMain a;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorTaxi.iniciar();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The same login the detail-screen tests perform: the user record becomes the stored
        // client, then that client's master-data statements run.
        BeanClienteUsuario ana = BeanMapper.fromJson(servidor.getDatos().buscarUsuario("ana@correo.pe").toString(), BeanClienteUsuario.class);
        DaoMaestros dao = new DaoMaestros(app);
        dao.fnGrabarClienteApp(ana, null);
        dao.fnExecuteSqlBatch(servidor.getDatos().sentenciasMaestras(ana.getIdCliente()), null);
        a = Robolectric.buildActivity(ActMain.class).setup().get();
        // The test only begins once the starting address has been resolved and shown.
        esperar(() -> texto(R.id.vmr_txvDirectionOrigin).equals("Jr. Junín 100, Cercado de Lima"));
    }

    // region Ayudas

    /** Un toque (los botones ignoran un toque a menos de un segundo del anterior). */
    private void clic(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when no listener is attached, so a tap on an inert view fails
        // here.
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An idVista of 0 taps the whole row; any other id taps that child view, such as a favourite
     * icon. Unlike clic, nothing is idled after the tap, so callers follow it with esperar.
     */
    private void fila(int idLista, int posicion, int idVista) {
        RecyclerView lista = a.findViewById(idLista);
        // The list is measured and laid out by hand because a RecyclerView creates no view holders
        // before layout; a row below 4000 pixels would have none.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        lista.layout(0, 0, 1080, lista.getMeasuredHeight());
        View fila = lista.findViewHolderForAdapterPosition(posicion).itemView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue((idVista == 0 ? fila : fila.findViewById(idVista)).performClick());
    }

    /** El boton de aceptar del ultimo dialogo. */
    private void aceptar() {
        // Idling first lets the dialog be shown before it is read; the cast fails if the latest
        // dialog is not an android.app.AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int filas(int idLista) {
        // getAdapter() must not be null, otherwise this throws.
        return ((RecyclerView) a.findViewById(idLista)).getAdapter().getItemCount();
    }

    private String texto(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private GoogleMap mapa() {
        return a.getGoogleMap();
    }

    /**
     * One second passes before the gesture, so the camera change is not taken as part of the
     * previous step.
     */
    private void arrastrar(double lat, double lng) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mapa().simulateUserGesture(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        esperar(() -> true);
    }

    /** "¿A donde vas?" y la busqueda de un texto (con la tecla de buscar). */
    private void buscar(String texto) throws InterruptedException {
        // Opens the search only when the address panel is inactive, so buscar can be called again
        // while a search is open, as m4 does.
        if (!a.getMainAddress().getActive()) clic(R.id.vmr_btnTravel);
        esperar(() -> a.getMainAddress().getFlow() == AddressView.SEARCH);
        TextView campo = a.findViewById(R.id.vma_edtSearch);
        campo.setText(texto);
        // Sending IME_ACTION_DONE starts the search the same way the keyboard's action key does.
        campo.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Elige el primer lugar encontrado para el texto (y el mapa va a el). */
    private void elegir(String texto, String direccion) throws InterruptedException {
        buscar(texto);
        esperar(() -> filas(R.id.vma_rvDirections) > 0);
        fila(R.id.vma_rvDirections, 0, 0);
        // The tap moves the map to the chosen place, and the panel's main label shows its address.
        esperar(() -> texto(R.id.vma_txvAddressMain).equals(direccion));
    }

    /** Confirma el destino y espera la tarifa con la ruta dibujada. */
    private void cotizar() throws InterruptedException {
        clic(R.id.vma_btnConfirm);
        // The route counts as drawn once the offer panel is active and the map holds four
        // polylines.
        esperar(() -> a.getMainOfferInfo().getActive() && mapa().getPolylines().size() == 4);
    }

    /** Una promocion activada de Ana en el servidor (la activa si aun no tiene). */
    private int promocionActiva() throws Exception {
        // 1001 is the same client id whose favourite rows m6 counts.
        BeanPromocion ana = new BeanPromocion();
        ana.setIdCliente(1001);
        ana.setCodigo("AHORRA5");
        post("promocion/ActivarPromocion", ana);
        // The result of the activation is ignored, so a code that is already active still works;
        // the first listed promotion must exist or get(0) throws.
        return JsonParser.parseString(post("promocion/ListarPromociones", ana)).getAsJsonArray()
                .get(0).getAsJsonObject().get("idPromoActivacion").getAsInt();
    }

    private BeanCoordinate ultimo() {
        List<Object> extras = a.getMainOfferInfo().getExtras();
        // The last extra is the final destination; the cast fails if it is not a BeanCoordinate.
        return (BeanCoordinate) extras.get(extras.size() - 1);
    }

    // endregion

    @Test
    public void m1DireccionDelCentroDelMapa() throws Exception {
        arrastrar(-12.0670, -77.0336);
        esperar(() -> texto(R.id.vmr_txvDirectionOrigin).equals("Jr. José Díaz s/n, Cercado de Lima"));
    }

    @Test
    public void m1ElGeocodificadorFallaYElPuntoQuedaEnElMapa() throws Exception {
        // A non-null static error makes the geocoder fail; finally resets it so later tests
        // geocode normally.
        GeocoderLugares.error = "sin red";
        try {
            arrastrar(-12.0670, -77.0336);
            // When geocoding fails, the label falls back to a text that starts with
            // am_ubicacion_mapa instead of an address.
            esperar(() -> texto(R.id.vmr_txvDirectionOrigin).startsWith(a.getString(R.string.am_ubicacion_mapa)));
        } finally {
            GeocoderLugares.error = null;
        }
    }

    @Test
    public void m2PosicionDelTelefono() throws Exception {
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(-12.1211);
        gps.setLongitude(-77.0297);
        // A simulated GPS fix with the current time; the my-location button then centers the map
        // on it within 1e-6 degrees.
        gps.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(gps);
        clic(R.id.am_btnMiUbicacion);
        esperar(() -> texto(R.id.vmr_txvDirectionOrigin).equals("Av. José Larco 101, Miraflores"));
        assertEquals(-12.1211, mapa().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void m3ConfirmarOCambiarElPuntoDePartida() throws Exception {
        clic(R.id.vmr_viewDirectionOrigin);
        // Tapping the origin opens the address panel titled "Punto de partida" with the current
        // origin; dragging the map changes it.
        esperar(() -> a.getMainAddress().getActive() && texto(R.id.vma_txvAddressMain).equals("Jr. Junín 100"));
        assertEquals("Punto de partida", texto(R.id.vma_txvTitle));
        arrastrar(-12.0515, -77.0345);
        esperar(() -> texto(R.id.vma_txvAddressMain).equals("Av. Nicolás de Piérola 1000"));
        // Confirming keeps the new origin and moves the panel on to searching for the destination.
        clic(R.id.vma_btnConfirm);
        assertEquals(AddressView.SEARCH, a.getMainAddress().getFlow());
        assertEquals("Punto de destino", texto(R.id.vma_txvTitle));
        assertEquals("Av. Nicolás de Piérola 1000", a.getMainAddress().getOrigin().getMainText());
    }

    @Test
    public void m4BuscarUnDestinoPorTexto() throws Exception {
        buscar("zzqxw");
        // Alpha returning to 1 marks the search as finished, which here yields no rows;
        // "miraflores" then yields 3.
        esperar(() -> a.findViewById(R.id.vma_rvDirections).getAlpha() == 1f);
        assertEquals(0, filas(R.id.vma_rvDirections));
        buscar("miraflores");
        esperar(() -> filas(R.id.vma_rvDirections) == 3);
    }

    @Test
    public void m5DestinoElegidoEnElMapa() throws Exception {
        clic(R.id.vmr_btnTravel);
        // Choosing on the map switches the panel to CONFIRM, where dragging sets the destination.
        clic(R.id.vma_btnMap);
        assertEquals(AddressView.CONFIRM, a.getMainAddress().getFlow());
        arrastrar(-12.1211, -77.0297);
        esperar(() -> texto(R.id.vma_txvAddressMain).equals("Av. José Larco 101"));
        cotizar();
        assertEquals("Av. José Larco 101", ultimo().getMainText());
    }

    @Test
    public void m6FavoritosListarGuardarQuitarYPedir() throws Exception {
        // The count is read from the server because other tests may already have saved favourites;
        // this test ends with the same count n.
        int n = servidor.getDatos().filasDelCliente("FAVORITO", 1001).size(); // "Casa", y los que guardaron otras pruebas
        esperar(() -> filas(R.id.vmr_rvAddresses) == n);
        buscar("huaca");
        esperar(() -> filas(R.id.vma_rvDirections) == 1);
        // The favourite icon in a search row saves the place on the server, raising the count to n
        // + 1.
        fila(R.id.vma_rvDirections, 0, R.id.ia_ivFavorite);
        esperar(() -> servidor.getDatos().filasDelCliente("FAVORITO", 1001).size() == n + 1);
        a.onBackPressed();
        esperar(() -> filas(R.id.vmr_rvAddresses) == n + 1);
        // The new favourite is the last row, at index n; its icon asks for confirmation, and
        // aceptar removes it locally and on the server.
        fila(R.id.vmr_rvAddresses, n, R.id.iaf_ivFavorite);
        aceptar();
        esperar(() -> filas(R.id.vmr_rvAddresses) == n);
        esperar(() -> servidor.getDatos().filasDelCliente("FAVORITO", 1001).size() == n);
        // Tapping the first favourite row quotes a trip to it straight away.
        fila(R.id.vmr_rvAddresses, 0, 0); // pedir a "Casa" de un toque
        esperar(() -> a.getMainOfferInfo().getActive());
        assertEquals("Casa", ultimo().getMainText());
    }

    @Test
    public void m8ViajeConParadas() throws Exception {
        elegir("kennedy", "Parque Kennedy");
        // The action icon adds a stop: the search adapter then holds the one chosen place, and the
        // next choice becomes the final destination.
        clic(R.id.vma_ivAction);
        assertEquals(1, a.getMainAddress().getAdapterSearch().getItemCount());
        elegir("larcomar", "Larcomar");
        clic(R.id.vma_btnConfirm);
        // Confirming a trip with one stop leaves five markers and three extras: origin, stop and
        // destination.
        esperar(() -> a.getMainOfferInfo().getActive() && mapa().getMarkers().size() == 5);
        assertEquals(3, a.getMainOfferInfo().getExtras().size());
        assertEquals("Larcomar", a.getMainOfferInfo().getDestinations()[1].getMainText());
    }

    @Test
    public void m9Aeropuerto() throws Exception {
        clic(R.id.vmr_btnTravel);
        clic(R.id.vma_btnMap);
        clic(R.id.amc_btnAirport);
        esperar(() -> texto(R.id.vma_txvAddressMain).equals("Aeropuerto Internacional Jorge Chávez"));
        // The airport button moves the camera to the airport's longitude within 1e-6; once quoted,
        // the flight row is shown.
        esperar(() -> Math.abs(mapa().getCameraPosition().target.longitude + 77.1143) < 1e-6);
        cotizar();
        assertEquals(View.VISIBLE, a.findViewById(R.id.det_serv_lyt_aeropuerto).getVisibility()); // la fila del vuelo
    }

    @Test
    public void m10TarifaDelViaje() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        // The quote lists 3 service types, and the first extra is still the starting origin.
        assertEquals(3, filas(R.id.vmoib_rvTypeService));
        assertEquals("Jr. Junín 100", ((BeanCoordinate) a.getMainOfferInfo().getExtras().get(0)).getMainText());
    }

    @Test
    public void m11ElegirOtroTipoDeServicio() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        // The first polyline is kept so the redraw after choosing another type can be shown to
        // replace it with a new object.
        Polyline antes = mapa().getPolylines().get(0);
        fila(R.id.vmoib_rvTypeService, 1, 0);
        esperar(() -> mapa().getPolylines().size() == 4 && mapa().getPolylines().get(0) != antes);
        assertEquals("Taxi ejecutivo", a.getMainOfferInfo().getSelectedOffer().getTipoServicio());
    }

    @Test
    public void m12RutaAnimadaConMarcadores() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        assertEquals(4, mapa().getMarkers().size()); // dos puntos y sus dos tarjetas
        Polyline tramo = mapa().getPolylines().get(0);
        int puntos = tramo.getPoints().size();
        esperar(() -> tramo.getPoints().size() < puntos); // el tramo se acorta cuadro a cuadro
    }

    @Test
    public void m13EditarUnPuntoDesdeSuMarcador() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        Marker destino = null;
        for (Marker m : mapa().getMarkers()) {
            // The destination marker is the one at latitude -12.1318 within 1e-6.
            if (Math.abs(m.getPosition().latitude + 12.1318) < 1e-6) destino = m;
        }
        assertTrue(mapa().simulateMarkerClick(destino));
        esperar(() -> a.getMainAddress().getActive() && texto(R.id.vma_txvAddressMain).equals("Larcomar"));
        // Tapping a point's marker reopens the address panel in the ToAddress navigation; moving
        // the map there and quoting again replaces the last extra.
        assertEquals(NavigationFlow.ToAddress.TAG, a.getMainAddress().getNavigation());
        arrastrar(-12.1211, -77.0297);
        esperar(() -> texto(R.id.vma_txvAddressMain).equals("Av. José Larco 101"));
        cotizar();
        assertEquals("Av. José Larco 101", ultimo().getMainText());
    }

    @Test
    public void m13VolverYConfirmarTrasFallarLaTarifa() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        assertTrue(mapa().simulateMarkerClick(mapa().getMarkers().get(2))); // el destino
        esperar(() -> a.getMainAddress().getActive() && texto(R.id.vma_txvAddressMain).equals("Larcomar"));
        // With the server stopped, both back and confirm fail; each time the progress dialog must
        // close, and after the restart the quote keeps origin and destination.
        ServidorTaxi.detener();
        clic(R.id.vma_btnBack);
        esperar(() -> !a.isProgressDialogVisible());
        clic(R.id.vma_btnConfirm);
        esperar(() -> !a.isProgressDialogVisible());
        servidor = ServidorTaxi.iniciar();
        cotizar();
        assertEquals("Jr. Junín 100", ((BeanCoordinate) a.getMainOfferInfo().getExtras().get(0)).getMainText());
        assertEquals("Larcomar", ultimo().getMainText());
    }

    @Test
    public void m14OpcionesDelViaje() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        BeanResponseConsultarTarifaV3 tarifa = a.getBTarifa();
        clic(R.id.lyt_payment_type);
        AlertDialog pagos = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the payment dialog is the in-car card; changing the payment requests a new
        // quote, so getBTarifa returns a different object.
        pagos.getListView().performItemClick(null, 1, 1);
        assertEquals("Tarjeta en el vehículo", texto(R.id.txv_payment_type));
        esperar(() -> a.getBTarifa() != tarifa && !a.isProgressDialogVisible());
        clic(R.id.det_serv_lyt_detalle_promocion);
        // The promotion screen is only recorded, so the result is built by hand with an id taken
        // from the server.
        Intent promo = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ActPromociones.class.getName(), promo.getComponent().getClassName());
        BeanPromocion elegida = new BeanPromocion();
        elegida.setIdPromoActivacion(promocionActiva());
        BeanResponseConsultarTarifaV3 conPago = a.getBTarifa();
        shadowOf(a).receiveResult(promo, ActMain.RESULT_OK, new Intent().putExtra("ExtraKeyPromocionBean", BeanMapper.toJson(elegida)));
        // A new quote arrives after the promotion, and its first type has a discount other than
        // "0".
        esperar(() -> a.getBTarifa() != conPago);
        assertFalse("0".equals(a.getBTarifa().getListTarifaGrupo().get(0).getListTipoVehServicio().get(0).getDescuento()));
        // la fila muestra y el pedido lleva la tarifa menos el descuento
        BeanRespConsTarifaTipoVehiculoServicio tipo = a.getMainOfferInfo().getAdapter().getItems().get(0);
        // The row and the request both use fare minus discount: "12.00" and "1.20" give 10.80,
        // shown as "S/ 10.80".
        double total = Double.parseDouble(tipo.getTarifa()) - Double.parseDouble(tipo.getDescuento());
        fila(R.id.vmoib_rvTypeService, 0, 0);
        assertEquals(String.format(Locale.US, "S/ %.2f", total), texto(R.id.ist_txvTarifa));
        clic(R.id.vmoi_btnConfirm);
        // The confirmed request carries the same total within 0.001.
        assertEquals(total, a.getBeanServicioDetalle().getTotalTarifa(), 0.001);
    }

    @Test
    public void m14ProyectoDelClienteCorporativo() throws Exception {
        BeanClienteUsuario carlos = BeanMapper.fromJson(servidor.getDatos().buscarUsuario("carlos@empresa.pe").toString(), BeanClienteUsuario.class);
        new DaoMaestros(app).fnGrabarClienteApp(carlos, null);
        new DaoMaestros(app).fnExecuteSqlBatch(servidor.getDatos().sentenciasMaestras(carlos.getIdCliente()), null);
        // A second client is stored and a new activity replaces the one from iniciar, so the
        // following steps use the corporate client's data.
        a = Robolectric.buildActivity(ActMain.class).setup().get();
        elegir("larcomar", "Larcomar");
        cotizar();
        clic(R.id.det_serv_lyt_proyecto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("PRY-205", a.getBeanServicioDetalle().getCodigoProyecto());
    }

    @Test
    public void m15SinConductorCercaOfreceReintentarOAnular() throws Exception {
        // The origin is moved far from the test driver, so confirming shows the failure sheet and
        // starts no listener service.
        arrastrar(-12.0069, -77.0573); // Plaza Norte, lejos del conductor de prueba
        esperar(() -> texto(R.id.vmr_txvDirectionOrigin).startsWith("Av. Alfredo Mendiola"));
        elegir("larcomar", "Larcomar");
        cotizar();
        clic(R.id.vmoi_btnConfirm);
        esperar(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sd_dialog_txt_mensaje) != null);
        assertEquals(a.getString(R.string.mp_act_detail_service_error_busqueda),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sd_dialog_txt_mensaje)).getText().toString());
        assertEquals(null, shadowOf(app).peekNextStartedService()); // sin busqueda de conductor
    }

    @Test
    public void m15PedirAlMomento() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        clic(R.id.vmoi_btnConfirm);
        // A request made now stores an "idservicio" preference and starts SrvListener, which the
        // test then runs by hand; the screen returns to the recent panel and starts
        // ActServiceProgress.
        esperar(() -> shadowOf(app).peekNextStartedService() != null);
        Intent escucha = shadowOf(app).getNextStartedService();
        assertEquals(SrvListener.class.getName(), escucha.getComponent().getClassName());
        assertTrue(SDPreference.fnRead(app, "key_beanGeneric").contains("idservicio"));
        Robolectric.buildService(SrvListener.class, escucha).create().startCommand(0, 1);
        esperar(() -> a.getMainRecent().getActive());
        assertEquals(ActServiceProgress.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void m15Programar() throws Exception {
        elegir("larcomar", "Larcomar");
        cotizar();
        clic(R.id.vmoi_btnSchedule);
        // Both pickers are accepted with the values they propose; the reservation toast follows
        // and the recent panel returns.
        aceptar(); // la fecha
        aceptar(); // la hora
        esperar(() -> "Su reserva fue registrada.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.getMainRecent().getActive());
    }

    @Test
    public void m16PanelesMarcanMargenYGestosDelMapa() throws Exception {
        assertTrue(mapa().getUiSettings().isScrollGesturesEnabled());
        int yInicio = mapa().getProjection().toScreenLocation(mapa().getCameraPosition().target).y;
        elegir("larcomar", "Larcomar");
        clic(R.id.vma_ivAction); // otra parada: vuelve la busqueda, con el mapa quieto
        // Scroll gestures are off while a stop is being searched and back on once the quote is
        // shown.
        assertFalse(mapa().getUiSettings().isScrollGesturesEnabled());
        a.onBackPressed();
        elegir("larcomar", "Larcomar");
        cotizar();
        assertTrue(mapa().getUiSettings().isScrollGesturesEnabled());
        // A smaller y puts the camera target higher on screen, so the offer panel's margin moved
        // the map's visible center up.
        assertTrue(mapa().getProjection().toScreenLocation(mapa().getCameraPosition().target).y < yInicio);
    }
}
