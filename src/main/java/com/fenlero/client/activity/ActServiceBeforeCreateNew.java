/*
 * Drives the trip-request screen: a MapView whose camera center, once it stops, is
 * reverse-geocoded into the origin; a search sheet whose favorites and results tabs share one
 * RecyclerView; a service-type list; and a fare request whose answer opens the detail screen.
 * Every network call reports back through subAccDesMensaje, keyed by the PROCESS_* ids. The fields
 * origen, destino, buscandoOrigen and the pending favorite carry state from a request to its
 * reply. origenElegido and secuenciaGeocodificacion keep late geocoding replies from overwriting a
 * searched origin, and favorites are reloaded from the local store on every resume and after every
 * save or delete.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterSearchAddressNew;
import com.fenlero.client.databinding.ActivityServiceBeforeCreateNewBinding;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.async.AsyncSearchAddressPlacePre;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanLocationPlaces;
import pe.com.sietaxilogic.bean.BeanMultiDestination;
import pe.com.sietaxilogic.bean.BeanPlaces;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanTipoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanDestinos;
import pe.com.sietaxilogic.bean.tarifav3.BeanRequestConsultarTarifa;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.dao.DaoTipoServicio;
import pe.com.sietaxilogic.http.HttpCalcularTarifaV3;
import pe.com.sietaxilogic.http.place.HttpDeleteFavoritos;
import pe.com.sietaxilogic.http.place.HttpGeoAutocomplete;
import pe.com.sietaxilogic.http.place.HttpSaveFavoritos;
import pe.com.sietaxilogic.listener.OnAsyncSearchAddressPlace;
import pe.com.sietaxilogic.listener.OnItemFavoritoListener;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;

/**
 * Pantalla principal (crear un servicio): el mapa con el punto de partida en el centro (su
 * direccion por geocodificacion inversa), el destino elegido por una busqueda de lugares en el
 * servidor o entre los favoritos, los tipos de servicio de los datos maestros y la tarifa; con la
 * tarifa abre ActServiceDetailNewV3, que puede devolver el pedido de cambiar el origen o el destino.
 */
public class ActServiceBeforeCreateNew extends SDCompactActivity implements OnMapReadyCallback {

    // Claves de proceso de las peticiones
    private static final int PROCESS_BUSCAR_LUGAR = 1;
    /**
     * These ids go with each request and come back as the id in subAccDesMensaje, so each must be
     * distinct.
     */
    private static final int PROCESS_GUARDAR_FAVORITO = 2;
    private static final int PROCESS_CALCULAR_TARIFA = 3;
    private static final int PROCESS_QUITAR_FAVORITO = 4;

    /**
     * onActivityResult ignores results carrying any other request code.
     */
    public static final int REQUEST_CODE_DETALLE_SERVICIO = 1;

    /** Centro del mapa sin ubicacion del telefono: Plaza Mayor de Lima. */
    private static final LatLng POSICION_INICIAL = new LatLng(-12.0453, -77.0311);
    /**
     * Used both when centering on the phone's position and when jumping to a searched origin.
     */
    private static final float ZOOM_MAPA = 16f;
    /**
     * Counted after trimming; a query like "ab" is refused locally with a toast and never sent.
     */
    private static final int MINIMO_LETRAS_BUSQUEDA = 3;
    /**
     * Tab indexes in afpTabs; the layout must define at least two tabs, because setup reads tab 1.
     */
    private static final int PESTANA_FAVORITOS = 0;
    private static final int PESTANA_RESULTADOS = 1;

    private ActivityServiceBeforeCreateNewBinding binding;
    /**
     * Null until onMapReady; every use outside the map callbacks checks for null first.
     */
    public GoogleMap mMap;

    /**
     * Both stay null until set. The fare request refuses to start while either one is null.
     */
    private BeanPlaces origen;
    private BeanPlaces destino;
    /** El origen vino de una busqueda: el centro del mapa no lo reemplaza hasta que el usuario mueva el mapa. */
    private boolean origenElegido = false;
    /** La busqueda del panel edita el origen (true) o el destino (false). */
    private boolean buscandoOrigen = false;
    /** Solo vale la ultima geocodificacion pedida. */
    private int secuenciaGeocodificacion = 0;

    /**
     * Rebuilt from DaoMaestros on every resume and after each favorite reply; shown through
     * adapterFavoritos.
     */
    private final List<BeanPlaces> listFavoritos = new ArrayList<>();
    /**
     * Emptied each time the sheet opens and replaced by every successful search.
     */
    private final List<BeanPlaces> listResultados = new ArrayList<>();
    private final List<BeanTipoServicio> listTipoServicio = new ArrayList<>();
    private AdapterSearchAddressNew adapterFavoritos;
    private AdapterSearchAddressNew adapterResultados;
    /**
     * Created in code and hosted as the pager's only page; switching tabs swaps its adapter.
     */
    private RecyclerView listaLugares;
    private AdapterTipoServicio adapterTipoServicio;
    /**
     * The first loaded type by default. The list highlights it by reference, so it must be an
     * element of listTipoServicio.
     */
    private BeanTipoServicio tipoServicioSeleccionado;
    /**
     * The last trimmed query, kept so the no-results toast can quote it.
     */
    private String textoBuscado = "";
    /**
     * Set before a save or delete request and read when its reply arrives, so only one favorite
     * change is tracked at a time.
     */
    private BeanFavorito favoritoPendiente;
    private BeanPlaces lugarFavoritoPendiente;

    /**
     * Builds the views through view binding, starts the MapView and requests the map
     * asynchronously, then wires lists, search and service types without waiting for the map, so
     * the sheet and the fare button work before the map is ready.
     */
    @Override
    protected void subSetControles() {
        binding = ActivityServiceBeforeCreateNewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Placeholder until the first geocoding reply sets the origin.
        binding.preServTxvDirOrigen.setText(R.string.vmr_buscando_ubicacion);
        // A MapView needs its host's lifecycle forwarded: onCreate here with no saved state, and
        // onResume, onPause and onDestroy in the overrides below.
        binding.asbcMapView.onCreate(null);
        binding.asbcMapView.getMapAsync(this);

        // Must run before subCargarTiposServicio, which notifies the type adapter created in
        // subConfigListas.
        subConfigListas();
        subConfigBusqueda();
        subCargarTiposServicio();

        // The continue area and the destination row open the sheet on the destination; the origin
        // row opens it on the origin.
        binding.asbcViewContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subAbrirBusqueda(false);
            }
        });
        binding.preServLytDirDestino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subAbrirBusqueda(false);
            }
        });
        binding.preServLytDirOrigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subAbrirBusqueda(true);
            }
        });
        binding.vmrViewDirectionOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subAbrirBusqueda(false);
                subMostrarPestana(PESTANA_FAVORITOS);
            }
        });
        // The fare button is disabled while its request runs and is enabled again in the reply.
        binding.preServBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpCalcularTarifa();
            }
        });
        // Recentering also releases a searched origin, so the next idle camera geocodes the new
        // center.
        binding.asbcPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCentrarEnUbicacion();
            }
        });
    }

    // region Mapa y punto de partida

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Kept in the field so search and centering can read the camera and move it.
        mMap = googleMap;
        // Only user gestures release a searched origin. Code moves, such as moveCamera in
        // subElegirLugar, keep the lock.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    origenElegido = false;
                }
            }
        });
        // Each time the camera stops, its center becomes the origin unless a searched origin is
        // locked.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (!origenElegido) {
                    subBuscarDireccionCentro();
                }
            }
        });
        // The first camera move fires the idle listener, which geocodes the initial origin.
        subCentrarEnUbicacion();
    }

    /** Centra el mapa en la ubicacion del telefono (la ultima conocida) o, sin ella, en la posicion inicial. */
    private void subCentrarEnUbicacion() {
        // Calls before onMapReady, such as an early tap on the position button, do nothing.
        if (mMap == null) {
            return;
        }
        origenElegido = false;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fnUbicacionTelefono(), ZOOM_MAPA));
    }

    /**
     * Tries GPS and then network last known fixes, without asking for a new fix. It falls back to
     * the fixed start point when permission is missing, when both fixes are null, or when the
     * lookup throws, which is logged.
     */
    private LatLng fnUbicacionTelefono() {
        try {
            if (checkPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location != null) {
                    return new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "fnUbicacionTelefono: " + e.getMessage());
        }
        return POSICION_INICIAL;
    }

    /**
     * Reverse-geocodes the camera center in the background. Each call takes a new sequence number,
     * and a reply is applied only if it is still the latest, no search has locked the origin
     * meanwhile and the activity is not finishing. Example: the camera stops at A (sequence 1),
     * then at B (sequence 2); if A's reply arrives last, 1 != 2, so it is dropped.
     */
    private void subBuscarDireccionCentro() {
        // Captured before the async call, so the request and the fallback coordinates refer to
        // this center even if the camera keeps moving.
        final CameraPosition posicion = mMap.getCameraPosition();
        final int secuencia = ++secuenciaGeocodificacion;
        new AsyncSearchAddressPlacePre(this, new OnAsyncSearchAddressPlace() {
            @Override
            public void onAsyncSearchAddressPlace(BeanLocationPlaces bData) {
                if (secuencia == secuenciaGeocodificacion && !origenElegido && !isFinishing()) {
                    subSetOrigen(fnLugarDeDireccion(bData));
                }
            }
        }, new BeanLocationPlaces(posicion.target.latitude, posicion.target.longitude)).execute(posicion);
    }

    /** El lugar de una direccion geocodificada; sin direccion, el punto del mapa con sus coordenadas. */
    private BeanPlaces fnLugarDeDireccion(BeanLocationPlaces bData) {
        // The reply's coordinates are kept either way; only the label and description depend on
        // whether an address came back.
        BeanPlaces lugar = new BeanPlaces();
        lugar.setLatitud(bData.getLatitud());
        lugar.setLongitud(bData.getLongitud());
        if (bData.getAddress() == null || bData.getAddress().trim().isEmpty()) {
            lugar.setNombre(getString(R.string.asbc_punto_mapa));
            // Example: with no address at latitude -12.1 and longitude -77.05, the description
            // reads "-12.10000, -77.05000"; Locale.US keeps the dot as decimal separator whatever
            // the device language.
            lugar.setDescripcion(String.format(Locale.US, "%.5f, %.5f", bData.getLatitud(), bData.getLongitud()));
        } else {
            lugar.setNombre(bData.getAddress());
            lugar.setDescripcion(bData.getAddressDesc() == null ? "" : bData.getAddressDesc());
        }
        return lugar;
    }

    /**
     * Writes the place to both the main card and the sheet's confirmed-origin row, so the two
     * always show the same origin.
     */
    private void subSetOrigen(BeanPlaces lugar) {
        origen = lugar;
        binding.preServTxvDirOrigen.setText(lugar.getNombre());
        binding.preServTxvDirOrigenTwo.setText(lugar.getDescripcion());
        binding.edtOriginAddress.setText(lugar.getNombre());
        binding.txvDescripcionOrigin.setText(lugar.getDescripcion());
    }

    /**
     * Same as subSetOrigen for the destination: main card and the sheet's confirmed-destination
     * row.
     */
    private void subSetDestino(BeanPlaces lugar) {
        destino = lugar;
        binding.preServTxvDirDestino.setText(lugar.getNombre());
        binding.preServTxvDirDestinoTwo.setText(lugar.getDescripcion());
        binding.edtAddressDestiny.setText(lugar.getNombre());
        binding.txvDescripciondestino.setText(lugar.getDescripcion());
    }

    // endregion

    // region Busqueda de lugares

    private void subConfigListas() {
        // Both lists share these handlers. Whether a pick edits the origin or the destination
        // depends on buscandoOrigen, not on which list it came from.
        OnItemSelectedListener onLugar = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {
                subElegirLugar((BeanPlaces) object);
            }
        };
        OnItemFavoritoListener onFavorito = new OnItemFavoritoListener() {
            @Override
            public void onItemFavsNew(BeanPlaces beanPlaces, boolean favorito) {
                subCambiarFavorito(beanPlaces, favorito);
            }
        };
        adapterFavoritos = new AdapterSearchAddressNew(listFavoritos, onLugar, onFavorito);
        adapterResultados = new AdapterSearchAddressNew(listResultados, onLugar, onFavorito);
        // Una sola lista bajo las pestanas: la pestana elegida pone los favoritos o los resultados
        listaLugares = new RecyclerView(this);
        listaLugares.setLayoutManager(new LinearLayoutManager(this));
        // Starts on favorites, matching the tab that subAbrirBusqueda selects.
        listaLugares.setAdapter(adapterFavoritos);
        // One page only, the shared RecyclerView, so swiping never changes the list; tab selection
        // alone does.
        binding.afpViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(listaLugares);
                return listaLugares;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Only the results tab's text is set in code; the favorites tab keeps the text it already
        // has.
        binding.afpTabs.getTabAt(PESTANA_RESULTADOS).setText(R.string.asbc_resultados);
        binding.afpTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swapping the adapter of the single list is what switches the visible content
                // between favorites and results.
                listaLugares.setAdapter(tab.getPosition() == PESTANA_FAVORITOS ? adapterFavoritos : adapterResultados);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The type list is wired here so subCargarTiposServicio can notify its adapter.
        adapterTipoServicio = new AdapterTipoServicio();
        binding.preServTipoServRlist.setLayoutManager(new LinearLayoutManager(this));
        binding.preServTipoServRlist.setAdapter(adapterTipoServicio);
    }

    private void subMostrarPestana(int pestana) {
        // When the tab actually changes, TabLayout fires onTabSelected, which swaps the list
        // adapter.
        binding.afpTabs.selectTab(binding.afpTabs.getTabAt(pestana));
    }

    private void subConfigBusqueda() {
        // Shared by both search fields. The field that sent the search action decides whether the
        // results will edit the origin or the destination.
        TextView.OnEditorActionListener onBuscar = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    buscandoOrigen = v == binding.vmaEdtSearch;
                    subHttpBuscarLugares(v.getText().toString());
                    // Returning true consumes the search action; other keyboard actions pass
                    // through.
                    return true;
                }
                return false;
            }
        };
        binding.vmaEdtSearch.setOnEditorActionListener(onBuscar);
        binding.vmaEdtSearchDestino.setOnEditorActionListener(onBuscar);
        // Focus also switches which end is being edited, so tapping into a field before searching
        // is enough.
        binding.vmaEdtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) buscandoOrigen = true;
            }
        });
        binding.vmaEdtSearchDestino.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) buscandoOrigen = false;
            }
        });
        // The search icons first show the rows for their end, then search that field's current
        // text.
        binding.vmaIvAddressSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMostrarFilas(true);
                subHttpBuscarLugares(binding.vmaEdtSearch.getText().toString());
            }
        });
        binding.vmaIvAddressSearchV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMostrarFilas(false);
                subHttpBuscarLugares(binding.vmaEdtSearchDestino.getText().toString());
            }
        });
        // Tapping a confirmed row reopens the search rows with that end in edit mode.
        binding.vmaViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMostrarFilas(true);
            }
        });
        binding.vmaViewConfirmDestino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMostrarFilas(false);
            }
        });
        // Clear buttons only empty the text; the results already shown remain.
        binding.placeImbClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.vmaEdtSearch.setText("");
            }
        });
        binding.placeImbCleanV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.vmaEdtSearchDestino.setText("");
            }
        });
        binding.imgBakcPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCerrarBusqueda();
            }
        });
        // Fijar en el mapa (al editar el origen): el punto de partida vuelve a ser el centro del mapa
        binding.vmaBtnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCerrarBusqueda();
                // Only when the sheet was editing the origin. For the destination it just closes
                // the sheet.
                if (buscandoOrigen && mMap != null) {
                    origenElegido = false;
                    subBuscarDireccionCentro();
                }
            }
        });
    }

    /** Abre el panel de busqueda para el origen o el destino. */
    private void subAbrirBusqueda(boolean esOrigen) {
        // Each opening empties both queries and old results and lands on the favorites tab, then
        // shows the rows for the chosen end.
        binding.idSheetDirection.setVisibility(View.VISIBLE);
        binding.vmaEdtSearch.setText("");
        binding.vmaEdtSearchDestino.setText("");
        listResultados.clear();
        adapterResultados.notifyDataSetChanged();
        subMostrarPestana(PESTANA_FAVORITOS);
        subMostrarFilas(esOrigen);
    }

    /** La fila que se edita muestra su campo de busqueda; la otra, el lugar ya elegido. */
    private void subMostrarFilas(boolean esOrigen) {
        // Example: editing the destination with an origin already set hides the origin's search
        // field and shows its confirmed row, while the destination row shows its search field.
        // With no origin, both rows show search fields.
        buscandoOrigen = esOrigen;
        boolean origenConfirmado = !esOrigen && origen != null;
        boolean destinoConfirmado = esOrigen && destino != null;
        binding.vmaViewSearch.setVisibility(origenConfirmado ? View.GONE : View.VISIBLE);
        binding.vmaViewConfirm.setVisibility(origenConfirmado ? View.VISIBLE : View.GONE);
        binding.vmaViewSearchV2.setVisibility(destinoConfirmado ? View.GONE : View.VISIBLE);
        binding.vmaViewConfirmDestino.setVisibility(destinoConfirmado ? View.VISIBLE : View.GONE);
        EditText campo = esOrigen ? binding.vmaEdtSearch : binding.vmaEdtSearchDestino;
        // Focusing the field fires its focus listener, which sets buscandoOrigen to the same
        // value.
        campo.requestFocus();
    }

    private void subCerrarBusqueda() {
        // Hides the keyboard before hiding the sheet.
        keyboardHide();
        binding.idSheetDirection.setVisibility(View.GONE);
    }

    private void subHttpBuscarLugares(String texto) {
        // Trimmed first, so "  ab  " counts as 2 letters and is refused.
        textoBuscado = texto.trim();
        if (textoBuscado.length() < MINIMO_LETRAS_BUSQUEDA) {
            SDToast.showToastCustom(this, getString(R.string.asbc_ingrese_direccion));
            return;
        }
        // Sends the camera center, or the fixed start point before the map is ready, as the
        // reference position.
        LatLng cerca = mMap != null ? mMap.getCameraPosition().target : POSICION_INICIAL;
        new HttpGeoAutocomplete(this, textoBuscado, cerca.latitude, cerca.longitude,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_BUSCAR_LUGAR).execute();
    }

    /**
     * Marks each result's star by a name match against the stored favorites, then switches to the
     * results tab and hides the keyboard. An empty reply shows a toast quoting the query.
     */
    private void subMostrarResultados(List<BeanPlaces> lugares) {
        listResultados.clear();
        for (BeanPlaces lugar : lugares) {
            lugar.setFavorite(fnFavoritoDe(lugar) != null);
            listResultados.add(lugar);
        }
        adapterResultados.notifyDataSetChanged();
        subMostrarPestana(PESTANA_RESULTADOS);
        keyboardHide();
        if (listResultados.isEmpty()) {
            SDToast.showToastCustom(this, getString(R.string.asbc_sin_resultados, textoBuscado));
        }
    }

    /**
     * Picking an origin locks it and bumps the sequence so a geocoding reply already in flight is
     * dropped. The camera then moves there without re-geocoding, because the lock holds and the
     * move is not a gesture. If no destination exists yet, the sheet stays open on the
     * destination; otherwise, and after any destination pick, the sheet closes.
     */
    private void subElegirLugar(BeanPlaces lugar) {
        if (buscandoOrigen) {
            origenElegido = true;
            secuenciaGeocodificacion++;
            subSetOrigen(lugar);
            if (mMap != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lugar.getLatitud(), lugar.getLongitud()), ZOOM_MAPA));
            }
            if (destino == null) {
                subAbrirBusqueda(false);
                return;
            }
        } else {
            subSetDestino(lugar);
        }
        subCerrarBusqueda();
    }

    // endregion

    // region Favoritos

    private int fnIdCliente() {
        // Returns 0 without a signed-in user, so favorites are then read and saved under client 0.
        BeanClienteUsuario usuario = ApplicationClass.getInstance().getCurrentUsuario();
        return usuario == null ? 0 : usuario.getIdCliente();
    }

    /**
     * Rebuilds the favorites list from the local store, copying each stored origin into a place
     * whose star is on.
     */
    private void subCargarFavoritos() {
        listFavoritos.clear();
        for (BeanFavorito favorito : new DaoMaestros(this).fnAllFavoritos(fnIdCliente())) {
            BeanPlaces lugar = new BeanPlaces();
            lugar.setNombre(favorito.getNombreOrigen());
            lugar.setDescripcion(favorito.getDescripcionOrigen());
            lugar.setLatitud(favorito.getLatitudOrigen());
            lugar.setLongitud(favorito.getLongitudOrigen());
            lugar.setFavorite(true);
            listFavoritos.add(lugar);
        }
        adapterFavoritos.notifyDataSetChanged();
    }

    /** El favorito guardado con el nombre del lugar, o null. */
    private BeanFavorito fnFavoritoDe(BeanPlaces lugar) {
        // Matches on name, ignoring case; coordinates are not compared, and the first match is
        // returned. Reads the whole local store on every call.
        for (BeanFavorito favorito : new DaoMaestros(this).fnAllFavoritos(fnIdCliente())) {
            if (favorito.getNombreOrigen().equalsIgnoreCase(lugar.getNombre())) {
                return favorito;
            }
        }
        return null;
    }

    /** La estrella de un lugar: guarda o quita el favorito en el servidor. */
    private void subCambiarFavorito(BeanPlaces lugar, boolean favorito) {
        // Kept so the reply handler can name the place in its toast.
        lugarFavoritoPendiente = lugar;
        if (favorito) {
            BeanFavorito beanFavorito = new BeanFavorito();
            beanFavorito.setIdCliente(fnIdCliente());
            beanFavorito.setNombreOrigen(lugar.getNombre());
            beanFavorito.setDescripcionOrigen(lugar.getDescripcion());
            beanFavorito.setLatitudOrigen(lugar.getLatitud());
            beanFavorito.setLongitudOrigen(lugar.getLongitud());
            beanFavorito.setRuta(false);
            favoritoPendiente = beanFavorito;
            new HttpSaveFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_GUARDAR_FAVORITO).execute();
        } else {
            // Removal looks up the stored favorite by name. If there is none, no request is sent
            // and the favorites are only reloaded.
            favoritoPendiente = fnFavoritoDe(lugar);
            if (favoritoPendiente == null) {
                subCargarFavoritos();
                return;
            }
            new HttpDeleteFavoritos(this, favoritoPendiente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_QUITAR_FAVORITO).execute();
        }
    }

    /** Deja la estrella de los resultados como estan los favoritos guardados. */
    private void subRefrescarEstrellas() {
        // Runs after every save or delete reply, whether it succeeded or not, so every star ends
        // up matching the stored favorites.
        subCargarFavoritos();
        for (BeanPlaces lugar : listResultados) {
            lugar.setFavorite(fnFavoritoDe(lugar) != null);
        }
        adapterResultados.notifyDataSetChanged();
    }

    // endregion

    // region Tipos de servicio, tarifa y detalle del servicio

    private void subCargarTiposServicio() {
        // Reads the service types from the local master data on every call.
        listTipoServicio.clear();
        listTipoServicio.addAll(new DaoTipoServicio(this).fnAllTipoServicio());
        // With no stored types the section is hidden and nothing is selected, so the detail screen
        // gets -1 as the type.
        tipoServicioSeleccionado = listTipoServicio.isEmpty() ? null : listTipoServicio.get(0);
        binding.preServTipoServMain.setVisibility(listTipoServicio.isEmpty() ? View.GONE : View.VISIBLE);
        adapterTipoServicio.notifyDataSetChanged();
    }

    private void subHttpCalcularTarifa() {
        // The destination is checked first: without one, a toast appears and the destination
        // search opens. A missing origin means geocoding has not answered yet.
        if (destino == null) {
            SDToast.showToastCustom(this, getString(R.string.asbc_elija_destino));
            subAbrirBusqueda(false);
            return;
        }
        if (origen == null) {
            SDToast.showToastCustom(this, getString(R.string.vmr_buscando_ubicacion));
            return;
        }
        BeanClienteUsuario usuario = ApplicationClass.getInstance().getCurrentUsuario();
        BeanRequestConsultarTarifa request = new BeanRequestConsultarTarifa();
        request.setIdTipoServicio(-1);
        // Without a signed-in user, the client and company ids go as 0.
        request.setIdCliente(usuario == null ? 0 : usuario.getIdCliente());
        request.setIdEmpresa(usuario == null ? 0 : usuario.getIdEmpresa());
        request.setOrigenLatitud(origen.getLatitud());
        request.setOrigenLongitud(origen.getLongitud());
        request.setDestinoLatitud(destino.getLatitud());
        request.setDestinoLongitud(destino.getLongitud());
        request.setIdTipoPago(fnIdTipoPago());
        request.setListDestino(fnListaDestinos());
        request.setPorTiempo(false);
        request.setFechaServicio("");
        // Blocks duplicate requests; subAccDesMensaje enables it again in every outcome of this
        // process.
        binding.preServBtnContinue.setEnabled(false);
        new HttpCalcularTarifaV3(this, request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_CALCULAR_TARIFA).execute();
    }

    private int fnIdTipoPago() {
        List<BeanTipoPago> tiposPago = new DaoMaestros(this).fnAllTipoPago();
        // Takes the first stored payment type, or 1 when none is stored.
        return tiposPago.isEmpty() ? 1 : tiposPago.get(0).getIdTipoPago();
    }

    private ArrayList<BeanDestinos> fnListaDestinos() {
        // A one-element list with only the destination's coordinates. It is used in the fare
        // request and again as a detail extra.
        BeanDestinos beanDestino = new BeanDestinos();
        beanDestino.setDestinoLatitud(destino.getLatitud());
        beanDestino.setDestinoLongitud(destino.getLongitud());
        ArrayList<BeanDestinos> lista = new ArrayList<>();
        lista.add(beanDestino);
        return lista;
    }

    /** Abre el detalle del servicio con el viaje y la tarifa; el tipo de servicio elegido va primero. */
    private void subAbrirDetalleServicio(BeanResponseConsultarTarifaV3 tarifa) {
        // Moves the group whose first vehicle entry matches the selected service type to index 0.
        // This changes the response's own list before it is serialized. Example: groups for types
        // [2, 5, 7] with 5 selected become [5, 2, 7]; with no match, the order stays.
        if (tipoServicioSeleccionado != null) {
            List<BeanTarifaGrupoV3> grupos = tarifa.getListTarifaGrupo();
            for (int i = 0; i < grupos.size(); i++) {
                List<BeanRespConsTarifaTipoVehiculoServicio> tipos = grupos.get(i).getListTipoVehServicio();
                if (!tipos.isEmpty() && tipos.get(0).getIdTipoServicio() == tipoServicioSeleccionado.getIdTipoServicio()) {
                    grupos.add(0, grupos.remove(i));
                    break;
                }
            }
        }
        BeanClienteUsuario usuario = ApplicationClass.getInstance().getCurrentUsuario();
        BeanServicioDet servicio = new BeanServicioDet();
        // Without a user, the client, company and email fields are left unset.
        if (usuario != null) {
            servicio.setIdCliente(usuario.getIdCliente());
            servicio.setIdEmpresa(usuario.getIdEmpresa());
            servicio.setEmail(usuario.getEmail());
        }
        servicio.setIdCompany(ApplicationClass.getInstance().getGrupoNegocio());
        servicio.setDirOrigen(origen.getNombre());
        servicio.setOrigenLatitud(origen.getLatitud());
        servicio.setOrigenLongitud(origen.getLongitud());
        // The origin also travels as a location carrying its name and description.
        BeanLocationPlaces mOrigen = new BeanLocationPlaces(origen.getLatitud(), origen.getLongitud());
        mOrigen.setAddress(origen.getNombre());
        mOrigen.setAddressDesc(origen.getDescripcion());
        servicio.setMOrigen(mOrigen);
        servicio.setDirDestino(destino.getNombre());
        servicio.setDestinoLatitud(destino.getLatitud());
        servicio.setDestinoLongitud(destino.getLongitud());
        servicio.setIdTipoPago(fnIdTipoPago());
        servicio.setTipoServicio(tipoServicioSeleccionado == null ? -1 : tipoServicioSeleccionado.getIdTipoServicio());
        servicio.setKilometraje(tarifa.getKilometros());
        servicio.setTiempoViaje(tarifa.getTiempoViaje());

        Intent intent = new Intent(this, ActServiceDetailNewV3.class);
        // Service and fare go as JSON strings; the two descriptions go as plain text.
        intent.putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(servicio));
        intent.putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", BeanMapper.toJson(tarifa));
        intent.putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ORI", origen.getDescripcion());
        intent.putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_DES", destino.getDescripcion());
        // Sin paradas intermedias: la lista de multidestino va vacia y la de destinos con el destino
        intent.putExtra("lista_destino_v3", BeanMapper.toJson(new ArrayList<BeanMultiDestination>()));
        intent.putExtra("Extra_lista_multidestino", BeanMapper.toJson(fnListaDestinos()));
        // Whatever the detail screen returns is handled in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_DETALLE_SERVICIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the detail screen is handled; any other process value
        // is ignored as well.
        if (requestCode != REQUEST_CODE_DETALLE_SERVICIO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // El detalle pide cambiar el origen o el destino: se vuelve a elegir ese punto
        String proceso = data.getStringExtra("com.fenlero.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS");
        if ("ORIGIN".equals(proceso)) {
            subAbrirBusqueda(true);
        } else if ("DESTINY".equals(proceso)) {
            subAbrirBusqueda(false);
        }
    }

    // endregion

    @Override
    @SuppressWarnings("unchecked")
    public void subAccDesMensaje(long id) {
        // One callback for every request started here, with the PROCESS_* key as id. Both OK_MSG
        // and OK_NOMSG count as success.
        ConfiguracionLib.EnumServerResponse resultado = getIdHttpResultado(id);
        boolean ok = resultado == ConfiguracionLib.EnumServerResponse.OK_MSG
                || resultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG;
        Object respuesta = getHttpConexion(id).getHttpResponseObject();
        switch ((int) id) {
            case PROCESS_BUSCAR_LUGAR:
                if (ok) {
                    // The reply object is cast to a list of places, so this process must return
                    // that type.
                    subMostrarResultados((List<BeanPlaces>) respuesta);
                }
                break;
            case PROCESS_GUARDAR_FAVORITO:
                if (ok) {
                    // The server's generic value is parsed as the new favorite's id, then stored
                    // locally with the favorite flag set.
                    favoritoPendiente.setIdClienteFavorito(Integer.parseInt(((BeanGeneric) respuesta).getValue()));
                    favoritoPendiente.setFavorito(true);
                    new DaoMaestros(this).fnGrabarFavorito(favoritoPendiente);
                    SDToast.showToastCustom(this, getString(R.string.mp_act_search_place_fav, lugarFavoritoPendiente.getNombre()));
                }
                // Runs whether the save worked or not, so after a failed save the star returns to
                // what is stored.
                subRefrescarEstrellas();
                break;
            case PROCESS_QUITAR_FAVORITO:
                if (ok) {
                    // Deletes the local copy by the id returned when it was saved.
                    new DaoMaestros(this).fnBorrarFavorito(favoritoPendiente.getIdClienteFavorito());
                    SDToast.showToastCustom(this, getString(R.string.asbc_favorito_quitado, lugarFavoritoPendiente.getNombre()));
                }
                subRefrescarEstrellas();
                break;
            case PROCESS_CALCULAR_TARIFA:
                // Enabled again before the result is checked, so every outcome lets the user
                // retry.
                binding.preServBtnContinue.setEnabled(true);
                BeanResponseConsultarTarifaV3 tarifa = (BeanResponseConsultarTarifaV3) respuesta;
                // A fare counts only with at least one group; an empty group list is treated like
                // a failure.
                if (ok && tarifa != null && !tarifa.getListTarifaGrupo().isEmpty()) {
                    subAbrirDetalleServicio(tarifa);
                } else if (getHttpResultado(id).isEmpty()) { // el mensaje de la peticion ya se mostro
                    SDToast.showToastCustom(this, tarifa != null && !tarifa.getResultado().isEmpty()
                            ? tarifa.getResultado() : getHttpResultado(id));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search sheet. Only with the sheet hidden does it leave the
        // screen.
        if (binding.idSheetDirection.getVisibility() == View.VISIBLE) {
            subCerrarBusqueda();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super, as the MapView lifecycle requires.
        binding.asbcMapView.onResume();
        subCargarFavoritos(); // tambien los guardados en el detalle del servicio
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity and destroyed before it, the reverse of the resume
        // order.
        binding.asbcMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        binding.asbcMapView.onDestroy();
        super.onDestroy();
    }

    /** Los tipos de servicio de los datos maestros; el elegido va resaltado. */
    private class AdapterTipoServicio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A plain anonymous holder: its views are looked up by id on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tipo_vehiculo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BeanTipoServicio tipo = listTipoServicio.get(position);
            TextView descripcion = holder.itemView.findViewById(R.id.itv_txv_descripcion);
            descripcion.setText(tipo.getDescripcion());
            // Reference comparison: the highlight works only while the selection is the same
            // object that is in listTipoServicio.
            descripcion.setTextColor(ContextCompat.getColor(ActServiceBeforeCreateNew.this,
                    tipo == tipoServicioSeleccionado ? R.color.colorPrimary : R.color.vista_texto));
            descripcion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the whole list so the old highlight clears. The choice is read only
                    // when the detail screen opens, not by the fare request.
                    tipoServicioSeleccionado = tipo;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listTipoServicio.size();
        }
    }
}
