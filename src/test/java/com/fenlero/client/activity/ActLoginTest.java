/*
 * Robolectric tests of login, registration, password recovery, corporate access and the choose
 * screen, run against the stub ServidorTaxi and its stored users. Each test opens an activity with
 * abrir, types into fields and clicks views through small static helpers. It then waits with the
 * esperar-based helpers abierta, esperarToast and esperarDialogo, because server replies arrive on
 * another thread. Facebook and Google identities come from system properties, which limpiar clears
 * after each test along with a Facebook logout. Several helpers are package-private and static, so
 * other tests in the package can call them.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.http.HttpPeticion;
import pe.com.sietaxilogic.util.Enums;
import server.ServidorTaxi;

import static com.fenlero.client.Pruebas.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registro y recuperacion (JOBS L1-L11) contra el servidor de reemplazo (usuarios de stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
public class ActLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void iniciarServidor() {
        // This makes sure the stub server is up before each test, since
        // l1CampoVacioClaveErradaYCorreoDesconocido stops it partway through with detener.
        ServidorTaxi.iniciar();
    }

    @After
    public void limpiar() {
        // Clearing both identity properties and logging out keeps one test's sign-in identity from
        // reaching the next test.
        System.clearProperty(LoginManager.PROPIEDAD_IDENTIDAD);
        System.clearProperty(GoogleSignInActivity.PROPIEDAD_IDENTIDAD);
        LoginManager.getInstance().logOut();
    }

    static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // termina la animacion inicial
        return activity;
    }

    private ActLogin abrirLogin() {
        return abrir(ActLogin.class, new Intent(app, ActLogin.class));
    }

    static void escribir(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String texto(View vista) {
        return ((TextView) vista).getText().toString();
    }

    /** La pantalla que abrio la actividad (esperando la respuesta del servidor si hace falta). */
    static Intent abierta(Activity a, Class<?> clase) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] siguiente = new Intent[1];
        // Each poll takes one started intent off the shadow, and the first non-null one ends the
        // wait, so only the first screen started is checked.
        esperar(() -> (siguiente[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(clase.getName(), siguiente[0].getComponent().getClassName());
        return siguiente[0];
    }

    static void esperarToast(String texto) throws InterruptedException {
        esperar(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog esperarDialogo(int idVista) throws InterruptedException {
        // The latest dialog must contain the given view, so an earlier dialog of another kind does
        // not end the wait.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(idVista) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * ActLogin and ActLoginCorporativo share the email and password field ids, so this helper
     * serves both; only the button id differs.
     */
    static void ingresar(Activity a, int idBoton, String email, String clave) {
        escribir(a, R.id.edt_login_email, email);
        escribir(a, R.id.edt_login_contra, clave);
        click(a, idBoton);
    }

    @Test
    public void l1IngresoConCorreoGuardaUsuarioYMaestrosYAbreInicio() throws Exception {
        ActLogin a = abrirLogin();
        // These credentials belong to a user in the stub data. Success also saves the masters,
        // which shows as the LOGIN_FACEBOOK parameter reading 1.
        ingresar(a, R.id.btn_login_ingresar, "ana@correo.pe", "clave123");
        abierta(a, ActServiceBeforeCreateNew.class);
        assertEquals("Ana Rojas", ApplicationClass.getInstance().getCurrentUsuario().getNombreCompleto());
        assertEquals("1", new DaoMaestros(app).fnGetParameterFromMaster("LOGIN_FACEBOOK"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void l1CampoVacioClaveErradaYCorreoDesconocido() throws Exception {
        ActLogin a = abrirLogin();
        // An empty password is rejected locally with a dialog. The wrong password and the unknown
        // email reach the server and come back as toasts carrying its messages.
        ingresar(a, R.id.btn_login_ingresar, "ana@correo.pe", "");
        assertEquals(app.getString(R.string.mp_login_ingrese_datos), texto(esperarDialogo(android.R.id.message).findViewById(android.R.id.message)));
        ingresar(a, R.id.btn_login_ingresar, "ana@correo.pe", "otraclave");
        esperarToast("La contraseña es incorrecta");
        ingresar(a, R.id.btn_login_ingresar, "nadie@correo.pe", "clave123");
        esperarToast("Usuario no existe");
        ServidorTaxi.detener(); // el servidor no responde: se dice
        ingresar(a, R.id.btn_login_ingresar, "ana@correo.pe", "clave123");
        esperarToast(HttpPeticion.MENSAJE_SIN_CONEXION);
        // None of the four attempts opened a screen or left a current user.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ApplicationClass.getInstance().getCurrentUsuario());
    }

    @Test
    public void l2FacebookConocidoIngresaUnaSolaVez() throws Exception {
        // The identity property holds email, first name and last name separated by commas.
        System.setProperty(LoginManager.PROPIEDAD_IDENTIDAD, "ana@correo.pe,Ana,Rojas");
        ActLogin a = abrirLogin();
        click(a, R.id.btn_login_with_facebook);
        abierta(a, ActServiceBeforeCreateNew.class);
        // A further second of looper time must start nothing more, so a second opening of the main
        // screen would be caught here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void l2FacebookDesconocidoLlevaAlRegistroConSusDatos() throws Exception {
        // An email the stub server does not know makes the app offer registration in a dialog
        // instead of logging in.
        System.setProperty(LoginManager.PROPIEDAD_IDENTIDAD, "luis.fb@correo.pe,Luis,Paz");
        ActLogin a = abrirLogin();
        click(a, R.id.btn_login_with_facebook);
        AlertDialog dialogo = (AlertDialog) esperarDialogo(android.R.id.message);
        assertEquals(app.getString(R.string.mp_login_facebook), texto(dialogo.findViewById(android.R.id.message)));
        dialogo.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The registration screen is opened with the intent ActLogin started, so its extras carry
        // the Facebook data. The first and last names end up joined by a space.
        ActRegistroParticular r = abrir(ActRegistroParticular.class, abierta(a, ActRegistroParticular.class));
        assertEquals(View.VISIBLE, r.findViewById(R.id.registro_usuario).getVisibility());
        assertEquals("luis.fb@correo.pe", texto(r.findViewById(R.id.regp_edt_email)));
        assertEquals("Luis Paz", texto(r.findViewById(R.id.regp_edt_nombre)));
    }

    /**
     * txt_registrar opens the registration panel inside ActLogin itself. The repeated password is
     * a parameter so a test can break the match rule.
     */
    private void llenarRegistro(Activity a, String email, String repite) {
        click(a, R.id.txt_registrar);
        escribir(a, R.id.regp_edt_nombre, "Nuevo Cliente");
        escribir(a, R.id.regp_edt_email, email);
        escribir(a, R.id.regp_edt_telefono, "912345678");
        escribir(a, R.id.regp_edt_contra, "secreto1");
        escribir(a, R.id.regp_edt_rcontra, repite);
    }

    private void esperarBienvenidaYContinuar(Activity a, String email) throws InterruptedException {
        // The welcome dialog is found by its positive button id, and its message uses the
        // registered name.
        Dialog bienvenida = esperarDialogo(R.id.sd_db_btn_positivo);
        assertEquals("Bienvenido Nuevo Cliente", texto(bienvenida.findViewById(R.id.sd_db_txv_mensaje)));
        bienvenida.findViewById(R.id.sd_db_btn_positivo).performClick();
        abierta(a, ActServiceBeforeCreateNew.class);
        assertEquals(email, ApplicationClass.getInstance().getCurrentUsuario().getEmail());
    }

    @Test
    public void l3RegistroConUnaReglaRotaYLuegoBienDaLaBienvenida() throws Exception {
        // nanoTime gives a new email each run, so the registration does not collide with a user
        // created earlier on the same server.
        String email = "nuevo" + System.nanoTime() + "@correo.pe";
        ActLogin a = abrirLogin();
        llenarRegistro(a, email, "secreto2");
        click(a, R.id.regp_btn_reg);
        // Mismatched passwords are refused locally with a toast, before any server call.
        assertEquals(app.getString(R.string.msg_contrasena_no_coincide), ShadowToast.getTextOfLatestToast());
        escribir(a, R.id.regp_edt_rcontra, "secreto1");
        click(a, R.id.regp_btn_reg);
        esperarBienvenidaYContinuar(a, email);
        // The phone typed as 912345678 is stored as +51912345678, so the +51 prefix is added
        // between typing and storage.
        assertEquals("+51912345678", ServidorTaxi.iniciar().getDatos().buscarUsuario(email).get("celular").getAsString());
    }

    @Test
    public void l4RegistroConFacebookLlenaElCorreoDelRegistro() throws Exception {
        System.setProperty(LoginManager.PROPIEDAD_IDENTIDAD, "maria@correo.pe,Maria,Soto");
        ActLogin a = abrirLogin();
        click(a, R.id.txt_registrar);
        // The registration panel's Facebook button fills email and name, then disables the email
        // field so the Facebook address cannot be edited.
        click(a, R.id.regp_btn_reg_fb);
        esperar(() -> texto(a.findViewById(R.id.regp_edt_email)).equals("maria@correo.pe"));
        assertEquals("Maria Soto", texto(a.findViewById(R.id.regp_edt_nombre)));
        assertFalse(a.findViewById(R.id.regp_edt_email).isEnabled());
    }

    @Test
    public void l5FotoDelRegistroDelSelectorDeImagenes() throws Exception {
        Enums.EnumNexusClients.NEXUS_TAXI.setCodNexusClient(app, "TAXIDIRECTO"); // su registro pide foto
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.CAMERA)); // sin declararlo el telefono lo niega
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String email = "foto" + System.nanoTime() + "@correo.pe";
        ActLogin a = abrirLogin();
        llenarRegistro(a, email, "secreto1");
        click(a, R.id.regp_btn_reg);
        // Without a photo, registration is refused with a toast.
        assertEquals(app.getString(R.string.mp_reg_particular_foto_incorrect), ShadowToast.getTextOfLatestToast());
        click(a, R.id.arp_imv_camera);
        // The camera view starts an activity for result, and the test answers it with a 40x30
        // bitmap under the "data" extra as the picked image.
        Intent selector = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent foto = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, foto);
        click(a, R.id.regp_btn_reg);
        esperarBienvenidaYContinuar(a, email);
        // The stored user must have at least one image entry, which proves the photo reached the
        // server.
        assertTrue(ServidorTaxi.iniciar().getDatos().buscarUsuario(email).getAsJsonArray("image").size() > 0);
    }

    @Test
    public void l6RecuperarContrasena() throws Exception {
        ActLogin a = abrirLogin();
        // In recovery mode the screen reuses btn_login_ingresar as its send button; pressing it
        // with an empty email shows the ask-for-email dialog.
        click(a, R.id.btn_recuperar_contra);
        click(a, R.id.btn_login_ingresar);
        assertEquals(app.getString(R.string.mp_login_ingrese_email), texto(esperarDialogo(android.R.id.message).findViewById(android.R.id.message)));
        escribir(a, R.id.edt_login_email, "nadie@correo.pe");
        click(a, R.id.btn_login_ingresar);
        esperarToast("El correo nadie@correo.pe no está registrado");
        escribir(a, R.id.edt_login_email, "ana@correo.pe");
        click(a, R.id.btn_login_ingresar);
        esperarToast("Te enviamos un correo a ana@correo.pe para recuperar tu contraseña");
        // After a successful request the button text returns to login and the social login layout
        // is visible again, showing the screen left recovery mode.
        assertEquals(app.getString(R.string.mp_login_ingresar), texto(a.findViewById(R.id.btn_login_ingresar)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_lyt_rs).getVisibility());
    }

    @Test
    public void l7InstanciaOcultaSeGuardaReiniciaYSeMuestra() throws Exception {
        ActLogin a = abrirLogin();
        // The password is the current time formatted with the pattern yyyyhhMM, that is year, then
        // hour on the 12-hour clock, then month. It therefore changes every hour.
        ingresar(a, R.id.btn_login_ingresar, "root@soporte.example", DateFormat.format("yyyyhhMM", new Date()).toString());
        Dialog hoja = esperarDialogo(R.id.dlg_instancia_list);
        RecyclerView lista = hoja.findViewById(R.id.dlg_instancia_list);
        // The list has no real window, so it is measured and laid out by hand at 500 pixels.
        // Without a layout, findViewHolderForAdapterPosition finds no holder.
        lista.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        lista.layout(0, 0, 500, 500);
        // Position 1 is the entry that saves CERTIFICACION in PREF_KEY_INSTANCIA once the sheet is
        // confirmed.
        lista.findViewHolderForAdapterPosition(1).itemView.performClick();
        hoja.findViewById(R.id.sd_dbs_btn_positivo).performClick();
        assertEquals("CERTIFICACION", SDPreference.fnRead(app, "PREF_KEY_INSTANCIA"));
        // ActCloudSync is opened with FLAG_ACTIVITY_CLEAR_TASK so the app restarts; a fresh login
        // screen then shows the chosen instance name.
        assertTrue((abierta(a, ActCloudSync.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("CERTIFICACION", texto(abrirLogin().findViewById(R.id.aca_txvInstancia)));
    }

    @Test
    public void l8AccesosCorporativos() throws Exception {
        ActLogin a = abrirLogin();
        // Both corporate buttons are clicked on ActLogin itself. The registration then stores the
        // new user with tipoCliente C and hands its email to the corporate login.
        click(a, R.id.btn_login_corporativo);
        abierta(a, ActLoginCorporativo.class);
        click(a, R.id.btn_registro_corporativo);
        ActRegistroCorporativo r = abrir(ActRegistroCorporativo.class, abierta(a, ActRegistroCorporativo.class));
        String email = "corp" + System.nanoTime() + "@empresa.pe";
        escribir(r, R.id.arc_edt_nombre, "Eva Luna");
        escribir(r, R.id.arc_edt_email, email);
        escribir(r, R.id.arc_edt_contra, "empresa1");
        escribir(r, R.id.arc_edt_rcontra, "empresa1");
        click(r, R.id.arc_btn_registrar);
        // Corporate login is opened with the intent the registration started, so the email arrives
        // prefilled.
        ActLoginCorporativo c = abrir(ActLoginCorporativo.class, abierta(r, ActLoginCorporativo.class));
        assertEquals(email, texto(c.findViewById(R.id.edt_login_email)));
        assertEquals("C", ServidorTaxi.iniciar().getDatos().buscarUsuario(email).get("tipoCliente").getAsString());
    }

    @Test
    public void l9AtrasPideConfirmarYSale() throws Exception {
        ActLogin a = abrirLogin();
        // Back does not finish at once; it shows a confirm sheet whose message includes app_name,
        // and only accepting it finishes the activity.
        a.onBackPressed();
        Dialog hoja = esperarDialogo(R.id.sd_dialog_btn_aceptar);
        assertEquals(app.getString(R.string.msg_salir_aplicacion, app.getString(R.string.app_name)), texto(hoja.findViewById(R.id.sd_dialog_txt_mensaje)));
        assertFalse(a.isFinishing());
        hoja.findViewById(R.id.sd_dialog_btn_aceptar).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void l10IngresoCorporativoRecuperacionYAtras() throws Exception {
        ActLoginCorporativo c = abrir(ActLoginCorporativo.class, new Intent(app, ActLoginCorporativo.class));
        click(c, R.id.btn_recuperar_contra);
        // In recovery mode the password may be empty, and an unknown email gets the server's
        // not-registered toast.
        ingresar(c, R.id.btn_login_particular_ingresar, "nadie@empresa.pe", "");
        esperarToast("El correo nadie@empresa.pe no está registrado");
        c.onBackPressed(); // sale de recuperar
        ingresar(c, R.id.btn_login_particular_ingresar, "carlos@empresa.pe", "empresa123");
        abierta(c, ActServiceBeforeCreateNew.class);
        assertEquals("C", ApplicationClass.getInstance().getCurrentUsuario().getTipoCliente());
        // Back from corporate login, after signing in, leads to ActLogin.
        c.onBackPressed();
        abierta(c, ActLogin.class);
    }

    @Test
    public void l11ElegirCorreoAbreVerCorreoConElTelefonoYAtrasPideConfirmar() throws Exception {
        // ActChoose receives the phone as the "telefono" extra and passes it on to ActVerCorreo as
        // "telefono2".
        ActChoose a = abrir(ActChoose.class, new Intent(app, ActChoose.class).putExtra("telefono", "912345678"));
        click(a, R.id.correo_electronico);
        assertEquals("912345678", abierta(a, ActVerCorreo.class).getStringExtra("telefono2"));
        a.onBackPressed();
        esperarDialogo(R.id.sd_dialog_btn_aceptar);
        assertFalse(a.isFinishing());
    }

    /** El inicio de la version de un cliente con LOGIN_CHOOSE=true en su params.properties: ActSplash abre ActChoose. */
    private ActChoose abrirChooseDesdeElInicio() throws Exception {
        // A zip holds a copy of params.properties with LOGIN_CHOOSE turned on.
        // AssetManager.addAssetPath, reached through reflection, adds it to the app's assets
        // before the splash starts.
        File version = File.createTempFile("params", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(version))) {
            zip.putNextEntry(new ZipEntry("assets/params.properties"));
            zip.write(new String(app.getAssets().open("params.properties").readAllBytes(), StandardCharsets.UTF_8)
                    .replace("LOGIN_CHOOSE=false", "LOGIN_CHOOSE=true").getBytes(StandardCharsets.UTF_8));
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), version.getPath());
        ActSplash splash = abrir(ActSplash.class, new Intent(app, ActSplash.class));
        return abrir(ActChoose.class, abierta(splash, ActChoose.class));
    }

    @Test
    public void l11ElInicioAbreChooseSiElClienteLoPideYSigueConElCorreo() throws Exception {
        ActChoose choose = abrirChooseDesdeElInicio();
        click(choose, R.id.correo_electronico);
        ActVerCorreo verCorreo = abrir(ActVerCorreo.class, abierta(choose, ActVerCorreo.class));
        escribir(verCorreo, R.id.avc_edt_email, "nuevo@correo.pe");
        click(verCorreo, R.id.avc_btn_continuar);
        // The typed email travels to ActRegistroParticular as the "email" extra.
        assertEquals("nuevo@correo.pe", abierta(verCorreo, ActRegistroParticular.class).getStringExtra("email"));
    }

    @Test
    public void l12ChooseConFacebookDeUnClienteConocidoIngresa() throws Exception {
        System.setProperty(LoginManager.PROPIEDAD_IDENTIDAD, "ana@correo.pe,Ana,Rojas");
        ActChoose choose = abrirChooseDesdeElInicio();
        click(choose, R.id.btn_choose_facebook);
        abierta(choose, ActServiceBeforeCreateNew.class);
        assertEquals("Ana Rojas", ApplicationClass.getInstance().getCurrentUsuario().getNombreCompleto());
    }

    /** La pantalla de Google Sign-In que abrio ActChoose responde y devuelve su resultado. */
    private static void responderGoogle(ActChoose choose) {
        // GoogleSignInActivity runs with the same intent ActChoose started, and its result code
        // and data are handed back to ActChoose as the system would.
        Intent pedido = shadowOf(choose).getNextStartedActivity();
        Activity google = Robolectric.buildActivity(GoogleSignInActivity.class, pedido).setup().get();
        shadowOf(choose).receiveResult(pedido, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
    }

    @Test
    public void l12ChooseConGoogleCanceladoSeQuedaYConocidoIngresa() throws Exception {
        // With no Google identity property the sign-in ends with no new screen and no toast.
        // Setting a known email afterwards makes the same button log in.
        ActChoose choose = abrirChooseDesdeElInicio();
        click(choose, R.id.sign_in_button_google);
        responderGoogle(choose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        System.setProperty(GoogleSignInActivity.PROPIEDAD_IDENTIDAD, "carlos@empresa.pe,Carlos,Diaz");
        click(choose, R.id.sign_in_button_google);
        responderGoogle(choose);
        abierta(choose, ActServiceBeforeCreateNew.class);
        assertEquals("carlos@empresa.pe", ApplicationClass.getInstance().getCurrentUsuario().getEmail());
    }

    @Test
    public void l12ChooseConUnClienteDesconocidoMuestraElMensajeDelServidorYSeQueda() throws Exception {
        // An unknown Facebook email gets the server's "Usuario no existe" toast and ActChoose
        // stays open. ActLogin, by contrast, offers registration for an unknown email.
        System.setProperty(LoginManager.PROPIEDAD_IDENTIDAD, "nuevo@correo.pe,Nuevo,Cliente");
        ActChoose choose = abrirChooseDesdeElInicio();
        click(choose, R.id.btn_choose_facebook);
        esperarToast("Usuario no existe");
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertFalse(choose.isFinishing());
    }
}
