/*
 * Sends the client's favourite as JSON to the list-favourites endpoint through HttpPeticion and
 * converts the reply into a list of BeanFavorito. A reply that is not a JSON array, or an error,
 * yields an empty list.
 */
package pe.com.sietaxilogic.http.place;

import android.content.Context;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.http.HttpPeticion;

/**
 * Los lugares favoritos del cliente en el servidor (BeanFavorito con idCliente); la respuesta es
 * la lista, ArrayList de BeanFavorito, vacia si no tiene ninguno o no hubo respuesta.
 */
public class HttpListarFavoritos extends HttpPeticion<ArrayList<BeanFavorito>> {

    @SuppressWarnings("unchecked")
    public HttpListarFavoritos(Context context, BeanFavorito beanFavorito,
                               ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        // ArrayList.class is raw, so it is cast through Class<?>. The BeanFavorito element type is
        // restored later by the TypeToken in fnConvertir.
        super(context, Configuracion.EnumUrl.LISTARFAVORITOS, BeanMapper.toJson(beanFavorito),
                (Class<ArrayList<BeanFavorito>>) (Class<?>) ArrayList.class, typeActivity, processKey);
    }

    @Override
    protected ArrayList<BeanFavorito> fnConvertir(String cuerpo) {
        // Una respuesta de error trae un objeto, no una lista
        if (!JsonParser.parseString(cuerpo).isJsonArray()) {
            return new ArrayList<>();
        }
        // Without the TypeToken, Gson could not know the elements are BeanFavorito.
        return BeanMapper.fromJson(cuerpo, new TypeToken<ArrayList<BeanFavorito>>() {}.getType());
    }

    @Override
    protected ArrayList<BeanFavorito> fnRespuestaError(String mensaje) {
        // The error text is dropped, so an error looks like a client with no favourites.
        return new ArrayList<>();
    }
}
