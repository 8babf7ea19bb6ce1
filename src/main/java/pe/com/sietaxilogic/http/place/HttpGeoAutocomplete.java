/*
 * Builds a place search from free text and a map point, sends it as JSON to the autocomplete
 * endpoint through HttpPeticion, and turns the reply into a list of BeanPlaces. The base class
 * only receives the raw ArrayList class, so fnConvertir supplies the element type. Both overrides
 * fall back to a new empty list.
 */
package pe.com.sietaxilogic.http.place;

import android.content.Context;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanLocationPlaces;
import pe.com.sietaxilogic.bean.BeanPlaces;
import pe.com.sietaxilogic.http.HttpPeticion;

/**
 * Busca lugares por texto (autocompletar) cerca de un punto del mapa. La peticion es un
 * BeanLocationPlaces (el texto en address, el punto en latitud y longitud); la respuesta es la
 * lista de lugares, ArrayList de BeanPlaces, vacia si no hay ninguno o no hubo respuesta.
 */
public class HttpGeoAutocomplete extends HttpPeticion<ArrayList<BeanPlaces>> {

    @SuppressWarnings("unchecked")
    public HttpGeoAutocomplete(Context context, String texto, double latitud, double longitud,
                               ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        // fnBusqueda is static because no instance member may be used in the arguments of a super
        // call.
        super(context, Configuracion.EnumUrl.GEOAUTOCOMPLETE, BeanMapper.toJson(fnBusqueda(texto, latitud, longitud)),
                (Class<ArrayList<BeanPlaces>>) (Class<?>) ArrayList.class, typeActivity, processKey);
    }

    private static BeanLocationPlaces fnBusqueda(String texto, double latitud, double longitud) {
        BeanLocationPlaces busqueda = new BeanLocationPlaces(latitud, longitud);
        // A null text becomes an empty search and outer spaces are dropped, so "  plaza " is sent
        // as "plaza".
        busqueda.setAddress(texto == null ? "" : texto.trim());
        return busqueda;
    }

    @Override
    protected ArrayList<BeanPlaces> fnConvertir(String cuerpo) {
        // Una respuesta de error trae un objeto, no una lista
        if (!JsonParser.parseString(cuerpo).isJsonArray()) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds BeanPlaces
        // elements instead of generic maps.
        return BeanMapper.fromJson(cuerpo, new TypeToken<ArrayList<BeanPlaces>>() {}.getType());
    }

    @Override
    protected ArrayList<BeanPlaces> fnRespuestaError(String mensaje) {
        // The message is ignored, so a failed call looks the same as a search with no results.
        return new ArrayList<>();
    }
}
