/*
 * Robolectric tests of the app's start chain. ActCloudSync stores server endpoints and opens
 * ActSplash, and ActSplash picks login or the main screen depending on whether a user is saved. A
 * denied permission ends in a dialog that closes the app, and a build with no client code routes
 * through ActCodigoDemo. Each test builds an activity, idles the main looper, then reads the
 * intents it started from its shadow. The remoteconfig.properties system property that one test
 * sets is cleared after every test.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlero.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.util.Enums;
import server.ServidorTaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActCloudSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void limpiar() {
        // Without this, the temp file path set in the first test would stay in the JVM and change
        // the endpoints other tests see.
        System.clearProperty("remoteconfig.properties");
    }

    private void concederPermisos() {
        // Granting everything ActCloudSync asks for lets it move past its permission request;
        // permisoDenegadoMuestraMensajeYCierra skips this call to reach the denial path.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private Activity iniciar(Class<? extends Activity> clase) {
        Activity activity = Robolectric.buildActivity(clase).setup().get();
        // Idling runs work posted during setup, such as starting the next activity, before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void inicioGuardaEndpointsDeRemoteConfigOLocalesYAbreSplashUnaVez() throws Exception {
        // The remote config file given through the system property holds only the
        // NXVDEMO_URL_SERVER key. The assertions below show key_UrlName takes that value, while
        // the other endpoint keys get values not found in the file.
        File remoteConfig = File.createTempFile("remoteconfig", ".properties");
        try (FileWriter writer = new FileWriter(remoteConfig)) {
            writer.write("NXVDEMO_URL_SERVER=http://127.0.0.1:9090/\n");
        }
        System.setProperty("remoteconfig.properties", remoteConfig.getPath());
        Enums.EnumNexusClients.NEXUS_TAXI.setCodNexusClient(app, "FENLERO");
        concederPermisos();

        Activity activity = iniciar(ActCloudSync.class);

        assertEquals("http://127.0.0.1:9090/", SDPreference.fnRead(app, "key_UrlName"));
        assertEquals("http://127.0.0.1:8089/", SDPreference.fnRead(app, "key_Server"));
        assertEquals("taxi", SDPreference.fnRead(app, "key_ServiceName"));
        assertEquals("key_pcCompany", SDPreference.fnRead(app, "key_ParameterConnection"));
        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActSplash.class.getName(), siguiente.getComponent().getClassName());
        // A second, empty poll proves the splash is started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAbreElLoginSinUsuarioYLaPantallaPrincipalConUsuario() {
        Activity splash = iniciar(ActSplash.class);
        // With no saved user the splash goes to login. Saving one through DaoMaestros then sends
        // the next splash to ActServiceBeforeCreateNew.
        assertEquals(ActLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The user is looked up in the stub server's data by email and converted to
        // BeanClienteUsuario through its JSON text.
        new DaoMaestros(app).fnGrabarClienteApp(BeanMapper.fromJson(ServidorTaxi.iniciar().getDatos()
                .buscarUsuario("ana@correo.pe").toString(), BeanClienteUsuario.class), null);
        splash = iniciar(ActSplash.class);
        assertEquals(ActServiceBeforeCreateNew.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permisoDenegadoMuestraMensajeYCierra() {
        Enums.EnumNexusClients.NEXUS_TAXI.setCodNexusClient(app, "FENLERO");
        Activity activity = iniciar(ActCloudSync.class);
        // The reply reuses the exact permission array the activity asked for, under request code
        // 100, and answers with a denial.
        String[] pedidos = shadowOf(activity).getLastRequestedPermission().requestedPermissions;

        activity.onRequestPermissionsResult(100, pedidos, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.mp_act_cloud_no_permisos), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // This drains every started intent and checks none names a component, so no screen is
        // opened before the user answers the dialog.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }

        // Only pressing the positive button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demoSinCodigoPideCodigoYSigueElInicio() {
        // Unlike the other startup tests, no client code is set here, so ActCloudSync sends the
        // user to ActCodigoDemo.
        concederPermisos();
        Activity cloud = iniciar(ActCloudSync.class);
        Intent siguiente = shadowOf(cloud).getNextStartedActivity();
        assertEquals(ActCodigoDemo.class.getName(), siguiente.getComponent().getClassName());

        Activity demo = iniciar(ActCodigoDemo.class);
        Button continuar = demo.findViewById(R.id.acd_btn_continuar);
        continuar.performClick();
        // An empty code only shows a toast and starts nothing.
        assertEquals(app.getString(R.string.act_codigo_demo_requerido), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(demo).getNextStartedActivity());

        ((EditText) demo.findViewById(R.id.acd_edt_codigo)).setText("fenlero");
        continuar.performClick();
        // The code is stored exactly as typed, lower case included, and the flow goes back to
        // ActCloudSync to run the startup again.
        assertEquals("fenlero", Enums.EnumNexusClients.NEXUS_TAXI.getCodNexusClient(app));
        assertEquals(ActCloudSync.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }
}
