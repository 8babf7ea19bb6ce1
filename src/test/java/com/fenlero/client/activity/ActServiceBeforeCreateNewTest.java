/*
 * Drives the start screen under Robolectric from a fixed setup: the server is started, a client
 * with idCliente 1002 and one service type are stored in the local database, and the screen is
 * opened and left until its origin shows the map-centre address. The tests type into the
 * destination search field, click the search icon and read the results from the first child of the
 * ViewPager, through the helpers buscar, resultados and texto. One test follows a result into the
 * detail screen and back, one saves a favourite inside the detail screen and checks the list on
 * resume, and one checks an empty search.
 */
package com.fenlero.client.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.fenlero.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanTipoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.dao.DaoTipoServicio;
import server.ServidorTaxi;

import static com.fenlero.client.Pruebas.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inicio (JOBS H1): origen en el centro del mapa, destino buscado en el servidor, tarifa y detalle del servicio. */
@RunWith(RobolectricTestRunner.class)
public class ActServiceBeforeCreateNewTest {

    /**
     * Shared by the data-access objects in setup and by the intent that opens the screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned in abrir before every test, so no test sees a screen used by another.
     */
    private ActServiceBeforeCreateNew a;

    @Before
    public void abrir() throws Exception {
        // Started before the client and the screen exist, so the searches, favourite saves and
        // fare requests made later in each test can reach it.
        ServidorTaxi.iniciar();
        BeanClienteUsuario cliente = new BeanClienteUsuario();
        cliente.setIdCliente(1002);
        cliente.setIdEmpresa(20);
        cliente.setEmail("carlos@empresa.pe");
        // The client id stored here is the one later counted with fnAllFavoritos(1002).
        new DaoMaestros(app).fnGrabarClienteApp(cliente, null);
        BeanTipoServicio tipo = new BeanTipoServicio();
        tipo.setIdTipoServicio(2);
        tipo.setDescripcion("Taxi ejecutivo");
        // Service type 2 is stored so the detail check can expect 2 both in the service bean and
        // in the first vehicle type of the fare.
        new DaoTipoServicio(app).fnGrabarTipoServicio(Collections.singletonList(tipo));
        a = ActLoginTest.abrir(ActServiceBeforeCreateNew.class, new Intent(app, ActServiceBeforeCreateNew.class));
        // el punto de partida: la direccion del centro del mapa
        esperar(() -> texto(R.id.pre_serv_txv_dir_origen).equals("Jr. Junín 100, Cercado de Lima"));
    }

    @Test
    public void eligeDestinoGuardaFavoritoCotizaYAbreElDetalle() throws Exception {
        // Every test clicks this view first; only after it does buscar find the search field and
        // resultados find the results pager.
        a.findViewById(R.id.asbc_viewContinuar).performClick();
        buscar("kennedy");
        // Waiting for exactly one row means the term matched a single place, which getChildAt(0)
        // below relies on.
        esperar(() -> resultados().getChildCount() == 1);
        View fila = resultados().getChildAt(0);
        // The row shows the main address in upper case, while the destination field and the toast
        // show it in mixed case.
        assertEquals("PARQUE KENNEDY", ((TextView) fila.findViewById(R.id.iaf_txvAddressMain)).getText().toString());
        // la estrella guarda el favorito en el servidor y en la base local
        fila.findViewById(R.id.afmrs_lay_fav).performClick();
        // The save finishes asynchronously, so the test polls the local database until client 1002
        // has one favourite before checking the toast.
        esperar(() -> new DaoMaestros(app).fnAllFavoritos(1002).size() == 1);
        assertEquals("Parque Kennedy se guardó en sus favoritos.", ShadowToast.getTextOfLatestToast().toString());
        fila.performClick();
        assertEquals("Parque Kennedy", texto(R.id.pre_serv_txv_dir_destino));
        // Picking the row fills the destination and hides the direction sheet, closing the search.
        assertEquals(View.GONE, a.findViewById(R.id.id_sheet_direction).getVisibility());

        a.findViewById(R.id.pre_serv_btn_continue).performClick();
        // The detail screen is started for a result, so the test waits for a queued result intent
        // before taking it.
        esperar(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult detalle = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActServiceDetailNewV3.class.getName(), detalle.intent.getComponent().getClassName());
        // The extras are JSON strings turned back into beans with BeanMapper, so the check is on
        // the exact values the detail screen receives.
        BeanServicioDet servicio = BeanMapper.fromJson(detalle.intent.getStringExtra(
                "com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE"), BeanServicioDet.class);
        assertEquals("Jr. Junín 100, Cercado de Lima", servicio.getDirOrigen());
        assertEquals("Parque Kennedy", servicio.getDirDestino());
        assertEquals(2, servicio.getTipoServicio());
        BeanResponseConsultarTarifaV3 tarifa = BeanMapper.fromJson(detalle.intent.getStringExtra(
                "com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA"), BeanResponseConsultarTarifaV3.class);
        assertEquals(2, tarifa.getListTarifaGrupo().get(0).getListTipoVehServicio().get(0).getIdTipoServicio());

        // "cambiar destino" en el detalle vuelve a la busqueda del destino
        Intent cambio = new Intent().putExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS", "DESTINY");
        // Hands the DESTINY answer back as if the detail had finished with RESULT_OK; the screen
        // must reopen the direction sheet and the search view and put focus on the destination
        // field.
        shadowOf(a).receiveResult(detalle.intent, Activity.RESULT_OK, cambio);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_sheet_direction).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vma_viewSearch_v2).getVisibility());
        assertTrue(a.findViewById(R.id.vma_edtSearch_destino).hasFocus());
    }

    @Test
    public void elFavoritoGuardadoEnElDetalleEstaEnLaListaAlVolver() throws Exception {
        a.findViewById(R.id.asbc_viewContinuar).performClick();
        buscar("kennedy");
        esperar(() -> resultados().getChildCount() == 1);
        resultados().getChildAt(0).performClick();
        a.findViewById(R.id.pre_serv_btn_continue).performClick();
        esperar(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // Unlike the first test, this one actually launches the detail screen from the captured
        // intent.
        ActServiceDetailNewV3 detalle = ActLoginTest.abrir(ActServiceDetailNewV3.class, shadowOf(a).getNextStartedActivityForResult().intent);
        ActServiceDetailNewV3Test.clic(detalle.viewFavOrigen);
        ActServiceDetailNewV3Test.boton(android.R.id.button1);
        // The origin favourite control turning disabled is the sign that the save has finished.
        esperar(() -> !detalle.viewFavOrigen.isEnabled());
        detalle.finish();
        // The start screen is resumed by hand once the detail has finished, and the favourites
        // list is read after that resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a); // de vuelta al inicio
        a.findViewById(R.id.vmr_viewDirectionOrigin).performClick();
        // Clicking the origin shows the saved favourites, where exactly one item is expected.
        assertEquals(1, resultados().getAdapter().getItemCount());
    }

    @Test
    public void busquedaSinResultados() throws Exception {
        a.findViewById(R.id.asbc_viewContinuar).performClick();
        buscar("zzqqxx");
        // An empty search is reported only by a toast, so the test waits for any toast, then
        // checks its text and that the adapter holds nothing.
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No se encontraron lugares para «zzqqxx»", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(0, resultados().getAdapter().getItemCount());
    }

    /**
     * Fills the destination search field and clicks the search icon; callers do their own waiting
     * for results.
     */
    private void buscar(String texto) {
        ((TextView) a.findViewById(R.id.vma_edtSearch_destino)).setText(texto);
        a.findViewById(R.id.vma_ivAddressSearch_V2).performClick();
    }

    private RecyclerView resultados() {
        // Results are the first page of the ViewPager; the cast fails if that page is not a
        // RecyclerView.
        return (RecyclerView) ((ViewPager) a.findViewById(R.id.afp_viewPager)).getChildAt(0);
    }

    private String texto(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
