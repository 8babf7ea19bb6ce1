/*
 * Robolectric tests that open the service detail screen the way the map screen does, then drive it
 * with taps, dialog buttons and main-looper time. Before each test, iniciar starts a fresh
 * ServidorTaxi and fixes the server hour through a system property; afterwards, limpiar clears
 * that property and the driver-accepts switch. The helpers are used in a fixed order: ingresar
 * stores the client and its master data, abrir posts a fare quote for one fixed trip and launches
 * the activity with that quote as an extra, and clic, fila and boton tap views after advancing the
 * looper. Results are read back from views, toasts, started intents, shared preferences and the
 * server's own status endpoint.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;
import com.fenlero.client.service.SrvListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.UnaryOperator;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRequestConsultarTarifa;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.util.Enums;
import server.ServidorTaxi;

import static com.fenlero.client.Pruebas.esperar;
import static com.fenlero.client.Pruebas.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Detalle del servicio (JOBS D1-D3, D9-D11, D13, D14, D16, D18): abierto como lo abre la pantalla
 * del mapa, con un cliente con sesion y la tarifa del servidor de reemplazo, al mediodia.
 */
@RunWith(RobolectricTestRunner.class)
public class ActServiceDetailNewV3Test {

    /**
     * The fields are static so the static helpers can reach them; iniciar reassigns both before
     * every test.
     */
    static Application app;
    static ServidorTaxi servidor;

    @Before
    public void iniciar() {
        app = RuntimeEnvironment.getApplication();
        // A new server is started for each test, and tests that stop it with ServidorTaxi.detener
        // restart it into this same field so later helpers still find it.
        servidor = ServidorTaxi.iniciar();
        // The property is set before abrir posts the quote, so every fare in these tests is
        // computed for the same hour; limpiar removes it because system properties outlive the
        // test.
        System.setProperty("servidor.hora", "12");
        // Location permission is granted before any activity is built in the test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void limpiar() {
        // Both properties are process-wide, so both are cleared after every test, even tests that
        // never set the second one; clearing a property that is not set has no effect.
        System.clearProperty("servidor.hora");
        System.clearProperty("servidor.conductorAcepta");
    }

    // region Ayudas

    /** Lo que deja el login: el cliente con sesion y los datos maestros del servidor. */
    static void ingresar(String email) {
        // The user record is taken from the server's data as JSON and mapped onto the client bean,
        // so the client stored on the device matches what the server holds for that email.
        BeanClienteUsuario cliente = BeanMapper.fromJson(servidor.getDatos().buscarUsuario(email).toString(), BeanClienteUsuario.class);
        DaoMaestros dao = new DaoMaestros(app);
        dao.fnGrabarClienteApp(cliente, null);
        // The master-data statements are generated for the id of the client just stored, so this
        // call must come after the client is read.
        dao.fnExecuteSqlBatch(servidor.getDatos().sentenciasMaestras(cliente.getIdCliente()), null);
    }

    /**
     * Logs in and opens in one step; tests that need a changed quote call ingresar themselves and
     * then the abrir overload that takes an operator.
     */
    static ActServiceDetailNewV3 abrir(String email) throws Exception {
        ingresar(email);
        return abrir();
    }

    /** Un viaje de Miraflores al centro de Lima cotizado en el servidor, abierto como lo abre el mapa. */
    static ActServiceDetailNewV3 abrir() throws Exception {
        // The identity operator passes the server's quote through unchanged.
        return abrir(UnaryOperator.identity());
    }

    /** El mismo viaje, con la respuesta del servidor cambiada por cotizacion antes de pasarla. */
    static ActServiceDetailNewV3 abrir(UnaryOperator<String> cotizacion) throws Exception {
        // The destination is built once and used twice: inside the quote request and, serialized,
        // as the only element of the multi-destination extra, so both describe the same point.
        BeanDestinos destino = new BeanDestinos();
        destino.setDestinoLatitud(-12.0464);
        destino.setDestinoLongitud(-77.0300);
        BeanRequestConsultarTarifa pedido = new BeanRequestConsultarTarifa();
        pedido.setIdTipoServicio(-1);
        pedido.setOrigenLatitud(-12.1219);
        pedido.setOrigenLongitud(-77.0297);
        pedido.getListDestino().add(destino);
        // The quote is fetched from the running server before the intent is built, so abrir only
        // works after iniciar has started the server; the raw JSON string is what the operator
        // receives and rewrites.
        String tarifa = post("servicio/CalcularTarifaV3", pedido);
        // The addresses are stored in upper case here; d1 expects them shown in title case, so
        // that conversion is done by the screen.
        BeanServicioDet servicio = new BeanServicioDet();
        servicio.setDirOrigen("AV. JOSE LARCO 101");
        servicio.setOrigenLatitud(-12.1219);
        servicio.setOrigenLongitud(-77.0297);
        servicio.setDirDestino("JR. DE LA UNION 500");
        servicio.setDestinoLatitud(-12.0464);
        servicio.setDestinoLongitud(-77.0300);
        // Service and quote travel as JSON strings; lista_destino_v3 is an empty JSON array and
        // Extra_lista_multidestino is a one-element array holding the same destination used in the
        // quote.
        Intent intent = new Intent(app, ActServiceDetailNewV3.class)
                .putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(servicio))
                .putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", cotizacion.apply(tarifa))
                .putExtra("lista_destino_v3", "[]")
                .putExtra("Extra_lista_multidestino", "[" + BeanMapper.toJson(destino) + "]");
        // setup() runs the activity through create, start, resume and visible, so the views and
        // the map exist when abrir returns.
        ActServiceDetailNewV3 activity = Robolectric.buildActivity(ActServiceDetailNewV3.class, intent).setup().get();
        // Advancing the main looper one second runs the delayed work posted during startup before
        // any test inspects or taps the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** El estado del servicio pedido (flagEstado) segun el servidor. */
    static int estadoEnServidor() throws Exception {
        BeanServicioEnCurso consulta = new BeanServicioEnCurso();
        // The service id is parsed from the "idservicio" value of the key_beanGeneric preference,
        // which only a trip request writes, so this helper is only usable after a request;
        // Integer.parseInt throws on a missing value.
        consulta.setIdServicio(Integer.parseInt(BeanMapper.fromJson(SDPreference.fnRead(app, "key_beanGeneric"),
                BeanGeneric.class).getValues().get("idservicio")));
        // The server is asked directly, so the assertion checks what was really recorded there
        // rather than what the screen shows.
        return BeanMapper.fromJson(post("servicio/ConsultarEstadoServicio", consulta), BeanServicioEnCurso.class).getFlagEstado();
    }

    /** Un toque del usuario (la pantalla ignora los toques a menos de un segundo del anterior). */
    static void clic(View vista) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when the view has no click listener, so the assertion fails
        // on a tap that would do nothing.
        assertTrue(vista.performClick());
        // idle() runs everything the click posted for now, but not tasks scheduled later; tests
        // that need delays advance the looper themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Toca la fila de una lista. */
    static void fila(RecyclerView lista, int posicion) {
        // A RecyclerView creates no view holders until it is measured and laid out, so the list is
        // measured at 1080 pixels wide and at most 4000 tall and laid out at that size; a row
        // below that height would have no holder and the next line would fail.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        lista.layout(0, 0, 1080, lista.getMeasuredHeight());
        clic(lista.findViewHolderForAdapterPosition(posicion).itemView);
    }

    /** Toca un boton del ultimo dialogo abierto. */
    static void boton(int id) {
        // ShadowDialog.getLatestDialog returns the most recently shown dialog of the whole app, so
        // boton must follow the tap that opened the intended dialog.
        clic(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static String texto(Activity activity, int id) {
        // The cast fails if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Returns null when no toast has been shown, which d2 uses to check that no toast
        // appeared.
        return ShadowToast.getTextOfLatestToast();
    }

    /** La pantalla que esta abrio despues. */
    static Intent siguiente(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // started activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    // endregion

    @Test
    public void d1MuestraElViajeLaTarifaYLaRuta() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        assertFalse(activity.isFinishing());
        // The bean holds "AV. JOSE LARCO 101" and the label shows "Av. Jose Larco 101", so the
        // origin text is title-cased on display.
        assertEquals("Av. Jose Larco 101", texto(activity, R.id.det_serv_txv_dir_origen));
        assertEquals("Jr. De La Union 500", texto(activity, R.id.det_serv_txv_dir_destino));
        assertEquals("Taxi económico", texto(activity, R.id.det_serv_txv_tipo_servicio));
        // The expected fare is the first vehicle type of the first group in the quote the activity
        // parsed, prefixed with "S/ ".
        assertEquals("S/ " + activity.bTarifa.getListTarifaGrupo().get(0).getListTipoVehServicio().get(0).getTarifa(),
                texto(activity, R.id.det_serv_txv_tatifa));
        assertEquals(activity.bTarifa.getKilometros() + " km", texto(activity, R.id.det_serv_txv_distancia));
        assertEquals("Efectivo", texto(activity, R.id.txv_payment_type));
        // el mapa: la ruta y los marcadores de origen y destino; la busqueda de conductor oculta
        assertEquals(2, activity.mMap.getMarkers().size());
        assertEquals(1, activity.mMap.getPolylines().size());
        assertEquals(View.GONE, activity.viewSearchDriver.getVisibility());
        // The pulse view has an X scale of 0 while no driver search is running.
        assertEquals(0f, activity.viewPulsator.getScaleX(), 0f);
    }

    @Test
    public void d1UnaTarifaQueNoEsNumeroSeMuestraComoTexto() throws Exception {
        ingresar("ana@correo.pe");
        // replaceFirst changes only the first numeric "tarifa" value, the one shown when the
        // screen opens, into plain text; the label then shows that text unchanged instead of a
        // formatted amount.
        ActServiceDetailNewV3 activity = abrir(c -> c.replaceFirst("\"tarifa\":\"[0-9.]+\"", "\"tarifa\":\"Por cotizar\""));
        assertEquals("Por cotizar", texto(activity, R.id.det_serv_txv_tatifa));
    }

    @Test
    public void d2EligeElTipoDeServicioEnLaHojaYEnLaLista() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.lytTipoServicio);
        assertTrue(activity.dialogTipoServ.isShowing());
        // Row 1 of the sheet's list is "Taxi ejecutivo"; choosing it closes the sheet and updates
        // the label.
        fila(activity.lvTipoServicioR, 1);
        assertFalse(activity.dialogTipoServ.isShowing());
        assertEquals("Taxi ejecutivo", texto(activity, R.id.det_serv_txv_tipo_servicio));
        assertEquals(null, toast()); // sin el aviso de depuracion
        // Row 2 of the horizontal list is "Taxi van", and it sets the detail's service type to 3.
        fila(activity.rcv_type_service, 2);
        assertEquals("Taxi van", texto(activity, R.id.det_serv_txv_tipo_servicio));
        assertEquals(3, activity.beanServicioDetalle.getTipoServicio());
        // Taxi24Horas elige en la grilla
        Enums.EnumNexusClients.NEXUS_TAXI.setCodNexusClient(app, "TAXI24HORAS");
        ActServiceDetailNewV3 grilla = abrir("ana@correo.pe");
        assertEquals(View.GONE, grilla.lytTipoServicio.getVisibility());
        fila(grilla.rvTipoServicio, 1);
        assertEquals("Taxi ejecutivo", texto(grilla, R.id.det_serv_txv_tipo_servicio));
    }

    @Test
    public void d2ElTipoSinRecargoNoLlevaElRecargoDelAnterior() throws Exception {
        ingresar("ana@correo.pe");
        // Only the first "recargo":null in the quote becomes a surcharge object, so only the type
        // opened by default carries a surcharge; choosing row 1 must reset the flag, the amount
        // and the increment type rather than keep those of the previous type.
        UnaryOperator<String> recargoEnElPrimero = c -> c.replaceFirst("\"recargo\":null",
                "\"recargo\":{\"tieneRecargo\":true,\"recargoHorario\":\"3.00\",\"tipoIncremento\":1}");
        ActServiceDetailNewV3 activity = abrir(recargoEnElPrimero);
        assertTrue(activity.beanServicioDetalle.isTieneRecargo());
        fila(activity.rcv_type_service, 1);
        assertFalse(activity.beanServicioDetalle.isTieneRecargo());
        assertEquals(0d, activity.beanServicioDetalle.getValorRecargoIncremento(), 0d);
        assertEquals(0, activity.beanServicioDetalle.getTipoIncremento());
        // en la grilla de Taxi24Horas
        Enums.EnumNexusClients.NEXUS_TAXI.setCodNexusClient(app, "TAXI24HORAS");
        ActServiceDetailNewV3 grilla = abrir(recargoEnElPrimero);
        fila(grilla.rvTipoServicio, 1);
        assertFalse(grilla.beanServicioDetalle.isTieneRecargo());
    }

    @Test
    public void d3EligeElTipoDePagoYLaTarjetaPideElMetodoDePago() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // la otra entrada (una hoja sin Aceptar que no cambia el texto) va oculta con su lista
        assertFalse(activity.lytTipoPago.isShown());
        assertTrue(activity.lyt_payment_type.isShown());
        clic(activity.lyt_payment_type);
        // Row 2 of the payment list is "Vale", stored as payment id 6; the label changes only
        // after Aceptar.
        fila(activity.rcv_tipo_pago, 2);
        clic(activity.dialog_tipos_pago.findViewById(R.id.btn_aceptar));
        assertEquals("Vale", texto(activity, R.id.txv_payment_type));
        assertEquals(6, activity.beanServicioDetalle.getIdTipoPago());
        // la tarjeta abre el metodo de pago; si se cancela vuelve el primer tipo de pago
        clic(activity.lyt_payment_type);
        // Row 3 is the card option; accepting it starts ActMetodoPago for a result instead of
        // changing the label.
        fila(activity.rcv_tipo_pago, 3);
        clic(activity.dialog_tipos_pago.findViewById(R.id.btn_aceptar));
        Intent metodoPago = siguiente(activity);
        assertEquals(ActMetodoPago.class.getName(), metodoPago.getComponent().getClassName());
        // A RESULT_CANCELED with no data restores the first payment type, "Efectivo" with id 1.
        shadowOf(activity).receiveResult(metodoPago, Activity.RESULT_CANCELED, null);
        assertEquals("Efectivo", texto(activity, R.id.txv_payment_type));
        assertEquals(1, activity.beanServicioDetalle.getIdTipoPago());
    }

    @Test
    public void d3AceptarSinElegirDejaElPrimerTipoDePago() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.lyt_payment_type);
        // Aceptar with no row tapped keeps the first payment type and closes the dialog.
        clic(activity.dialog_tipos_pago.findViewById(R.id.btn_aceptar));
        assertFalse(activity.dialog_tipos_pago.isShowing());
        assertEquals("Efectivo", texto(activity, R.id.txv_payment_type));
    }

    @Test
    public void d10d13PideUnTaxiBuscaConductorYLoEncuentra() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.btnPedirTaxi);
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
        // The search message includes the name of the chosen service type.
        assertEquals("Buscando un Taxi económico cerca de usted…", texto(activity, R.id.asd_txvBuscando));
        // With the server's default behaviour the test driver accepts at once, so the server
        // reports status 2.
        assertEquals(2, estadoEnServidor()); // el conductor de prueba lo tomo
        // Back is ignored while the search is running, so the activity does not finish.
        activity.onBackPressed(); // no se sale mientras busca
        assertFalse(activity.isFinishing());
        // la busqueda: el contador corre y al preguntar el estado aparece el conductor
        Intent escucha = shadowOf(app).getNextStartedService();
        assertEquals(SrvListener.class.getName(), escucha.getComponent().getClassName());
        Robolectric.buildService(SrvListener.class, escucha).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the counter shows 00:58, so it counts down by one each second from one
        // minute.
        assertEquals("00:58", texto(activity, R.id.progress_custom_texview));
        // Four more seconds let the status check report the driver; the activity then finishes,
        // starts ActServiceProgress and stores the service in progress, with the driver's name,
        // under "ServicioCurso".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        esperar(activity::isFinishing);
        assertEquals(ActServiceProgress.class.getName(), siguiente(activity).getComponent().getClassName());
        assertEquals("Jorge Quispe", BeanMapper.fromJson(SDPreference.fnRead(app, "ServicioCurso"), BeanServicioEnCurso.class).getNombreConductor());
    }

    @Test
    public void d13SinConductorOfreceReintentarYElReintentoBuscaOtraVez() throws Exception {
        // With this property false, the server leaves the request searching, so its status stays
        // 1.
        System.setProperty("servidor.conductorAcepta", "false");
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.btnPedirTaxi);
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
        assertEquals(1, estadoEnServidor()); // buscando
        Robolectric.buildService(SrvListener.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // 61 seconds carry the one-minute countdown past zero, which hides the search view and
        // shows the failure sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Dialog hoja = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.mp_act_detail_service_error_busqueda), ((TextView) hoja.findViewById(R.id.sd_dialog_txt_mensaje)).getText().toString());
        assertEquals(View.GONE, activity.viewSearchDriver.getVisibility());
        // The preference is saved before the retry so that, after the retry, equality proves the
        // same service was searched again rather than a new one created.
        String idServicio = SDPreference.fnRead(app, "key_beanGeneric");
        boton(R.id.sd_dialog_btn_aceptar);
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
        assertEquals(idServicio, SDPreference.fnRead(app, "key_beanGeneric")); // el mismo servicio
    }

    @Test
    public void d14CancelaMientrasBusca() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.btnPedirTaxi);
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
        clic(activity.btnColgar);
        // btnColgar asks for confirmation; the positive button cancels the service, leaves status
        // 10 on the server, clears "ServicioCurso" and stops SrvListener.
        boton(R.id.sd_db_btn_positivo);
        esperar(activity::isFinishing);
        assertEquals(10, estadoEnServidor()); // anulado
        assertEquals("", SDPreference.fnRead(app, "ServicioCurso"));
        assertEquals(SrvListener.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void d11ReservaParaMasTardeYRechazaUnaHoraAntesDelMinimo() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // The fare is captured before any reservation dialog, so cancelling the date dialog can be
        // shown to leave it untouched.
        String tarifa = activity.beanDetalleTipoServicio.getTarifa();
        // cancelar la fecha no toca la tarifa
        clic(activity.btnReservarTaxi);
        boton(R.id.sd_db_btn_negativo);
        assertEquals(tarifa, activity.beanDetalleTipoServicio.getTarifa());
        clic(activity.btnReservarTaxi);
        assertTrue(activity.dialogReservaNew.isShowing());
        // Ten minutes ahead is under the thirty-minute minimum, so a toast appears and the date
        // dialog stays open.
        fecha(activity, 10);
        boton(R.id.sd_db_btn_positivo);
        assertEquals("La hora de la reserva debe ser al menos 30 minutos después de la hora actual.", toast());
        assertTrue(activity.dialogReservaNew.isShowing());
        // 180 minutes ahead passes the check and opens the summary dialog; confirming it finishes
        // the screen with the reservation-created toast.
        fecha(activity, 180);
        boton(R.id.sd_db_btn_positivo);
        esperar(() -> activity.dialogReservaDetalle.isShowing());
        assertEquals("Servicio: Taxi económico", ((TextView) activity.dialogReservaDetalle.findViewById(R.id.drd_txv_servicio)).getText().toString());
        boton(R.id.sd_db_btn_positivo);
        esperar(activity::isFinishing);
        assertEquals(activity.getString(R.string.mp_registrar_servicio_reserva_creada), toast());
    }

    @Test
    public void d11AceptaLaHoraQueProponeElDialogo() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.btnReservarTaxi);
        // Accepting without touching the pickers uses the time the dialog proposes, which already
        // passes the minimum.
        boton(R.id.sd_db_btn_positivo);
        esperar(() -> activity.dialogReservaDetalle.isShowing());
    }

    @Test
    public void d11LaReservaQueYaNoCumpleElMinimoAlConfirmarSeRechaza() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.btnReservarTaxi);
        fecha(activity, 60);
        boton(R.id.sd_db_btn_positivo);
        esperar(() -> activity.dialogReservaDetalle.isShowing());
        // el tiempo paso: la hora elegida ya fue hace 15 minutos
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -15);
        // The chosen time and date are overwritten in the %tT (HH:mm:ss) and dd/MM/yyyy formats
        // with a moment 15 minutes in the past, which stands for time passing between choosing and
        // confirming.
        activity.horaReserva = String.format("%tT", calendar);
        activity.fechaReserva = String.format("%td/%<tm/%<tY", calendar);
        boton(R.id.sd_db_btn_positivo);
        // At confirmation the check quotes a minimum of 0 minutes, not 30, and the screen stays
        // open.
        assertEquals("La hora de la reserva debe ser al menos 0 minutos después de la hora actual.", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void d11UnDescuentoVacioEsSinDescuentoYLlegaAlResumen() throws Exception {
        ingresar("ana@correo.pe");
        // replace changes every "descuento":"0" into an empty string; an empty discount counts as
        // none, so the discount line stays hidden and the reservation still reaches the summary.
        ActServiceDetailNewV3 activity = abrir(c -> c.replace("\"descuento\":\"0\"", "\"descuento\":\"\""));
        assertEquals(View.GONE, activity.txvTarifaDescuento.getVisibility());
        clic(activity.btnReservarTaxi);
        boton(R.id.sd_db_btn_positivo);
        esperar(() -> activity.dialogReservaDetalle.isShowing());
    }

    /** Pone en el dialogo de reserva la fecha y hora de dentro de tantos minutos. */
    private static void fecha(ActServiceDetailNewV3 activity, int minutos) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutos); // el selector sube los minutos al multiplo de 5
        // Calendar.MONTH is zero-based, like the month argument of DatePicker.updateDate, so it is
        // passed unchanged.
        activity.drDatePickerNew.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // setCurrentHour takes a 24-hour value, matching HOUR_OF_DAY.
        activity.drTimePickerNew.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        activity.drTimePickerNew.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Test
    public void d9ActivaUnaPromocionLaEligeYVuelveACotizar() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // The fare before the promotion is kept as a double to compute the expected 10% discount
        // later.
        double tarifa = Double.parseDouble(activity.beanDetalleTipoServicio.getTarifa());
        clic(activity.lytDetallePromocion);
        Intent pedido = siguiente(activity);
        // Robolectric only records started activities, so ActPromociones is built by hand from the
        // intent the detail screen sent.
        ActPromociones promociones = Robolectric.buildActivity(ActPromociones.class, pedido).setup().get();
        esperar(() -> promociones.findViewById(R.id.ap_layout_empty).getVisibility() == View.VISIBLE);
        clic(promociones.findViewById(R.id.ap_addProcmocion));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ap_edt_codigo)).setText("BIENVENIDA");
        // android.R.id.button1 is the positive button of the code dialog; it activates the typed
        // code, which then appears as the only row.
        boton(android.R.id.button1);
        RecyclerView lista = promociones.findViewById(R.id.ap_listPromociones);
        esperar(() -> lista.getAdapter().getItemCount() == 1);
        fila(lista, 0);
        assertTrue(promociones.isFinishing());
        // Tapping the row finishes ActPromociones with a result, which is delivered back to the
        // detail screen as if the system returned it.
        shadowOf(activity).receiveResult(pedido, Activity.RESULT_OK, shadowOf(promociones).getResultIntent());
        esperar(() -> activity.txvTarifaDescuento.getVisibility() == View.VISIBLE);
        // The discounted line shows 90% of the original fare with two decimals in US format: a
        // fare of 12.50 becomes "S/ 11.25".
        assertEquals(String.format(java.util.Locale.US, "S/ %.2f", tarifa * 0.9), activity.txvTarifaDescuento.getText().toString());
        // los otros tipos de la lista y de la hoja llevan la nueva cotizacion; la grilla de otros clientes no aparece
        fila(activity.rcv_type_service, 1);
        assertEquals("Taxi ejecutivo", texto(activity, R.id.det_serv_txv_tipo_servicio));
        assertEquals(View.VISIBLE, activity.txvTarifaDescuento.getVisibility());
        clic(activity.lytTipoServicio);
        fila(activity.lvTipoServicioR, 2);
        assertEquals(View.VISIBLE, activity.txvTarifaDescuento.getVisibility());
        assertEquals(null, activity.rvTipoServicio.getAdapter());
    }

    @Test
    public void d9PromocionesTieneUnaBarraConFlechaQueVuelve() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.lytDetallePromocion);
        ActPromociones promociones = Robolectric.buildActivity(ActPromociones.class, siguiente(activity)).setup().get();
        // There is no support action bar, so the back arrow is found as an ImageButton child of
        // the toolbar and tapped.
        assertNull(promociones.getSupportActionBar());
        ViewGroup barra = promociones.findViewById(R.id.ap_toolbar);
        for (int i = 0; i < barra.getChildCount(); i++) {
            if (barra.getChildAt(i) instanceof ImageButton) clic(barra.getChildAt(i));
        }
        assertTrue(promociones.isFinishing());
    }

    @Test
    public void d9SinServidorOfreceVolverACotizar() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // The server is stopped before the promotion result arrives, so the new quote fails and a
        // dialog offers to retry.
        ServidorTaxi.detener();
        clic(activity.lytDetallePromocion);
        shadowOf(activity).receiveResult(siguiente(activity), Activity.RESULT_OK,
                new Intent().putExtra("ExtraKeyPromocionBean", "{}"));
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The server is restarted before the retry button is tapped, so the retry brings back a
        // quote with 3 groups and closes the dialog.
        servidor = ServidorTaxi.iniciar();
        boton(android.R.id.button1);
        esperar(() -> activity.bTarifa.getListTarifaGrupo().size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void d16GuardaElOrigenComoFavoritoYAvisaSiYaExiste() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // getBeanFavorito(false) builds the destination favourite, which is saved on the server
        // first so the screen's own save of it later fails.
        post("place/SaveFavoritos", activity.getBeanFavorito(false)); // el destino ya es favorito en el servidor
        clic(activity.viewFavOrigen);
        boton(android.R.id.button1);
        // Saving the origin disables its button and shows a toast with the origin address.
        esperar(() -> !activity.viewFavOrigen.isEnabled());
        assertEquals(activity.getString(R.string.mp_act_search_place_fav, "AV. JOSE LARCO 101"), toast());
        clic(activity.viewFavDestino);
        boton(android.R.id.button1);
        // Saving a destination that is already a favourite shows the error toast and leaves the
        // button enabled.
        esperar(() -> activity.getString(R.string.msg_problema_guardar_favorito).equals(toast()));
        assertTrue(activity.viewFavDestino.isEnabled());
    }

    @Test
    public void d18RecentraElMapaYVuelveAtras() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // The camera target after opening frames the route; after a user gesture moves away,
        // btnSetPosition returns to exactly that target.
        LatLng ruta = activity.mMap.getCameraPosition().target;
        activity.mMap.simulateUserGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(-12.5, -76.5), 12f));
        assertNotEquals(ruta, activity.mMap.getCameraPosition().target);
        clic(activity.btnSetPosition);
        assertEquals(ruta, activity.mMap.getCameraPosition().target);
        clic(activity.imbToolBarBack);
        assertTrue(activity.isFinishing());
    }
}
