/*
 * Exercises the choices made on the service detail screen, reusing ActServiceDetailNewV3Test for
 * setup, teardown and its click, dialog and text helpers. Each test opens the detail for a given
 * user and makes a choice in a dialog or in a screen the detail starts. Most tests end with pedir,
 * which requests the taxi and waits for the driver search view, so the values can be checked on
 * beanServicioDetalle as it was sent. Started screens are launched from their intent by
 * abrirSiguiente, and their results are handed back with volver. Services in progress are set up
 * by writing the ServicioCurso preference before the detail is opened.
 */
package com.fenlero.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;


import com.fenlero.client.R;
import com.google.gson.JsonParser;
import com.fenlero.client.activity.factura.ActFacturaRuc;
import com.fenlero.client.activity.pasajero.ActPasajeroEmpresa;
import com.fenlero.client.activity.pasajero.ActPasajeroVisita;
import com.fenlero.client.service.SrvListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;
import pe.com.sietaxilogic.util.Enums;
import pe.com.sietaxilogic.util.Util;
import server.PasarelaPago;

import static com.fenlero.client.activity.ActServiceDetailNewV3Test.abrir;
import static com.fenlero.client.activity.ActServiceDetailNewV3Test.app;
import static com.fenlero.client.activity.ActServiceDetailNewV3Test.boton;
import static com.fenlero.client.activity.ActServiceDetailNewV3Test.clic;
import static com.fenlero.client.Pruebas.esperar;
import static com.fenlero.client.activity.ActServiceDetailNewV3Test.siguiente;
import static com.fenlero.client.activity.ActServiceDetailNewV3Test.texto;
import static com.fenlero.client.activity.ActServiceDetailNewV3Test.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Las elecciones del detalle del servicio hechas en sus dialogos y en las pantallas que abre
 * (JOBS D4-D8, D12, D15, D17), y las reglas de esas pantallas.
 */
@RunWith(RobolectricTestRunner.class)
public class ActServiceDetailNewV3OpcionesTest {

    /**
     * Supplies iniciar and limpiar, which this class runs as its own Before and After.
     */
    private final ActServiceDetailNewV3Test base = new ActServiceDetailNewV3Test();

    @Before
    public void iniciar() {
        base.iniciar();
    }

    @After
    public void limpiar() {
        base.limpiar();
        // The gateway approval and the trip length are global, so both are reset after every test:
        // the gateway goes back to refusing and the trip-length property is removed.
        PasarelaPago.setAprobado(false);
        System.clearProperty("servidor.segundosViaje");
    }

    /** Abre la pantalla que el detalle abrio, como la abre la aplicacion. */
    private static <T extends Activity> T abrirSiguiente(Activity activity, Class<T> clase) {
        // siguiente gives the intent the detail started, and the class check fails early if
        // another screen was opened.
        Intent intent = siguiente(activity);
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is ready to be clicked.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Devuelve al detalle el resultado de la pantalla que abrio. */
    private static void volver(ActServiceDetailNewV3 activity, Activity pantalla) {
        // Checking that finish was called first ensures the screen had set its result before that
        // result is handed back.
        assertTrue(pantalla.isFinishing());
        // The screen's own intent is passed as the request, so the detail matches the result to
        // the request it made.
        shadowOf(activity).receiveResult(pantalla.getIntent(), shadowOf(pantalla).getResultCode(), shadowOf(pantalla).getResultIntent());
        // Idles the main looper so the detail's handling of the result has run before the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pide el taxi y espera a que el servidor lo registre. */
    private static void pedir(ActServiceDetailNewV3 activity) throws InterruptedException {
        clic(activity.btnPedirTaxi);
        // The driver search view appears only after the request is registered, and from then on
        // beanServicioDetalle holds what was sent.
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
    }

    private static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    private static void fila(Activity pantalla, int posicion) {
        // Rows are the children of as_lyt_lista, counted from 0.
        clic(((LinearLayout) pantalla.findViewById(R.id.as_lyt_lista)).getChildAt(posicion));
    }

    /** Elige el tipo de pago en su dialogo. */
    private static void tipoPago(ActServiceDetailNewV3 activity, int posicion) {
        // Opens the payment-type dialog, picks a row and confirms; the tests use position 1 before
        // invoicing with a RUC and position 3 to reach the card screen.
        clic(activity.lyt_payment_type);
        ActServiceDetailNewV3Test.fila(activity.rcv_tipo_pago, posicion);
        clic(activity.dialog_tipos_pago.findViewById(R.id.btn_aceptar));
    }

    @Test
    public void d4EligeElTipoDeVehiculo() throws Exception {
        // The nexus client code is set before opening; the vehicle type starts at 1, and choosing
        // row 1 in the dialog must turn it into 2 in the request.
        Enums.EnumNexusClients.NEXUS_TAXI.setCodNexusClient(app, "TAXIALO45");
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        assertEquals(1, activity.beanServicioDetalle.getTipoVehiculo());
        clic(activity.lytMenuTipoVehiculo);
        ActServiceDetailNewV3Test.fila(activity.dialogTipoVehiculo.findViewById(R.id.dlg_op_tipo_vehiculo), 1);
        boton(R.id.sd_db_btn_positivo);
        assertFalse(activity.dialogTipoVehiculo.isShowing());
        pedir(activity);
        assertEquals(2, activity.beanServicioDetalle.getTipoVehiculo());
    }

    @Test
    public void d5OpcionesAireObservacionYFacturaConElRucElegido() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.lytOptions);
        assertEquals(View.VISIBLE, activity.dlgOptionsLytAireAcondicionado.getVisibility());
        activity.chkDlgOpcionesAireAcondi.setChecked(true);
        activity.edtDlgOpcionesObservacion.setText("Llamar al llegar");
        activity.chkDlgOpcionesFactura.setChecked(true);
        boton(R.id.sd_db_btn_positivo);
        // An invoice without a RUC is refused with a toast; once the invoice is unchecked, the
        // same button closes the dialog.
        assertEquals(activity.getString(R.string.mp_solicicar_servicio_ruc_no_vacio), toast()); // factura sin RUC
        activity.chkDlgOpcionesFactura.setChecked(false);
        boton(R.id.sd_db_btn_positivo);
        assertFalse(activity.dialogOpciones.isShowing());
        // con pago POS la factura lleva el RUC elegido en su pantalla
        tipoPago(activity, 1);
        // With POS payment, the invoicing row opens ActFacturaRuc, whose two fields give the RUC
        // and business name copied into the request.
        clic(activity.lytFacturacion);
        ActFacturaRuc factura = abrirSiguiente(activity, ActFacturaRuc.class);
        escribir(factura, R.id.as_edt_uno, "20601234567");
        escribir(factura, R.id.as_edt_dos, "Fenlero SAC");
        clic(factura.findViewById(R.id.as_btn_aceptar));
        volver(activity, factura);
        pedir(activity);
        assertTrue(activity.beanServicioDetalle.isAireAcondicionado());
        // Checked with endsWith because the observation sent may carry text ahead of what was
        // typed.
        assertTrue(activity.beanServicioDetalle.getObservacion().endsWith("Llamar al llegar"));
        assertTrue(activity.beanServicioDetalle.isFactura());
        assertEquals("20601234567", activity.beanServicioDetalle.getRuc());
        assertEquals("Fenlero SAC", activity.beanServicioDetalle.getRazonSocial());
    }

    @Test
    public void d6ConductorPreferido() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.lytConductor);
        ((EditText) activity.dialogConductor.findViewById(R.id.dlg_conductor_edt_codigo)).setText("301");
        boton(R.id.sd_db_btn_positivo);
        // The driver code is written to preferences under conductorCodigo as soon as the dialog is
        // accepted, before any request.
        assertEquals("301", SDPreference.fnRead(app, "conductorCodigo"));
        pedir(activity);
        assertEquals("301", activity.beanServicioDetalle.getIdConductor());
    }

    @Test
    public void d7PideParaUnVisitante() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        clic(activity.viewPasajero);
        boton(R.id.dlg_view_visitas);
        // The visitor option opens ActPasajeroVisita; accepting it with only a name gives the
        // required-field toast, and adding the phone lets it finish.
        ActPasajeroVisita visita = abrirSiguiente(activity, ActPasajeroVisita.class);
        escribir(visita, R.id.as_edt_uno, "Rosa Vega");
        clic(visita.findViewById(R.id.as_btn_aceptar));
        assertEquals(visita.getString(R.string.act_pasajero_obligatorio), toast());
        escribir(visita, R.id.as_edt_tres, "+51944433322");
        clic(visita.findViewById(R.id.as_btn_aceptar));
        volver(activity, visita);
        pedir(activity);
        assertEquals("Rosa Vega", activity.beanServicioDetalle.getPasajero());
        assertEquals("+51944433322", activity.beanServicioDetalle.getTelefono());
        // A value of 1 marks the passenger as a visitor.
        assertEquals(1, activity.beanServicioDetalle.getI040_Visita());
    }

    @Test
    public void d8CentroDeCostoYD12PagaUnaPersonaDeLaEmpresa() throws Exception {
        ActServiceDetailNewV3 activity = abrir("carlos@empresa.pe");
        clic(activity.lytCentroCosto);
        ActCentroCosto centroCosto = abrirSiguiente(activity, ActCentroCosto.class);
        // The cost-centre screen shows the current code CC01; choosing row 1 switches the request
        // to code CC02 with id 2.
        assertEquals("Centro de costo actual: CC01", texto(centroCosto, R.id.as_txv_detalle));
        fila(centroCosto, 1);
        volver(activity, centroCosto);
        // la empresa paga segun quien lo pide: se elige en su pantalla
        clic(activity.btnPedirTaxi);
        boton(R.id.dp_viewCliente);
        ActPriceData price = abrirSiguiente(activity, ActPriceData.class);
        fila(price, 0);
        volver(activity, price);
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
        assertEquals("CC02", activity.beanServicioDetalle.getCentroCostoCodigo());
        assertEquals(2, activity.beanServicioDetalle.getIdCentroCosto());
        assertEquals("Lucía Torres", activity.beanServicioDetalle.getBeanPrice().getClienteEncargo());
    }

    @Test
    public void d7PasajeroDeLaEmpresaYD12PagaUnaOficina() throws Exception {
        ActServiceDetailNewV3 activity = abrir("carlos@empresa.pe");
        clic(activity.viewPasajero);
        boton(R.id.dlg_view_empresa);
        ActPasajeroEmpresa pasajero = abrirSiguiente(activity, ActPasajeroEmpresa.class);
        fila(pasajero, 0);
        volver(activity, pasajero);
        clic(activity.btnPedirTaxi);
        // dp_viewEmpresa opens the same screen listing an office; choosing it sets price type 2,
        // the passenger picked earlier gives name and phone, and the cost centre stays CC01.
        boton(R.id.dp_viewEmpresa);
        ActPriceData price = abrirSiguiente(activity, ActPriceData.class);
        assertEquals("Oficina: Gerencia", texto(price, R.id.as_txv_detalle));
        fila(price, 0);
        volver(activity, price);
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
        assertEquals("Lucía Torres", activity.beanServicioDetalle.getPasajero());
        assertEquals("+51955511122", activity.beanServicioDetalle.getTelefono());
        assertEquals("CC01", activity.beanServicioDetalle.getCentroCostoCodigo());
        assertEquals(2, activity.beanServicioDetalle.getBeanPrice().getTipoPrice());
    }

    @Test
    public void d10ConCamposDinamicosPideSusDatosAntesDeRegistrar() throws Exception {
        ActLogin login = ActLoginTest.abrir(ActLogin.class, new Intent(app, ActLogin.class));
        ActLoginTest.ingresar(login, R.id.btn_login_ingresar, "luis@minera.pe", "minera123");
        // This user's dynamic fields arrive with the master data at login, so the test logs in and
        // waits for the start screen before opening the detail without an email.
        ActLoginTest.abierta(login, ActServiceBeforeCreateNew.class); // sus campos llegan con los datos maestros del login
        ActServiceDetailNewV3 activity = abrir();
        clic(activity.btnPedirTaxi);
        // With dynamic fields pending, requesting opens ActCamposDinamicos before anything is
        // registered.
        ActCamposDinamicos campos = abrirSiguiente(activity, ActCamposDinamicos.class);
        escribir(campos, R.id.acd_edt_campo, "Reunión");
        ((Spinner) campos.findViewById(R.id.acd_spn_campo)).setSelection(1);
        clic(campos.findViewById(R.id.acd_btn_continuar));
        volver(activity, campos);
        esperar(() -> activity.viewSearchDriver.getVisibility() == View.VISIBLE);
        assertEquals("Reunión", activity.beanServicioDetalle.getMotivoTraslado());
        // The typed text and the spinner's second option are serialized into campoXml as one campo
        // element per field in order, and the text field is also copied to motivoTraslado.
        assertEquals("<campos><campo nombre=\"motivo\">Reunión</campo><campo nombre=\"area\">ADM</campo></campos>",
                JsonParser.parseString(BeanMapper.toJson(activity.beanServicioDetalle)).getAsJsonObject().get("campoXml").getAsString());
    }

    @Test
    public void d15CambiaElOrigenOElDestinoEnLaPantallaQueLaAbrio() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // Reselecting the destination finishes the detail with RESULT_OK, the DESTINY marker and
        // the multi-destination list as JSON holding the coordinate checked below.
        clic(activity.lytReselectDestiny);
        assertTrue(activity.isFinishing());
        Intent resultado = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("DESTINY", resultado.getStringExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS"));
        assertTrue(resultado.getStringExtra("Extra_lista_multidestino").contains("-12.0464"));
        activity = abrir("ana@correo.pe");
        // Reselecting the origin returns ORIGIN along with the service bean, whose tipoServicio is
        // -1 in serialized form.
        clic(activity.lytReselectOrigin);
        resultado = shadowOf(activity).getResultIntent();
        assertEquals("ORIGIN", resultado.getStringExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS"));
        assertTrue(resultado.getStringExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_BEAN").contains("\"tipoServicio\":-1"));
    }

    /** Un servicio guardado como en curso con ese estado; abre el detalle, que lo revisa al volver. */
    private static ActServiceDetailNewV3 enCurso(int idServicio, int flagEstado) throws Exception {
        BeanServicioEnCurso servicio = new BeanServicioEnCurso();
        servicio.setIdServicio(idServicio);
        servicio.setFlagEstado(flagEstado);
        SDPreference.fnWrite(app, "ServicioCurso", BeanMapper.toJson(servicio));
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        // The detail checks the stored in-progress service when it opens, and waiting until
        // connection 1 exists means that check has begun.
        esperar(() -> activity.getHttpConexion(1) != null);
        return activity;
    }

    @Test
    public void d17AlVolverAbreLaPantallaDelEstadoDelServicio() throws Exception {
        ActServiceDetailNewV3 buscando = abrir("ana@correo.pe");
        pedir(buscando);
        // The new service id is read from key_beanGeneric, where the request's response is kept
        // under idservicio.
        int idServicio = Integer.parseInt(BeanMapper.fromJson(SDPreference.fnRead(app, "key_beanGeneric"), BeanGeneric.class).getValues().get("idservicio"));
        ActServiceDetailNewV3 activity = enCurso(idServicio, 4);
        // Flag 4 opens ActServiceProgress showing the arrival text; flag 14 opens ActCalificarV2
        // with the service total and finishes the detail.
        ActServiceProgress progreso = abrirSiguiente(activity, ActServiceProgress.class);
        assertTrue(texto(progreso, R.id.as_txv_detalle).endsWith(progreso.getString(R.string.act_service_progress_llego)));
        activity = enCurso(idServicio, 14);
        ActCalificarV2 resumen = abrirSiguiente(activity, ActCalificarV2.class);
        assertTrue(activity.isFinishing());
        assertTrue(texto(resumen, R.id.as_txv_detalle).contains("Total del servicio: S/ "));
        // el servicio 4990 ya termino: se califica, y calificado ya no se pide
        activity = enCurso(4990, 2);
        // Service 4990 with flag 2 opens the rating screen, which refuses zero stars with a toast,
        // accepts 4 stars, and then fnRateDriveRead becomes true.
        ActCalificar calificar = abrirSiguiente(activity, ActCalificar.class);
        clic(calificar.findViewById(R.id.as_btn_aceptar));
        assertEquals(calificar.getString(R.string.act_calificar_sin_estrellas), toast());
        ((RatingBar) calificar.findViewById(R.id.as_rtb_calificacion)).setRating(4f);
        clic(calificar.findViewById(R.id.as_btn_aceptar));
        esperar(() -> Util.fnRateDriveRead(app));
        // Once it has been rated, reopening with the same service clears ServicioCurso to an empty
        // string instead of asking again; service 123 with flag 2 is cleared as well.
        enCurso(4990, 2);
        assertEquals("", SDPreference.fnRead(app, "ServicioCurso"));
        // un servicio anulado deja de estar en curso
        enCurso(123, 2);
        assertEquals("", SDPreference.fnRead(app, "ServicioCurso"));
    }

    @Test
    public void d17ElConductorTerminaElViajeSeMuestraElResumenYLaCalificacionQuedaEnElServidor() throws Exception {
        // A two-second trip lets the server finish the trip within the test; limpiar removes the
        // property afterwards.
        System.setProperty("servidor.segundosViaje", "2");
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        pedir(activity);
        // Robolectric only records that the listener service was started, so it is built and
        // started here by hand.
        Robolectric.buildService(SrvListener.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        esperar(() -> {
            // Each poll advances the main looper by 250 ms so the listener's scheduled work runs
            // until the stored state reaches 14.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ActServiceProgress.fnServicioEnCurso(app).getFlagEstado() == 14;
        });
        // While the trip ran, the detail had started ActServiceProgress.
        assertEquals(ActServiceProgress.class.getName(), siguiente(activity).getComponent().getClassName());
        ActServiceDetailNewV3 alVolver = abrir("ana@correo.pe");
        esperar(() -> alVolver.getHttpConexion(1) != null);
        ActCalificarV2 resumen = abrirSiguiente(alVolver, ActCalificarV2.class);
        ((RatingBar) resumen.findViewById(R.id.as_rtb_calificacion)).setRating(5f);
        clic(resumen.findViewById(R.id.as_btn_aceptar));
        esperar(resumen::isFinishing);
        // calificado en el servidor, ya no esta en curso
        abrir("ana@correo.pe");
        // After the 5-star rating, opening the detail again leaves ServicioCurso empty.
        esperar(() -> SDPreference.fnRead(app, "ServicioCurso").isEmpty());
    }

    @Test
    public void laTarjetaSeRegistraSoloSiLaPasarelaLaAprueba() throws Exception {
        ActServiceDetailNewV3 activity = abrir("ana@correo.pe");
        tipoPago(activity, 3);
        ActMetodoPago metodoPago = abrirSiguiente(activity, ActMetodoPago.class);
        // With the gateway refusing, the card screen shows a toast and stays open; after
        // setAprobado(true), the same click finishes it.
        escribir(metodoPago, R.id.as_edt_uno, "4111 1111 1111 1111");
        escribir(metodoPago, R.id.as_edt_dos, "45678912");
        clic(metodoPago.findViewById(R.id.as_btn_aceptar));
        esperar(() -> "El servicio de pagos no aprobó el cobro de la tarjeta".equals(toast()));
        assertFalse(metodoPago.isFinishing());
        PasarelaPago.setAprobado(true);
        clic(metodoPago.findViewById(R.id.as_btn_aceptar));
        esperar(metodoPago::isFinishing);
        volver(activity, metodoPago);
        pedir(activity);
        // Payment type 7 and a token beginning with tok come from the card registered above.
        assertEquals(7, activity.beanServicioDetalle.getIdTipoPago());
        assertTrue(activity.beanServicioDetalle.getIdToken().startsWith("tok"));
    }

    @Test
    public void sinTelefonoPideCompletarElPerfil() throws Exception {
        ActServiceDetailNewV3 activity = abrir("rosa@correo.pe");
        // This user has no phone, so requesting asks to complete the profile and opens
        // ActEditarPerfil; the saved phone ends up on the current user held by ApplicationClass.
        clic(activity.btnPedirTaxi);
        boton(R.id.sd_db_btn_positivo);
        ActEditarPerfil perfil = abrirSiguiente(activity, ActEditarPerfil.class);
        escribir(perfil, R.id.as_edt_uno, "+51 999 888 777");
        clic(perfil.findViewById(R.id.as_btn_aceptar));
        assertTrue(perfil.isFinishing());
        assertEquals("+51 999 888 777", com.fenlero.client.ApplicationClass.getInstance().getCurrentUsuario().getCelular());
    }
}
