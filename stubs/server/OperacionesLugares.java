/*
 * Operations of the server replacement (stubs/server) for places: the search of places by text
 * (autocomplete, on the places of data/lugares.json, nearest to the given point first), and
 * listing and removing a client's favourite places (saving one is place/SaveFavoritos in OperacionesServicio).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.ServidorTaxi.Respuesta;

import static server.ServidorTaxi.fnEntero;
import static server.ServidorTaxi.fnNumero;

class OperacionesLugares {

    /** Lugares que devuelve una busqueda como maximo. */
    static final int MAXIMO_LUGARES = 10;

    private final DatosServidor datos;

    private OperacionesLugares(DatosServidor datos) {
        this.datos = datos;
    }

    static void registrar(ServidorTaxi servidor) {
        OperacionesLugares operaciones = new OperacionesLugares(servidor.getDatos());
        servidor.registrar("place/GeoAutocomplete", operaciones::autocompletar);
        servidor.registrar("place/DeleteFavoritos", operaciones::quitarFavorito);
        servidor.registrar("place/ListarFavoritos", operaciones::listarFavoritos);
    }

    /**
     * Busqueda por texto (BeanLocationPlaces: el texto en address, el punto en latitud/longitud):
     * responde la lista de lugares como BeanPlaces (nombre; direccion y distrito en descripcion),
     * vacia si ninguno coincide.
     */
    private Respuesta autocompletar(JsonObject peticion) {
        JsonElement texto = peticion.get("address");
        JsonArray lugares = new JsonArray();
        for (JsonObject lugar : datos.buscarLugares(texto == null || texto.isJsonNull() ? "" : texto.getAsString(),
                fnNumero(peticion, "latitud"), fnNumero(peticion, "longitud"), MAXIMO_LUGARES)) {
            JsonObject place = new JsonObject();
            place.addProperty("nombre", lugar.get("nombre").getAsString());
            place.addProperty("descripcion", lugar.get("direccion").getAsString() + ", " + lugar.get("distrito").getAsString());
            place.add("latitud", lugar.get("latitud"));
            place.add("longitud", lugar.get("longitud"));
            place.addProperty("favorite", false);
            lugares.add(place);
        }
        return Respuesta.ok(lugares);
    }

    /** Los favoritos del cliente (BeanFavorito con idCliente): la lista de BeanFavorito, vacia si no tiene. */
    private Respuesta listarFavoritos(JsonObject peticion) {
        synchronized (datos) {
            return Respuesta.ok(datos.filasDelCliente("FAVORITO", fnEntero(peticion, "idCliente")).deepCopy());
        }
    }

    /** Quita el favorito (BeanFavorito con idClienteFavorito e idCliente); responde su id en value. */
    private Respuesta quitarFavorito(JsonObject peticion) {
        int idFavorito = fnEntero(peticion, "idClienteFavorito");
        int idCliente = fnEntero(peticion, "idCliente");
        synchronized (datos) {
            JsonArray favoritos = datos.tabla("FAVORITO");
            for (int i = 0; i < favoritos.size(); i++) {
                JsonObject favorito = favoritos.get(i).getAsJsonObject();
                if (fnEntero(favorito, "idClienteFavorito") == idFavorito && fnEntero(favorito, "idCliente") == idCliente) {
                    favoritos.remove(i);
                    JsonObject respuesta = new JsonObject();
                    respuesta.addProperty("value", String.valueOf(idFavorito));
                    return Respuesta.ok(respuesta);
                }
            }
        }
        return Respuesta.error(404, new JsonObject(), "El lugar no está en sus favoritos");
    }
}
