/*
 * Data of the server replacement (stubs/server): the users, the master tables and the
 * configuration, read from the data folder (usuarios.json, maestros.json,
 * configuracion.properties) when the server starts. Changes stay in memory.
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
import java.util.Properties;

public class DatosServidor {

    private final JsonArray usuarios;
    private final JsonObject maestros;
    private final Properties configuracion;

    DatosServidor(Path carpeta) throws IOException {
        usuarios = JsonParser.parseString(fnLeer(carpeta.resolve("usuarios.json"))).getAsJsonArray();
        maestros = JsonParser.parseString(fnLeer(carpeta.resolve("maestros.json"))).getAsJsonObject();
        configuracion = ServidorTaxi.fnPropiedades(carpeta.resolve("configuracion.properties"));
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

    /** Un valor de configuracion, o el valor por defecto. */
    public String configuracion(String clave, String defecto) {
        return configuracion.getProperty(clave, defecto);
    }

    /** Todos los valores de configuracion. */
    public Properties getConfiguracion() {
        return configuracion;
    }
}
