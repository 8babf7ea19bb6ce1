/*
 * Replacement of the taxi company's server (which cannot be reached from here): a small HTTP
 * server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on the port of URL_SERVER in
 * src/main/assets/params.properties. It serves the operations the app calls at
 * /<SERVICE_NAME>/<ruta> (e.g. /taxi/cliente/ValidarUsuario) with JSON bodies that are the app's
 * beans as BeanMapper (Gson) writes them, and does the work on its own data, loaded from
 * stubs/server/data at start (changes stay in memory).
 * Reply convention (read by pe.com.sietaxilogic.http.HttpPeticion): HTTP 2xx is success, any
 * other code an error; the header X-Mensaje (UTF-8, URL-encoded), when present, is a message for
 * the user. Each group of operations registers its handlers by route (OperacionesCliente, ...).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ServidorTaxi {

    /** Atiende una operacion: recibe el JSON de la peticion y devuelve la respuesta. */
    public interface Operacion {
        Respuesta atender(JsonObject peticion);
    }

    /** Respuesta de una operacion: codigo HTTP, cuerpo (un bean como JSON) y mensaje opcional. */
    public static class Respuesta {
        final int codigo;
        final JsonElement cuerpo;
        final String mensaje;

        Respuesta(int codigo, JsonElement cuerpo, String mensaje) {
            this.codigo = codigo;
            this.cuerpo = cuerpo;
            this.mensaje = mensaje;
        }

        /** Exito, sin mensaje para el usuario. */
        public static Respuesta ok(JsonElement cuerpo) {
            return new Respuesta(200, cuerpo, null);
        }

        /** Exito, con un mensaje para el usuario. */
        public static Respuesta ok(JsonElement cuerpo, String mensaje) {
            return new Respuesta(200, cuerpo, mensaje);
        }

        /** Error; con mensaje la app lo muestra, sin mensaje lo trata la pantalla con el cuerpo. */
        public static Respuesta error(int codigo, JsonElement cuerpo, String mensaje) {
            return new Respuesta(codigo, cuerpo == null ? new JsonObject() : cuerpo, mensaje);
        }
    }

    private static final String ASSET_PARAMS = "src/main/assets/params.properties";
    private static final long ESPERA_PUERTO_MS = 30000;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static ServidorTaxi instancia;

    private final HttpServer httpServer;
    private final DatosServidor datos;
    private final Map<String, Operacion> operaciones = new ConcurrentHashMap<>();

    private ServidorTaxi(HttpServer httpServer, DatosServidor datos) {
        this.httpServer = httpServer;
        this.datos = datos;
    }

    /** Inicia el servidor una sola vez y devuelve la instancia en marcha. */
    public static synchronized ServidorTaxi iniciar() {
        if (instancia != null) {
            return instancia;
        }
        try {
            Path base = fnBaseProyecto();
            URI url = URI.create(fnPropiedades(base.resolve(ASSET_PARAMS)).getProperty("URL_SERVER", "http://127.0.0.1:8089/").trim());
            HttpServer httpServer = fnEnlazar(url.getPort() > 0 ? url.getPort() : 80);
            ServidorTaxi servidor = new ServidorTaxi(httpServer, new DatosServidor(base.resolve("stubs/server/data")));
            OperacionesCliente.registrar(servidor);
            OperacionesServicio.registrar(servidor, base.resolve("stubs/server/data"));
            OperacionesLugares.registrar(servidor);
            httpServer.createContext("/", servidor::subAtender);
            httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "ServidorTaxi");
                thread.setDaemon(true);
                return thread;
            }));
            httpServer.start();
            instancia = servidor;
            return servidor;
        } catch (IOException e) {
            throw new IllegalStateException("No se pudo iniciar el servidor: " + e.getMessage(), e);
        }
    }

    /** Detiene el servidor; iniciar() vuelve a crearlo con los datos de la carpeta. */
    public static synchronized void detener() {
        if (instancia != null) {
            instancia.httpServer.stop(0);
            instancia = null;
        }
    }

    public int getPuerto() {
        return httpServer.getAddress().getPort();
    }

    public DatosServidor getDatos() {
        return datos;
    }

    /** Registra la operacion de una ruta relativa al servicio, p. ej. "cliente/ValidarUsuario". */
    public void registrar(String ruta, Operacion operacion) {
        operaciones.put(ruta, operacion);
    }

    // El puerto puede estar ocupado un momento por otro proceso: se reintenta hasta ESPERA_PUERTO_MS
    private static HttpServer fnEnlazar(int puerto) throws IOException {
        long limite = System.currentTimeMillis() + ESPERA_PUERTO_MS;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > limite) {
                    throw e;
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    private void subAtender(HttpExchange exchange) throws IOException {
        Respuesta respuesta;
        // La ruta es /<servicio>/<operacion>: el primer segmento es el nombre del servicio
        String ruta = exchange.getRequestURI().getPath().replaceFirst("^/+[^/]*/", "");
        Operacion operacion = operaciones.get(ruta);
        try (InputStream in = exchange.getRequestBody()) {
            String cuerpo = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (operacion == null) {
                respuesta = Respuesta.error(404, null, "Operacion no encontrada: " + ruta);
            } else {
                JsonElement peticion = cuerpo.isBlank() ? new JsonObject() : JsonParser.parseString(cuerpo);
                respuesta = operacion.atender(peticion.isJsonObject() ? peticion.getAsJsonObject() : new JsonObject());
            }
        } catch (RuntimeException e) {
            respuesta = Respuesta.error(500, null, "Error del servidor: " + e.getMessage());
        }
        byte[] bytes = GSON.toJson(respuesta.cuerpo).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (respuesta.mensaje != null && !respuesta.mensaje.isEmpty()) {
            exchange.getResponseHeaders().set("X-Mensaje", URLEncoder.encode(respuesta.mensaje, "UTF-8"));
        }
        exchange.sendResponseHeaders(respuesta.codigo, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** La carpeta del proyecto: la propiedad servidor.base, la carpeta actual o la de las clases compiladas. */
    private static Path fnBaseProyecto() {
        String propiedad = System.getProperty("servidor.base");
        if (propiedad != null) {
            return Paths.get(propiedad).toAbsolutePath();
        }
        Path actual = Paths.get("").toAbsolutePath();
        if (Files.exists(actual.resolve(ASSET_PARAMS))) {
            return actual;
        }
        try {
            for (Path p = Paths.get(ServidorTaxi.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                 p != null; p = p.getParent()) {
                if (Files.exists(p.resolve(ASSET_PARAMS))) {
                    return p;
                }
            }
        } catch (Exception ignored) {
            // sin ubicacion de las clases: queda la carpeta actual
        }
        return actual;
    }

    static Properties fnPropiedades(Path archivo) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(archivo)) {
            properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return properties;
    }

    // region Lectura de los campos de una peticion: un campo que falta vale 0, "" o false.

    static double fnNumero(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor == null || valor.isJsonNull() ? 0d : valor.getAsDouble();
    }

    static int fnEntero(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor == null || valor.isJsonNull() ? 0 : valor.getAsInt();
    }

    static String fnTexto(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor == null || valor.isJsonNull() ? "" : valor.getAsString().trim();
    }

    static boolean fnLogico(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor != null && !valor.isJsonNull() && valor.getAsBoolean();
    }

    // endregion
}
