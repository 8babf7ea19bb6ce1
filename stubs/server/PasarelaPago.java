/*
 * Stand-in of the card billing service (payment gateway) that the taxi server uses to register a
 * client's card for paying services: a real charge cannot be made here, so by default the
 * gateway answers that the card was not paid (refused). Only a test's own call to
 * setAprobado(true) makes it accept cards; it then answers a token for the card.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.ServidorTaxi.Respuesta;

public class PasarelaPago {

    private static volatile boolean aprobado;

    /** Solo para pruebas: con true la pasarela acepta las tarjetas. */
    public static void setAprobado(boolean aprobado) {
        PasarelaPago.aprobado = aprobado;
    }

    static void registrar(ServidorTaxi servidor) {
        servidor.registrar("pago/RegistrarTarjeta", PasarelaPago::registrarTarjeta);
    }

    /** Registra la tarjeta del cliente (BeanTarjeta); responde el BeanTarjeta con su idToken. */
    private static Respuesta registrarTarjeta(JsonObject peticion) {
        JsonElement numero = peticion.get("numeroTarjeta");
        String digitos = numero == null || numero.isJsonNull() ? "" : numero.getAsString().replaceAll("\\D", "");
        if (digitos.length() < 13 || digitos.length() > 19) {
            return Respuesta.error(400, new JsonObject(), "El número de tarjeta no es válido");
        }
        if (!aprobado) {
            return Respuesta.error(402, new JsonObject(), "El servicio de pagos no aprobó el cobro de la tarjeta");
        }
        JsonObject respuesta = peticion.deepCopy();
        respuesta.addProperty("numeroTarjeta", "**** " + digitos.substring(digitos.length() - 4));
        respuesta.addProperty("idToken", "tok" + Integer.toHexString((digitos + peticion.get("dni")).hashCode()));
        return Respuesta.ok(respuesta);
    }
}
