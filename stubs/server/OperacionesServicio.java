/*
 * Operations of the server replacement (stubs/server) for taxi services: the fare of a route
 * (from the distance between its points and the fare table in data/tarifas.json), registering a
 * service, its state, cancelling it, and saving a favourite place. Dispatching a real driver is
 * not possible here: a stand-in driver takes every new service when tarifas.json says
 * "conductorAcepta" (the system property servidor.conductorAcepta overrides it). Services live in
 * memory while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.ServidorTaxi.Respuesta;

class OperacionesServicio {

    /** Estados de un servicio guardado. */
    static final int ESTADO_BUSCANDO = 1;
    static final int ESTADO_ASIGNADO = 2;
    static final int ESTADO_RESERVADO = 3;
    static final int ESTADO_ANULADO = 10;

    private static final double RADIO_TIERRA_KM = 6371.0;

    private final DatosServidor datos;
    private final JsonObject tarifas;
    private final Map<Integer, JsonObject> servicios = new ConcurrentHashMap<>();
    private int ultimoIdServicio = 5000;

    private OperacionesServicio(DatosServidor datos, JsonObject tarifas) {
        this.datos = datos;
        this.tarifas = tarifas;
    }

    static void registrar(ServidorTaxi servidor, Path carpetaDatos) {
        JsonObject tarifas;
        try {
            tarifas = JsonParser.parseString(new String(Files.readAllBytes(carpetaDatos.resolve("tarifas.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("No se pudo leer tarifas.json: " + e.getMessage(), e);
        }
        OperacionesServicio operaciones = new OperacionesServicio(servidor.getDatos(), tarifas);
        servidor.registrar("servicio/CalcularTarifaV3", operaciones::calcularTarifa);
        servidor.registrar("servicio/GuardarServicio_ex2", operaciones::guardarServicio);
        servidor.registrar("servicio/VerificarEstadoServicio", operaciones::verificarEstado);
        servidor.registrar("servicio/AnularServicio", operaciones::anularServicio);
        servidor.registrar("place/SaveFavoritos", operaciones::guardarFavorito);
    }

    private static double fnNumero(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor == null || valor.isJsonNull() ? 0d : valor.getAsDouble();
    }

    private static int fnEntero(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor == null || valor.isJsonNull() ? 0 : valor.getAsInt();
    }

    private static String fnTexto(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor == null || valor.isJsonNull() ? "" : valor.getAsString().trim();
    }

    private static boolean fnLogico(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor != null && !valor.isJsonNull() && valor.getAsBoolean();
    }

    // region Tarifa

    /**
     * Tarifa de la ruta (BeanRequestConsultarTarifa): la distancia es la suma de los tramos en
     * linea recta entre el origen y cada destino, por el factor de ruta; el tiempo sale de la
     * velocidad media. Por tipo de servicio: banderazo + km x porKm + minutos x porMinuto, con la
     * minima. idTipoServicio -1 pide todos los tipos. La ruta va como polilinea codificada.
     */
    private Respuesta calcularTarifa(JsonObject peticion) {
        List<double[]> puntos = new ArrayList<>();
        puntos.add(new double[]{fnNumero(peticion, "origenLatitud"), fnNumero(peticion, "origenLongitud")});
        JsonElement destinos = peticion.get("listDestino");
        if (destinos != null && destinos.isJsonArray() && destinos.getAsJsonArray().size() > 0) {
            for (JsonElement destino : destinos.getAsJsonArray()) {
                JsonObject d = destino.getAsJsonObject();
                puntos.add(new double[]{fnNumero(d, "destinoLatitud"), fnNumero(d, "destinoLongitud")});
            }
        } else if (fnNumero(peticion, "destinoLatitud") != 0d || fnNumero(peticion, "destinoLongitud") != 0d) {
            puntos.add(new double[]{fnNumero(peticion, "destinoLatitud"), fnNumero(peticion, "destinoLongitud")});
        }
        if (puntos.get(0)[0] == 0d && puntos.get(0)[1] == 0d) {
            JsonObject error = new JsonObject();
            error.addProperty("resultado", "El origen del servicio no es válido");
            return Respuesta.error(400, error, null);
        }

        double km = 0d;
        for (int i = 1; i < puntos.size(); i++) {
            km += fnDistanciaKm(puntos.get(i - 1), puntos.get(i));
        }
        km = km * fnNumero(tarifas, "factorRuta");
        int minutos = (int) Math.ceil(km / fnNumero(tarifas, "velocidadKmH") * 60d);
        int idTipoServicio = peticion.has("idTipoServicio") ? fnEntero(peticion, "idTipoServicio") : -1;

        JsonArray grupos = new JsonArray();
        for (JsonElement elemento : tarifas.getAsJsonArray("tipos")) {
            JsonObject tipo = elemento.getAsJsonObject();
            if (idTipoServicio != -1 && fnEntero(tipo, "idTipoServicio") != idTipoServicio) {
                continue;
            }
            double tarifa = Math.max(fnNumero(tipo, "minima"),
                    fnNumero(tipo, "banderazo") + km * fnNumero(tipo, "porKm") + minutos * fnNumero(tipo, "porMinuto"));
            JsonObject linea = new JsonObject();
            linea.addProperty("idTipoServicio", fnEntero(tipo, "idTipoServicio"));
            linea.addProperty("tipoServicio", fnTexto(tipo, "tipoServicio"));
            linea.addProperty("tarifa", String.format(Locale.US, "%.2f", tarifa));
            linea.addProperty("tarifaMostrar", String.format(Locale.US, "%.2f", tarifa));
            linea.addProperty("descuento", "0");
            linea.addProperty("tiempoViajeMostrar", minutos);
            JsonArray lineas = new JsonArray();
            lineas.add(linea);
            JsonObject grupo = new JsonObject();
            grupo.add("listTipoVehServicio", lineas);
            grupos.add(grupo);
        }
        if (grupos.size() == 0) {
            JsonObject error = new JsonObject();
            error.addProperty("resultado", "No hay tarifa para el tipo de servicio " + idTipoServicio);
            return Respuesta.error(404, error, null);
        }

        JsonObject respuesta = new JsonObject();
        respuesta.add("listTarifaGrupo", grupos);
        respuesta.addProperty("kilometros", Math.round(km * 10d) / 10d);
        respuesta.addProperty("tiempoViaje", minutos);
        respuesta.addProperty("tiempoMinimoReserva", fnEntero(tarifas, "tiempoMinimoReserva"));
        respuesta.addProperty("polyline", puntos.size() > 1 ? fnCodificarPolilinea(puntos) : "");
        respuesta.addProperty("conductoresCercanos", fnConductorAcepta());
        respuesta.add("values", new JsonObject());
        JsonObject aeropuerto = new JsonObject();
        aeropuerto.addProperty("aeropuertoOrigen", false);
        aeropuerto.addProperty("aeropuertoDestino", false);
        respuesta.add("aeropuerto", aeropuerto);
        respuesta.addProperty("resultado", "");
        return Respuesta.ok(respuesta);
    }

    private static double fnDistanciaKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * RADIO_TIERRA_KM * Math.asin(Math.sqrt(h));
    }

    /** Los puntos en el formato de polilinea codificada de Google (5 decimales). */
    static String fnCodificarPolilinea(List<double[]> puntos) {
        StringBuilder sb = new StringBuilder();
        long latAnterior = 0;
        long lonAnterior = 0;
        for (double[] punto : puntos) {
            long lat = Math.round(punto[0] * 1e5);
            long lon = Math.round(punto[1] * 1e5);
            fnCodificar(lat - latAnterior, sb);
            fnCodificar(lon - lonAnterior, sb);
            latAnterior = lat;
            lonAnterior = lon;
        }
        return sb.toString();
    }

    private static void fnCodificar(long valor, StringBuilder sb) {
        long v = valor < 0 ? ~(valor << 1) : valor << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    // endregion

    // region Servicios

    private boolean fnConductorAcepta() {
        String propiedad = System.getProperty("servidor.conductorAcepta");
        return propiedad != null ? Boolean.parseBoolean(propiedad) : fnLogico(tarifas, "conductorAcepta");
    }

    /**
     * Registra el servicio (BeanServicioDet). Un reintento trae el idServicio ya dado y lo vuelve a
     * usar. Una reserva queda reservada; un pedido al momento lo toma el conductor de prueba si
     * acepta. Responde un BeanGeneric con idservicio, conductoresnotificados, busquedaForzosa y los
     * contadores de la busqueda (segundos).
     */
    private Respuesta guardarServicio(JsonObject peticion) {
        if (fnEntero(peticion, "idCliente") <= 0) {
            return Respuesta.error(400, new JsonObject(), "El servicio no tiene cliente");
        }
        int idServicio = fnEntero(peticion, "idServicio");
        synchronized (this) {
            if (idServicio <= 0 || !servicios.containsKey(idServicio)) {
                idServicio = ++ultimoIdServicio;
            }
        }
        boolean reserva = fnLogico(peticion, "anticipada") && !fnLogico(peticion, "anticipadoAlMomento");
        boolean acepta = fnConductorAcepta();
        JsonObject servicio = peticion.deepCopy();
        servicio.addProperty("idServicio", idServicio);
        servicio.addProperty("estado", reserva ? ESTADO_RESERVADO : (acepta ? ESTADO_ASIGNADO : ESTADO_BUSCANDO));
        servicios.put(idServicio, servicio);

        JsonObject valores = new JsonObject();
        valores.addProperty("idservicio", String.valueOf(idServicio));
        valores.addProperty("conductoresnotificados", reserva || !acepta ? "" : "1");
        valores.addProperty("busquedaForzosa", "0");
        valores.addProperty("INTERVALO_CONTADOR", "5");
        valores.addProperty("CLIENTE_CONTADOR", "60");
        valores.addProperty("CONDUCTOR_CONTADOR", "30");
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("value", String.valueOf(idServicio));
        respuesta.add("values", valores);
        return Respuesta.ok(respuesta);
    }

    /** Estado del servicio (BeanVerificarTerminoServicio): "1" sigue activo, "3" ya termino o no existe. */
    private Respuesta verificarEstado(JsonObject peticion) {
        JsonObject servicio = servicios.get(fnEntero(peticion, "idServicio"));
        JsonObject respuesta = peticion.deepCopy();
        boolean activo = servicio != null && fnEntero(servicio, "estado") != ESTADO_ANULADO;
        respuesta.addProperty("resultado", activo ? "1" : "3");
        return Respuesta.ok(respuesta);
    }

    /** Anula el servicio (BeanEstadoServicio). */
    private Respuesta anularServicio(JsonObject peticion) {
        int idServicio = fnEntero(peticion, "idServicio");
        JsonObject servicio = servicios.get(idServicio);
        if (servicio == null) {
            return Respuesta.error(404, new JsonObject(), "El servicio " + idServicio + " no existe");
        }
        servicio.addProperty("estado", ESTADO_ANULADO);
        servicio.addProperty("motivoCancelacion", fnTexto(peticion, "motivoCancelacion"));
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("value", String.valueOf(idServicio));
        return Respuesta.ok(respuesta);
    }

    // endregion

    /** Guarda un lugar favorito del cliente (BeanFavorito); responde el id nuevo en value. */
    private Respuesta guardarFavorito(JsonObject peticion) {
        int idCliente = fnEntero(peticion, "idCliente");
        String nombre = fnTexto(peticion, "nombreOrigen");
        if (idCliente <= 0 || nombre.isEmpty()) {
            return Respuesta.error(400, new JsonObject(), "Faltan datos del favorito");
        }
        int id;
        synchronized (datos) {
            JsonArray favoritos = datos.tabla("FAVORITO");
            id = 0;
            for (JsonElement elemento : favoritos) {
                JsonObject favorito = elemento.getAsJsonObject();
                if (fnEntero(favorito, "idCliente") == idCliente && fnTexto(favorito, "nombreOrigen").equalsIgnoreCase(nombre)) {
                    return Respuesta.error(409, new JsonObject(), "El lugar ya está en sus favoritos");
                }
                id = Math.max(id, fnEntero(favorito, "idClienteFavorito"));
            }
            JsonObject favorito = peticion.deepCopy();
            favorito.addProperty("idClienteFavorito", id + 1);
            favorito.addProperty("favorito", true);
            favoritos.add(favorito);
        }
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("value", String.valueOf(id + 1));
        return Respuesta.ok(respuesta);
    }
}
