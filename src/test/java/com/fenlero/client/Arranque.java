/*
 * Runs the app inside Robolectric as an interactive, text-driven session. sesion starts
 * ServidorTaxi, opens the launcher activity and then loops over the commands read from stdin. In
 * each pass, orden applies one command, seguir advances the clock and follows the screens and
 * services that were started or finished, and imprimir prints the current screen. The pila and
 * codigosPedidos stacks are pushed and popped together in abrir and cerrarSiTermina. The top of
 * pila is always the screen that commands act on.
 */
package com.fenlero.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;



import server.ServidorTaxi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Arranca la aplicacion como lo haria un telefono, con Robolectric como anfitrion: inicia el
 * servidor de reemplazo, abre la actividad de inicio e imprime cada pantalla (ids y textos).
 * Ordenes por la entrada estandar: click ID [N], type ID TEXTO, back, screen, wait SEGUNDOS,
 * drag LAT LNG (arrastra el mapa), marker N (toca el marcador N), allow, deny, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    public static void main(String[] args) {
        // JUnitCore runs the single test method without a build tool, so the session can be
        // started from a terminal with stdin attached.
        Result resultado = JUnitCore.runClasses(Arranque.class);
        for (Failure falla : resultado.getFailures()) {
            System.err.println("La sesion se detuvo: " + falla.getTrace());
        }
        // Exit status is 0 only when the session test passed, and 1 otherwise.
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    /**
     * Controllers of the open screens; the top one is used by commands and printing.
     */
    private final Deque<ActivityController<? extends Activity>> pila = new ArrayDeque<>();
    /**
     * Request code of each open screen, or -1 when it was not started for a result. It always has
     * the same depth as pila.
     */
    private final Deque<Integer> codigosPedidos = new ArrayDeque<>();
    /**
     * Identity of the last toast printed, so each toast is reported once.
     */
    private CharSequence ultimoToast;
    /**
     * The last permission request answered with allow or deny, so imprimir stops listing it.
     */
    private ShadowActivity.PermissionsRequest respondido;
    /**
     * Started services by class, kept so a later stop can destroy the matching controller. A
     * second start of the same class replaces the entry.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> servicios = new HashMap<>();

    @Test
    public void sesion() throws Exception {
        ServidorTaxi.iniciar();
        Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // -1 marks the launcher screen as opened without a result request.
        abrir(inicio, -1);
        imprimir();
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
        String linea;
        // The loop ends when the stack is empty (the last screen closed), at end of input, or on
        // quit.
        while (!pila.isEmpty() && (linea = entrada.readLine()) != null) {
            // Splitting into at most three parts keeps spaces in typed text: "type campo hola
            // mundo" sets "hola mundo".
            String[] partes = linea.trim().split(" ", 3);
            try {
                if (!orden(partes)) {
                    break;
                }
            } catch (RuntimeException e) {
                // A bad command, a missing view or a wrong cast is printed and the session goes
                // on. Checked exceptions still end it.
                System.out.println("! " + e);
            }
            // Every command, even screen, is followed by one second of app time.
            seguir();
            imprimir();
        }
        System.out.println("== fin");
    }

    private boolean orden(String[] partes) throws Exception {
        // The loop guard in sesion keeps pila non-empty here.
        Activity actual = pila.peek().get();
        switch (partes[0]) {
            case "click":
                // Como un toque real: lo recibe la vista pulsable que contiene a la del id.
                View tocada = vista(partes[1], partes.length > 2 ? Integer.parseInt(partes[2]) : 1);
                // Climbs to the nearest clickable ancestor. It stops at a list row, because rows
                // are not clickable themselves and their list handles the tap.
                while (!tocada.isClickable() && tocada.getParent() instanceof View && !fnEsFilaDeLista(tocada)) {
                    tocada = (View) tocada.getParent();
                }
                if (fnEsFilaDeLista(tocada)) {
                    // Un toque en la fila de una lista la elige
                    AbsListView lista = (AbsListView) tocada.getParent();
                    int posicion = lista.getPositionForView(tocada);
                    // performItemClick calls the list's item listener with the row's position and
                    // adapter id.
                    lista.performItemClick(tocada, posicion, lista.getItemIdAtPosition(posicion));
                } else {
                    tocada.performClick();
                }
                break;
            case "type":
                View campo = vista(partes[1], 1);
                // A RatingBar takes the text as a number, so "type ID 4.5" sets 4.5 stars. Any
                // other view must be a TextView or the cast fails.
                if (campo instanceof RatingBar) {
                    ((RatingBar) campo).setRating(Float.parseFloat(partes[2]));
                } else {
                    ((TextView) campo).setText(partes.length > 2 ? partes[2] : "");
                }
                break;
            case "back":
                // An open dialog receives back before the screen does, as on a device.
                Dialog dialogo = dialogo();
                if (dialogo != null) {
                    dialogo.onBackPressed();
                } else {
                    actual.onBackPressed();
                }
                break;
            case "allow":
            case "deny":
                // Answers every permission of the current screen's latest request at once. With no
                // request pending, pedido is null and the failure is reported.
                ShadowActivity.PermissionsRequest pedido = shadowOf(actual).getLastRequestedPermission();
                int[] resultados = new int[pedido.requestedPermissions.length];
                java.util.Arrays.fill(resultados, partes[0].equals("allow")
                        ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (partes[0].equals("allow")) {
                    // Also granting at application level makes later checkSelfPermission calls see
                    // the permission.
                    shadowOf(actual.getApplication()).grantPermissions(pedido.requestedPermissions);
                }
                respondido = pedido;
                actual.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, resultados);
                break;
            case "screen":
                break;
            case "drag":
                // Moves the camera to the point as a user gesture. With no map on screen, mapa()
                // returns null and the command fails.
                mapa().simulateUserGesture(CameraUpdateFactory.newLatLng(
                        new LatLng(Double.parseDouble(partes[1]), Double.parseDouble(partes[2]))));
                break;
            case "marker":
                // N counts from 1, matching the numbers imprimir shows next to each marker.
                mapa().simulateMarkerClick(mapa().getMarkers().get(Integer.parseInt(partes[1]) - 1));
                break;
            case "wait":
                // The loop starts at 1 because sesion adds one second after every command: wait 3
                // runs two extra seconds here, three in total.
                for (int i = 1; i < Integer.parseInt(partes[1]); i++) {
                    seguir();
                }
                break;
            case "quit":
                return false;
            default:
                System.out.println("? click ID [N] | type ID TEXTO | back | screen | wait SEGUNDOS | drag LAT LNG | marker N | allow | deny | quit");
        }
        return true;
    }

    private static boolean fnEsFilaDeLista(View vista) {
        return !vista.isClickable() && vista.getParent() instanceof AbsListView;
    }

    /** La vista n-esima (desde 1) con el id, buscada primero en el dialogo abierto y luego en la pantalla. */
    private View vista(String nombre, int n) {
        Activity actual = pila.peek().get();
        // Names are looked up among the app's ids first, then android's, so platform ids such as
        // dialog buttons can be used.
        int id = actual.getResources().getIdentifier(nombre, "id", actual.getPackageName());
        if (id == 0) {
            id = actual.getResources().getIdentifier(nombre, "id", "android");
        }
        List<View> vistas = new ArrayList<>();
        Dialog dialogo = dialogo();
        // A showing dialog is searched first. The screen is searched only when the dialog has no
        // match.
        if (dialogo != null) {
            buscar(dialogo.getWindow().getDecorView(), id, vistas);
        }
        if (vistas.isEmpty()) {
            buscar(actual.getWindow().getDecorView(), id, vistas);
        }
        if (vistas.size() < n) {
            throw new IllegalArgumentException("no hay vista " + nombre + " " + n);
        }
        return vistas.get(n - 1);
    }

    private void buscar(View vista, int id, List<View> vistas) {
        // Only views actually shown count, so hidden views with the same id do not shift the index
        // N.
        if (vista.getId() == id && vista.isShown()) {
            vistas.add(vista);
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                buscar(((ViewGroup) vista).getChildAt(i), id, vistas);
            }
        }
    }

    /** El mapa de la pantalla (el de reemplazo de Google Maps), o null si no tiene. */
    private GoogleMap mapa() {
        Activity actual = pila.peek().get();
        GoogleMap[] mapa = new GoogleMap[1];
        List<View> vistas = new ArrayList<>();
        buscarMapas(actual.getWindow().getDecorView(), vistas);
        // Each MapView and SupportMapFragment is asked for its map. The callbacks run only when
        // the looper idles below, and the last one to run wins.
        for (View vista : vistas) {
            ((MapView) vista).getMapAsync(m -> mapa[0] = m);
        }
        if (actual instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) actual).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SupportMapFragment) {
                    ((SupportMapFragment) fragment).getMapAsync(m -> mapa[0] = m);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return mapa[0];
    }

    private void buscarMapas(View vista, List<View> vistas) {
        if (vista instanceof MapView) {
            vistas.add(vista);
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                buscarMapas(((ViewGroup) vista).getChildAt(i), vistas);
            }
        }
    }

    private Dialog dialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is considered, and only while it is showing.
        return dialogo != null && dialogo.isShowing() ? dialogo : null;
    }

    private void abrir(Intent intent, int codigo) throws Exception {
        // The intent must name its component; the class is loaded by that name.
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        codigosPedidos.push(codigo);
        // setup() takes the new screen through create, start and resume, so it is visible before
        // it is printed.
        pila.push(Robolectric.buildActivity(clase, intent).setup());
        // Following straight away handles screens that open another screen or finish while being
        // created.
        seguir();
    }

    /** Deja correr el trabajo pendiente y sigue a las pantallas que se abren o se cierran. */
    private void seguir() throws Exception {
        // Un segundo del reloj de la aplicacion, con tiempo real para las respuestas del servidor.
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 50 ms advance the main looper by one second. The matching real
            // sleeps let worker threads, such as server calls, finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Runs anything those posts queued for the current moment.
        shadowOf(Looper.getMainLooper()).idle();
        // Los servicios que las pantallas inician o detienen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> clase = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            // startCommand(0, 1) passes no flags and start id 1.
            servicios.put(clase, Robolectric.buildService(clase, i).create().startCommand(0, 1));
        }
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> servicio = servicios.remove(Class.forName(i.getComponent().getClassName()));
            if (servicio != null) {
                servicio.destroy();
            }
        }
        Activity actual = pila.peek().get();
        // A start for a result is taken before a plain start. Intents without a component, such as
        // implicit ones, are ignored.
        ShadowActivity.IntentForResult siguiente = shadowOf(actual).getNextStartedActivityForResult();
        Intent deAplicacion = shadowOf(actual.getApplication()).getNextStartedActivity();
        if (siguiente != null && siguiente.intent.getComponent() != null) {
            // The current screen is stopped, or removed if it also finished, before the new one is
            // pushed.
            cerrarSiTermina(actual);
            abrir(siguiente.intent, siguiente.requestCode);
        } else if (deAplicacion != null && deAplicacion.getComponent() != null) {
            cerrarSiTermina(actual);
            abrir(deAplicacion, -1);
        } else if (actual.isFinishing()) {
            cerrarSiTermina(actual);
        }
    }

    private void cerrarSiTermina(Activity actual) throws Exception {
        if (!actual.isFinishing()) {
            // A screen that only went to the background stays on the stack, paused and stopped.
            pila.peek().pause().stop();
            return;
        }
        ActivityController<? extends Activity> cerrada = pila.pop();
        // Popped together with the controller so the two stacks stay aligned.
        int codigo = codigosPedidos.pop();
        cerrada.pause().stop().destroy();
        System.out.println("== cerrada " + actual.getClass().getSimpleName());
        if (!pila.isEmpty()) {
            Activity anterior = pila.peek().get();
            if (codigo >= 0) {
                // A result is delivered only when the closed screen was opened for one.
                shadowOf(anterior).receiveResult(actual.getIntent(), shadowOf(actual).getResultCode(),
                        shadowOf(actual).getResultIntent());
            }
            if (anterior.isFinishing()) {
                // A finished previous screen is closed too, so a chain of finishing screens
                // unwinds in one pass.
                cerrarSiTermina(anterior);
            } else {
                // Resuming may start new screens or new work, so seguir runs again before
                // returning.
                pila.peek().restart().start().resume();
                seguir();
            }
        }
    }

    private void imprimir() {
        if (pila.isEmpty()) {
            return;
        }
        Activity actual = pila.peek().get();
        System.out.println("== pantalla " + actual.getClass().getSimpleName());
        imprimir(actual.getWindow().getDecorView(), "  ");
        Dialog dialogo = dialogo();
        if (dialogo != null) {
            System.out.println("== dialogo");
            imprimir(dialogo.getWindow().getDecorView(), "  ");
        }
        GoogleMap mapa = mapa();
        if (mapa != null) {
            StringBuilder marcadores = new StringBuilder();
            int n = 0;
            for (Marker marcador : mapa.getMarkers()) {
                // Markers are numbered from 1 in the map's order; these are the numbers the marker
                // command expects.
                marcadores.append(" ").append(++n).append(":").append(marcador.getPosition());
            }
            System.out.println("== mapa: centro " + mapa.getCameraPosition().target + ", " + mapa.getPolylines().size()
                    + " rutas, marcadores" + marcadores);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared by identity, so the same toast object prints only once, while the same text in
        // a new toast prints again.
        if (toast != null && toast != ultimoToast) {
            System.out.println("== mensaje: " + toast);
            ultimoToast = toast;
        }
        ShadowActivity.PermissionsRequest pedido = shadowOf(actual).getLastRequestedPermission();
        // Listed until allow or deny answers that same request.
        if (pedido != null && pedido != respondido) {
            System.out.println("== permisos pedidos (allow / deny): " + String.join(", ", pedido.requestedPermissions));
        }
    }

    private void imprimir(View vista, String sangria) {
        // An invisible or gone view is skipped along with all its children.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (vista.getId() != View.NO_ID) {
            try {
                // Ids created at run time have no entry name and throw, so such views print
                // without an id.
                id = " #" + vista.getResources().getResourceEntryName(vista.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String texto = "";
        if (vista instanceof TextView) {
            TextView textView = (TextView) vista;
            texto = " \"" + textView.getText() + "\"";
            // An empty EditText shows its hint in brackets instead of empty quotes.
            if (vista instanceof EditText && textView.getText().length() == 0 && textView.getHint() != null) {
                texto = " [" + textView.getHint() + "]";
            }
        }
        if (!id.isEmpty() || !texto.isEmpty()) {
            System.out.println(sangria + vista.getClass().getSimpleName() + id + texto);
        }
        if (vista instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) vista;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                // Views printed with neither id nor text add no indent, so a child sits two spaces
                // to the right of its nearest printed ancestor.
                imprimir(grupo.getChildAt(i), id.isEmpty() && texto.isEmpty() ? sangria : sangria + "  ");
            }
        }
    }
}
