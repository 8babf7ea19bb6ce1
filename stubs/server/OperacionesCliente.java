/*
 * Operations of the server replacement (stubs/server) for the client's account: login by e-mail
 * and password, by Facebook e-mail and by social network, registration, password reset, master
 * data and configuration.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import server.ServidorTaxi.Respuesta;

import static server.ServidorTaxi.fnEntero;
import static server.ServidorTaxi.fnTexto;

/**
 * registrar makes one instance over the server's DatosServidor and binds each route to a method.
 * The Facebook and social-network routes share validarPorCorreo, which needs only a known e-mail,
 * while validarUsuario also compares the stored clave. A login answers a deep copy of the user
 * without clave and image, with the request's idCompany when present and lstQueryMaestro, the
 * DELETE and INSERT statements that rebuild the app's master tables. Registration checks the
 * required fields, the e-mail pattern and that the e-mail is free, keeps the other request fields,
 * defaults tipoCliente to P and answers a random userTokenId.
 */
class OperacionesCliente {

    static final String USUARIO_NO_EXISTE = "Usuario no existe";
    static final String CLAVE_INCORRECTA = "La contraseña es incorrecta";
    static final String CORREO_REGISTRADO = "El correo ya se encuentra registrado";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}$");

    private final DatosServidor datos;

    private OperacionesCliente(DatosServidor datos) {
        this.datos = datos;
    }

    static void registrar(ServidorTaxi servidor) {
        OperacionesCliente operaciones = new OperacionesCliente(servidor.getDatos());
        servidor.registrar("cliente/ValidarUsuario", operaciones::validarUsuario);
        servidor.registrar("cliente/ValidarAccesoEmailApiFB", operaciones::validarPorCorreo);
        servidor.registrar("cliente/ValidarAccesoRedes", operaciones::validarPorCorreo);
        servidor.registrar("cliente/RegistrarUsuario", operaciones::registrarUsuario);
        servidor.registrar("cliente/ResetearClaveUser", operaciones::resetearClave);
        servidor.registrar("cliente/ObtenerConfiguraciones", operaciones::obtenerConfiguraciones);
        servidor.registrar("cliente/DescargarMaestrosCliente", operaciones::descargarMaestros);
    }

    /** Correo y contrasena: el cliente con sus sentencias de datos maestros. */
    private Respuesta validarUsuario(JsonObject peticion) {
        JsonObject usuario = datos.buscarUsuario(fnTexto(peticion, "email"));
        if (usuario == null) {
            return Respuesta.error(404, peticion, USUARIO_NO_EXISTE);
        }
        if (!fnTexto(usuario, "clave").equals(fnTexto(peticion, "clave"))) {
            return Respuesta.error(401, peticion, CLAVE_INCORRECTA);
        }
        return Respuesta.ok(fnClienteConMaestros(usuario, peticion));
    }

    /** Acceso con Facebook o una red social: basta que el correo sea de un cliente. */
    private Respuesta validarPorCorreo(JsonObject peticion) {
        JsonObject usuario = datos.buscarUsuario(fnTexto(peticion, "email"));
        if (usuario == null) {
            return Respuesta.error(404, peticion, USUARIO_NO_EXISTE);
        }
        return Respuesta.ok(fnClienteConMaestros(usuario, peticion));
    }

    private JsonObject fnClienteConMaestros(JsonObject usuario, JsonObject peticion) {
        JsonObject cliente = usuario.deepCopy();
        cliente.remove("clave");
        cliente.remove("image");
        if (peticion.has("idCompany")) {
            cliente.add("idCompany", peticion.get("idCompany"));
        }
        int idCliente = cliente.get("idCliente").getAsInt();
        cliente.add("lstQueryMaestro", ServidorTaxi.GSON.toJsonTree(datos.sentenciasMaestras(idCliente)));
        return cliente;
    }

    /** Registro: guarda al cliente y responde su id (BeanResSuscriptor). */
    private Respuesta registrarUsuario(JsonObject peticion) {
        String email = fnTexto(peticion, "email");
        if (email.isEmpty() || fnTexto(peticion, "clave").isEmpty() || fnTexto(peticion, "nombreCompleto").isEmpty()) {
            return Respuesta.error(400, new JsonObject(), "Faltan datos del registro");
        }
        if (!EMAIL.matcher(email).matches()) {
            return Respuesta.error(400, new JsonObject(), "El correo no es válido");
        }
        if (datos.buscarUsuario(email) != null) {
            return Respuesta.error(409, new JsonObject(), CORREO_REGISTRADO);
        }
        JsonObject usuario = new JsonObject();
        for (Map.Entry<String, JsonElement> campo : peticion.entrySet()) {
            if (!campo.getKey().equals("clientConfig") && !campo.getKey().equals("lstQueryMaestro")) {
                usuario.add(campo.getKey(), campo.getValue());
            }
        }
        usuario.addProperty("email", email);
        if (fnTexto(usuario, "tipoCliente").isEmpty()) {
            usuario.addProperty("tipoCliente", "P");
        }
        // The id is one above the largest stored idCliente, or 1001 when none exceeds 1000.
        int idCliente = datos.agregarUsuario(usuario);
        JsonObject suscriptor = new JsonObject();
        suscriptor.addProperty("idCliente", idCliente);
        suscriptor.addProperty("idEmpresa", usuario.has("idEmpresa") ? usuario.get("idEmpresa").getAsInt() : 1);
        suscriptor.addProperty("userTokenId", UUID.randomUUID().toString());
        suscriptor.add("lstQueryMaestro", ServidorTaxi.GSON.toJsonTree(datos.sentenciasMaestras(idCliente)));
        return Respuesta.ok(suscriptor);
    }

    /** Recuperar contrasena: el resultado va en el bean (flagRespuestaWeb 1 enviado, 2 no existe, 0 error). */
    private Respuesta resetearClave(JsonObject peticion) {
        String email = fnTexto(peticion, "email");
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("email", email);
        if (email.isEmpty()) {
            respuesta.addProperty("flagRespuestaWeb", 0);
            respuesta.addProperty("resultado", "Ingrese su correo");
            return Respuesta.error(400, respuesta, null);
        }
        if (datos.buscarUsuario(email) == null) {
            respuesta.addProperty("flagRespuestaWeb", 2);
            respuesta.addProperty("resultado", "El correo " + email + " no está registrado");
            return Respuesta.error(404, respuesta, null);
        }
        respuesta.addProperty("flagRespuestaWeb", 1);
        respuesta.addProperty("resultado", "Te enviamos un correo a " + email + " para recuperar tu contraseña");
        return Respuesta.ok(respuesta);
    }

    /** Configuracion: la peticion (BeanConfig) de vuelta. */
    private Respuesta obtenerConfiguraciones(JsonObject peticion) {
        return Respuesta.ok(peticion);
    }

    /** Datos maestros del cliente (BeanDescMaestros). */
    private Respuesta descargarMaestros(JsonObject peticion) {
        int idCliente = peticion.has("idCliente") ? peticion.get("idCliente").getAsInt() : 0;
        JsonObject maestros = new JsonObject();
        maestros.add("listBeanTServicio", datos.tabla("TIPO_SERVICIO").deepCopy());
        maestros.add("listParametro", datos.tabla("PARAMETRO").deepCopy());
        maestros.add("listMotivoCancelacion", datos.tabla("MOTIVO_CANCELACION").deepCopy());
        maestros.add("listLugarFavorito", datos.filasDelCliente("LUGAR_FAVORITO", idCliente));
        maestros.add("listBeanFavoritos", datos.filasDelCliente("FAVORITO", idCliente));
        maestros.add("listBeanTipoPago", datos.tabla("TIPO_PAGO").deepCopy());
        maestros.add("listBeanCamposXMLCombo", fnCombosDelCliente(idCliente));
        maestros.add("listBeanCamposXMLTexto", datos.filasDelCliente("CAMPOS_XML_TEXTO", idCliente));
        return Respuesta.ok(maestros);
    }

    /** Los campos de lista del cliente, cada uno con sus opciones (CAMPOS_XML_COMBO_ITEM del mismo idCampo). */
    private JsonArray fnCombosDelCliente(int idCliente) {
        JsonArray combos = datos.filasDelCliente("CAMPOS_XML_COMBO", idCliente).deepCopy();
        for (JsonElement combo : combos) {
            JsonArray opciones = new JsonArray();
            for (JsonElement opcion : datos.filasDelCliente("CAMPOS_XML_COMBO_ITEM", idCliente)) {
                if (fnEntero(opcion.getAsJsonObject(), "idCampo") == fnEntero(combo.getAsJsonObject(), "idCampo")) {
                    opciones.add(opcion);
                }
            }
            combo.getAsJsonObject().add("lstBeanCamposXMLComboItems", opciones);
        }
        return combos;
    }
}
