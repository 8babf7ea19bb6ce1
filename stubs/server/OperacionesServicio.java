/*
 * Operations of the server replacement (stubs/server) for taxi services: the fare of a route
 * (from the distance between its points and the fare table in data/tarifas.json), registering a
 * service, its state, cancelling it, and saving a favourite place. The fare says whether the
 * origin or a destination is an airport (a place marked "aeropuerto" in data/lugares.json).
 * Dispatching a real driver is not possible here: a stand-in driver (tarifas.json "conductor", at
 * a fixed point) is notified of a service requested within "busqueda".radioKm of it, and takes it
 * when tarifas.json says "conductorAcepta" (the system property servidor.conductorAcepta
 * overrides it); the search figures come from "busqueda". It ends the trip "segundosViaje"
 * seconds after taking it (servidor.segundosViaje overrides it); a finished service that the
 * client has not rated is closed "segundosCierre" seconds later. The client's rating is kept with
 * the service. Services live in
 * memory while the server runs (data/servicios.json holds those that exist at start). It also
 * holds the fare's night surcharge and the promotions a client activates with a code
 * (tarifas.json), and registers the billing stand-in (PasarelaPago).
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
import java.time.LocalTime;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.ServidorTaxi.Respuesta;

import static server.ServidorTaxi.fnEntero;
import static server.ServidorTaxi.fnLogico;
import static server.ServidorTaxi.fnNumero;
import static server.ServidorTaxi.fnTexto;

class OperacionesServicio {

    /** Estados de un servicio guardado. */
    static final int ESTADO_BUSCANDO = 1;
    static final int ESTADO_ASIGNADO = 2;
    static final int ESTADO_RESERVADO = 3;
    static final int ESTADO_ANULADO = 10;
    static final int ESTADO_TERMINADO = 14;

    private static final double RADIO_TIERRA_KM = 6371.0;
    private static final double RADIO_AEROPUERTO_KM = 1.5;

    private final DatosServidor datos;
    private final JsonObject tarifas;
    private final Map<Integer, JsonObject> servicios = new ConcurrentHashMap<>();
    private int ultimoIdServicio = 5000;
    /** Promociones activadas: id de activacion -> la promocion con el idCliente que la activo. */
    private final Map<Integer, JsonObject> activaciones = new ConcurrentHashMap<>();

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
        try {
            for (JsonElement servicio : JsonParser.parseString(new String(Files.readAllBytes(
                    carpetaDatos.resolve("servicios.json")), StandardCharsets.UTF_8)).getAsJsonArray()) {
                operaciones.servicios.put(fnEntero(servicio.getAsJsonObject(), "idServicio"), servicio.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("No se pudo leer servicios.json: " + e.getMessage(), e);
        }
        servidor.registrar("servicio/CalcularTarifaV3", operaciones::calcularTarifa);
        servidor.registrar("servicio/GuardarServicio_ex2", operaciones::guardarServicio);
        servidor.registrar("servicio/VerificarEstadoServicio", operaciones::verificarEstado);
        servidor.registrar("servicio/AnularServicio", operaciones::anularServicio);
        servidor.registrar("servicio/ConsultarEstadoServicio", operaciones::consultarEstado);
        servidor.registrar("servicio/CalificarServicio", operaciones::calificarServicio);
        servidor.registrar("promocion/ListarPromociones", operaciones::listarPromociones);
        servidor.registrar("promocion/ActivarPromocion", operaciones::activarPromocion);
        PasarelaPago.registrar(servidor);
        servidor.registrar("place/SaveFavoritos", operaciones::guardarFavorito);
    }

    // region Tarifa

    /**
     * Tarifa de la ruta (BeanRequestConsultarTarifa): la distancia es la suma de los tramos en
     * linea recta entre el origen y cada destino, por el factor de ruta; el tiempo sale de la
     * velocidad media. Por tipo de servicio: banderazo + km x porKm + minutos x porMinuto, con la
     * minima. idTipoServicio -1 pide todos los tipos. La ruta va como polilinea codificada. A la
     * hora del servicio (fechaServicio, o ahora) se aplica el recargo nocturno, y la promocion
     * activada del cliente (idPromoActivacion) va como descuento.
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
        JsonObject recargo = fnRecargo(fnTexto(peticion, "fechaServicio"));
        JsonObject promocion = activaciones.get(fnEntero(peticion, "idPromoActivacion"));
        if (promocion != null && fnEntero(promocion, "idCliente") != fnEntero(peticion, "idCliente")) {
            promocion = null;
        }

        JsonArray grupos = new JsonArray();
        for (JsonElement elemento : tarifas.getAsJsonArray("tipos")) {
            JsonObject tipo = elemento.getAsJsonObject();
            if (idTipoServicio != -1 && fnEntero(tipo, "idTipoServicio") != idTipoServicio) {
                continue;
            }
            double tarifa = Math.round(100d * Math.max(fnNumero(tipo, "minima"),
                    fnNumero(tipo, "banderazo") + km * fnNumero(tipo, "porKm") + minutos * fnNumero(tipo, "porMinuto"))) / 100d;
            JsonObject linea = new JsonObject();
            linea.addProperty("idTipoServicio", fnEntero(tipo, "idTipoServicio"));
            linea.addProperty("tipoServicio", fnTexto(tipo, "tipoServicio"));
            linea.addProperty("tarifa", String.format(Locale.US, "%.2f", tarifa));
            linea.addProperty("tarifaMostrar", String.format(Locale.US, "%.2f", tarifa));
            linea.addProperty("descuento", fnDescuento(promocion, tarifa));
            linea.add("recargo", recargo);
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
        boolean aeropuertoDestino = false;
        for (int i = 1; i < puntos.size(); i++) {
            aeropuertoDestino |= fnEsAeropuerto(puntos.get(i));
        }
        JsonObject aeropuerto = new JsonObject();
        aeropuerto.addProperty("aeropuertoOrigen", fnEsAeropuerto(puntos.get(0)));
        aeropuerto.addProperty("aeropuertoDestino", aeropuertoDestino);
        respuesta.add("aeropuerto", aeropuerto);
        respuesta.addProperty("resultado", "");
        return Respuesta.ok(respuesta);
    }

    /** Si el punto es un aeropuerto: el lugar mas cercano de lugares.json, a menos de RADIO_AEROPUERTO_KM, esta marcado "aeropuerto". */
    private boolean fnEsAeropuerto(double[] punto) {
        JsonObject lugar = datos.lugarCercano(punto[0], punto[1], RADIO_AEROPUERTO_KM);
        return lugar != null && fnLogico(lugar, "aeropuerto");
    }

    /**
     * El recargo nocturno de tarifas.json (monto fijo, tipoIncremento 1) si la hora del servicio
     * cae entre "desde" y "hasta"; si no, null. La hora es la de fechaServicio (dd/MM/yyyy HH:mm:ss)
     * o, para un servicio al momento, la actual (la propiedad servidor.hora la fija).
     */
    private JsonObject fnRecargo(String fechaServicio) {
        JsonObject nocturno = tarifas.getAsJsonObject("recargoNocturno");
        int hora = Integer.getInteger("servidor.hora", LocalTime.now().getHour());
        if (fechaServicio.length() >= 13) {
            hora = Integer.parseInt(fechaServicio.substring(11, 13));
        }
        int desde = fnEntero(nocturno, "desde");
        int hasta = fnEntero(nocturno, "hasta");
        if (desde <= hasta ? hora < desde || hora >= hasta : hora < desde && hora >= hasta) {
            return null;
        }
        JsonObject recargo = new JsonObject();
        recargo.addProperty("tieneRecargo", true);
        recargo.addProperty("recargoHorario", String.format(Locale.US, "%.2f", fnNumero(nocturno, "monto")));
        recargo.addProperty("tipoIncremento", 1);
        recargo.addProperty("mensajeInmediato", fnTexto(nocturno, "mensaje"));
        recargo.addProperty("mensajeReservaLinea1", fnTexto(nocturno, "mensaje"));
        recargo.addProperty("mensajeReservaLinea2", "");
        return recargo;
    }

    /** El descuento de la promocion: modalidad 1 un monto fijo (hasta la tarifa), otra un porcentaje; "0" sin promocion. */
    private static String fnDescuento(JsonObject promocion, double tarifa) {
        if (promocion == null) {
            return "0";
        }
        double valor = fnNumero(promocion, "valorPromocion");
        double descuento = fnEntero(promocion, "I057_ModalidadPromocion") == 1 ? Math.min(valor, tarifa) : tarifa * valor / 100d;
        return String.format(Locale.US, "%.2f", descuento);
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
     * usar. Una reserva queda reservada; un pedido al momento se avisa al conductor de prueba
     * (tarifas.json "conductor") si esta a menos de "busqueda".radioKm del origen, y lo toma si
     * acepta. Responde un BeanGeneric con idservicio, conductoresnotificados (los ids de los
     * avisados, "" si ninguno), busquedaForzosa y los contadores de la busqueda (segundos) de
     * tarifas.json "busqueda".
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
        JsonObject conductor = tarifas.getAsJsonObject("conductor");
        JsonObject busqueda = tarifas.getAsJsonObject("busqueda");
        boolean notificado = !reserva && fnDistanciaKm(new double[]{fnNumero(conductor, "latitud"), fnNumero(conductor, "longitud")},
                new double[]{fnNumero(peticion, "origenLatitud"), fnNumero(peticion, "origenLongitud")}) <= fnNumero(busqueda, "radioKm");
        boolean acepta = notificado && fnConductorAcepta();
        JsonObject servicio = peticion.deepCopy();
        servicio.addProperty("idServicio", idServicio);
        servicio.addProperty("estado", reserva ? ESTADO_RESERVADO : (acepta ? ESTADO_ASIGNADO : ESTADO_BUSCANDO));
        if (acepta) {
            servicio.add("conductor", conductor);
            servicio.addProperty("tomadoEn", System.currentTimeMillis());
        }
        servicios.put(idServicio, servicio);

        JsonObject valores = new JsonObject();
        valores.addProperty("idservicio", String.valueOf(idServicio));
        valores.addProperty("conductoresnotificados", notificado ? String.valueOf(fnEntero(conductor, "idConductor")) : "");
        valores.addProperty("busquedaForzosa", fnLogico(busqueda, "busquedaForzosa") ? "1" : "0");
        valores.addProperty("INTERVALO_CONTADOR", String.valueOf(fnEntero(busqueda, "intervaloContador")));
        valores.addProperty("CLIENTE_CONTADOR", String.valueOf(fnEntero(busqueda, "clienteContador")));
        valores.addProperty("CONDUCTOR_CONTADOR", String.valueOf(fnEntero(busqueda, "conductorContador")));
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("value", String.valueOf(idServicio));
        respuesta.add("values", valores);
        return Respuesta.ok(respuesta);
    }

    /** Segundos desde que el conductor de prueba tomo el servicio (uno de data/servicios.json: desde siempre). */
    private static double fnSegundosTomado(JsonObject servicio) {
        return (System.currentTimeMillis() - fnNumero(servicio, "tomadoEn")) / 1000d;
    }

    private int fnSegundosViaje() {
        return Integer.getInteger("servidor.segundosViaje", fnEntero(tarifas, "segundosViaje"));
    }

    /** El estado del servicio ahora: el conductor de prueba termina el viaje segundosViaje despues de tomarlo. */
    private int fnEstado(JsonObject servicio) {
        if (fnEntero(servicio, "estado") == ESTADO_ASIGNADO && fnSegundosTomado(servicio) >= fnSegundosViaje()) {
            servicio.addProperty("estado", ESTADO_TERMINADO);
        }
        return fnEntero(servicio, "estado");
    }

    /**
     * Estado del servicio (BeanVerificarTerminoServicio): "1" sigue activo (terminado el viaje, hasta
     * que se cierra), "2" cerrado sin calificar, "3" calificado, anulado o no existe.
     */
    private Respuesta verificarEstado(JsonObject peticion) {
        JsonObject servicio = servicios.get(fnEntero(peticion, "idServicio"));
        JsonObject respuesta = peticion.deepCopy();
        int estado = servicio == null ? ESTADO_ANULADO : fnEstado(servicio);
        String resultado = "1";
        if (estado == ESTADO_ANULADO || servicio.has("calificacion")) {
            resultado = "3";
        } else if (estado == ESTADO_TERMINADO && fnSegundosTomado(servicio) >= fnSegundosViaje() + fnEntero(tarifas, "segundosCierre")) {
            resultado = "2";
        }
        respuesta.addProperty("resultado", resultado);
        return Respuesta.ok(respuesta);
    }

    /** Guarda con el servicio terminado la calificacion que el cliente dio al conductor (BeanServicioEnCurso). */
    private Respuesta calificarServicio(JsonObject peticion) {
        JsonObject servicio = servicios.get(fnEntero(peticion, "idServicio"));
        if (servicio == null || fnEstado(servicio) != ESTADO_TERMINADO) {
            return Respuesta.error(409, new JsonObject(), "El servicio aún no termina");
        }
        servicio.addProperty("calificacion", fnEntero(peticion, "calificacion"));
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("value", String.valueOf(fnEntero(servicio, "idServicio")));
        return Respuesta.ok(respuesta);
    }

    /** Estado y conductor del servicio (BeanServicioEnCurso con idServicio); lo consulta la busqueda de conductor. */
    private Respuesta consultarEstado(JsonObject peticion) {
        int idServicio = fnEntero(peticion, "idServicio");
        JsonObject servicio = servicios.get(idServicio);
        if (servicio == null) {
            return Respuesta.error(404, new JsonObject(), null);
        }
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("idServicio", idServicio);
        respuesta.addProperty("flagEstado", fnEstado(servicio));
        JsonObject conductor = servicio.getAsJsonObject("conductor");
        if (conductor != null) {
            respuesta.addProperty("idConductor", fnEntero(conductor, "idConductor"));
            respuesta.addProperty("nombreConductor", fnTexto(conductor, "nombre"));
            respuesta.addProperty("placa", fnTexto(conductor, "placa"));
        }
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

    // region Promociones

    /** Las promociones que activo el cliente (BeanPromocion con idCliente), en una lista. */
    private Respuesta listarPromociones(JsonObject peticion) {
        JsonArray lista = new JsonArray();
        activaciones.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .filter(a -> fnEntero(a.getValue(), "idCliente") == fnEntero(peticion, "idCliente"))
                .forEach(a -> lista.add(a.getValue()));
        return Respuesta.ok(lista);
    }

    /** Activa para el cliente la promocion del codigo (BeanPromocion con idCliente y codigo). */
    private synchronized Respuesta activarPromocion(JsonObject peticion) {
        String codigo = fnTexto(peticion, "codigo");
        for (JsonObject activada : activaciones.values()) {
            if (fnEntero(activada, "idCliente") == fnEntero(peticion, "idCliente") && fnTexto(activada, "codigo").equalsIgnoreCase(codigo)) {
                return Respuesta.error(409, new JsonObject(), "Ya activó la promoción " + codigo);
            }
        }
        for (JsonElement elemento : tarifas.getAsJsonArray("promociones")) {
            if (fnTexto(elemento.getAsJsonObject(), "codigo").equalsIgnoreCase(codigo)) {
                JsonObject activada = elemento.getAsJsonObject().deepCopy();
                activada.addProperty("idPromoActivacion", 700 + activaciones.size() + 1);
                activada.addProperty("idCliente", fnEntero(peticion, "idCliente"));
                activaciones.put(fnEntero(activada, "idPromoActivacion"), activada);
                return Respuesta.ok(activada, "Promoción " + fnTexto(activada, "codigo") + " activada");
            }
        }
        return Respuesta.error(404, new JsonObject(), "El código " + codigo + " no es una promoción vigente");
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
