/*
 * Data of the server replacement (stubs/server): the users, the master tables, the
 * places of the city (searched by text, and the address of a map point), read from the data
 * folder (usuarios.json, maestros.json, lugares.json) when the server starts. Changes stay in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatosServidor {

    private final JsonArray usuarios;
    private final JsonObject maestros;
    private final JsonArray lugares;

    DatosServidor(Path carpeta) throws IOException {
        usuarios = JsonParser.parseString(fnLeer(carpeta.resolve("usuarios.json"))).getAsJsonArray();
        maestros = JsonParser.parseString(fnLeer(carpeta.resolve("maestros.json"))).getAsJsonObject();
        // Con la propiedad servidor.mapaPrincipal=true los clientes tienen el mapa principal (ActMain) como inicio
        if (Boolean.getBoolean("servidor.mapaPrincipal")) {
            JsonObject parametro = new JsonObject();
            parametro.addProperty("codParametro", "USAR_MAPA_PRINCIPAL");
            parametro.addProperty("valor", "1");
            tabla("PARAMETRO").add(parametro);
        }
        lugares = JsonParser.parseString(fnLeer(carpeta.resolve("lugares.json"))).getAsJsonArray();
    }

    private static String fnLeer(Path archivo) throws IOException {
        return new String(Files.readAllBytes(archivo), StandardCharsets.UTF_8);
    }

    /** El usuario con ese correo (sin distinguir mayusculas), o null. */
    public synchronized JsonObject buscarUsuario(String email) {
        if (email == null) {
            return null;
        }
        for (JsonElement usuario : usuarios) {
            JsonElement correo = usuario.getAsJsonObject().get("email");
            if (correo != null && correo.getAsString().trim().equalsIgnoreCase(email.trim())) {
                return usuario.getAsJsonObject();
            }
        }
        return null;
    }

    /** Guarda un usuario nuevo con el siguiente id y lo devuelve. */
    public synchronized int agregarUsuario(JsonObject usuario) {
        int id = 1000;
        for (JsonElement u : usuarios) {
            id = Math.max(id, u.getAsJsonObject().get("idCliente").getAsInt());
        }
        usuario.addProperty("idCliente", id + 1);
        usuarios.add(usuario);
        return id + 1;
    }

    /** Las filas de una tabla maestra (vacia si no existe). */
    public synchronized JsonArray tabla(String nombre) {
        JsonElement filas = maestros.get(nombre);
        if (filas == null) {
            filas = new JsonArray();
            maestros.add(nombre, filas);
        }
        return filas.getAsJsonArray();
    }

    /** Las filas de la tabla que son del cliente (columna idCliente), o todas si no tiene esa columna. */
    public synchronized JsonArray filasDelCliente(String nombre, int idCliente) {
        JsonArray filas = new JsonArray();
        for (JsonElement fila : tabla(nombre)) {
            JsonElement dueno = fila.getAsJsonObject().get("idCliente");
            if (dueno == null || dueno.getAsInt() == idCliente) {
                filas.add(fila);
            }
        }
        return filas;
    }

    /**
     * Las sentencias SQL que dejan las tablas maestras de la app como las del servidor (las del
     * cliente, en las que tienen idCliente): por tabla, DELETE y un INSERT por fila.
     */
    public synchronized List<String> sentenciasMaestras(int idCliente) {
        List<String> sentencias = new ArrayList<>();
        for (Map.Entry<String, JsonElement> tabla : maestros.entrySet()) {
            sentencias.add("DELETE FROM " + tabla.getKey());
            for (JsonElement fila : filasDelCliente(tabla.getKey(), idCliente)) {
                List<String> columnas = new ArrayList<>();
                List<String> valores = new ArrayList<>();
                for (Map.Entry<String, JsonElement> campo : fila.getAsJsonObject().entrySet()) {
                    columnas.add(campo.getKey());
                    valores.add(fnLiteral(campo.getValue()));
                }
                sentencias.add("INSERT INTO " + tabla.getKey() + " (" + String.join(", ", columnas)
                        + ") VALUES (" + String.join(", ", valores) + ")");
            }
        }
        return sentencias;
    }

    private static String fnLiteral(JsonElement valor) {
        if (valor == null || valor.isJsonNull()) {
            return "NULL";
        }
        if (valor.isJsonPrimitive()) {
            JsonPrimitive primitivo = valor.getAsJsonPrimitive();
            if (primitivo.isBoolean()) {
                return primitivo.getAsBoolean() ? "1" : "0";
            }
            if (primitivo.isNumber()) {
                return primitivo.getAsNumber().toString();
            }
        }
        return "'" + (valor.isJsonPrimitive() ? valor.getAsString() : valor.toString()).replace("'", "''") + "'";
    }

    /**
     * Los lugares (lugares.json) cuyo nombre, direccion o distrito contienen cada palabra del texto
     * (sin distinguir mayusculas ni tildes), del mas cercano al punto al mas lejano, hasta maximo.
     */
    public List<JsonObject> buscarLugares(String texto, double latitud, double longitud, int maximo) {
        String[] palabras = fnNormalizar(texto).split("\\s+");
        List<JsonObject> encontrados = new ArrayList<>();
        for (JsonElement elemento : lugares) {
            JsonObject lugar = elemento.getAsJsonObject();
            String contenido = fnNormalizar(lugar.get("nombre").getAsString() + " " + lugar.get("direccion").getAsString()
                    + " " + lugar.get("distrito").getAsString());
            boolean coincide = !fnNormalizar(texto).isEmpty();
            for (String palabra : palabras) {
                coincide &= contenido.contains(palabra);
            }
            if (coincide) {
                encontrados.add(lugar);
            }
        }
        encontrados.sort(java.util.Comparator.comparingDouble(l -> fnDistanciaKm(l, latitud, longitud)));
        return encontrados.subList(0, Math.min(maximo, encontrados.size()));
    }

    /** El lugar mas cercano al punto a menos de radioKm, o null (la direccion de un punto del mapa). */
    public JsonObject lugarCercano(double latitud, double longitud, double radioKm) {
        JsonObject cercano = null;
        for (JsonElement elemento : lugares) {
            JsonObject lugar = elemento.getAsJsonObject();
            if (fnDistanciaKm(lugar, latitud, longitud) <= radioKm
                    && (cercano == null || fnDistanciaKm(lugar, latitud, longitud) < fnDistanciaKm(cercano, latitud, longitud))) {
                cercano = lugar;
            }
        }
        return cercano;
    }

    private static String fnNormalizar(String texto) {
        return java.text.Normalizer.normalize(texto == null ? "" : texto.trim().toLowerCase(), java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "");
    }

    private static double fnDistanciaKm(JsonObject lugar, double latitud, double longitud) {
        double dLat = Math.toRadians(lugar.get("latitud").getAsDouble() - latitud);
        double dLon = Math.toRadians(lugar.get("longitud").getAsDouble() - longitud) * Math.cos(Math.toRadians(latitud));
        return 6371.0 * Math.sqrt(dLat * dLat + dLon * dLon);
    }
}
