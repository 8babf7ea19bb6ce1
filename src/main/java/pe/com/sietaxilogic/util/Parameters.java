/*
 * Typed accessors for client settings stored in the master-data parameter table. Every public
 * method passes a code and a default to one of the boolean, integer or text parsers, and all of
 * them go through fnValor. Nothing is cached: each call builds a DaoMaestros and queries it again.
 * A failed query is logged and treated as an absent value, so the default wins.
 */
package pe.com.sietaxilogic.util;

import android.content.Context;
import android.util.Log;

import pe.com.sietaxilogic.dao.DaoMaestros;

/**
 * Parametros del cliente que envia el servidor con los datos maestros (tabla de parametros de
 * DaoMaestros, por codigo). Sin un valor guardado cada parametro tiene su valor por defecto.
 */
public class Parameters {

    private static final String TAG = "Parameters";

    /** El valor guardado del parametro, o "" si no hay ninguno. */
    private static String fnValor(Context context, String codigo) {
        try {
            // A new DAO is built per lookup, so the class holds no state. Any exception it throws,
            // not only a missing row, ends in the catch below.
            String valor = new DaoMaestros(context).fnGetParameterFromMaster(codigo);
            // Null becomes "" and values are trimmed, so " 10 " later parses as 10.
            return valor == null ? "" : valor.trim();
        } catch (Exception e) {
            Log.e(TAG, "fnValor " + codigo + ": " + e.getMessage());
            return "";
        }
    }

    private static boolean fnBoolean(Context context, String codigo, boolean defecto) {
        String valor = fnValor(context, codigo);
        // Only an empty value falls back to the default. Any other text is parsed, so a default of
        // true is overridden by "0", "N" or even "yes".
        if (valor.isEmpty()) {
            return defecto;
        }
        // Accepted true values: "1", "true" in any case, and "S" or "s". Everything else is false.
        return valor.equals("1") || valor.equalsIgnoreCase("true") || valor.equalsIgnoreCase("S");
    }

    private static int fnEntero(Context context, String codigo, int defecto) {
        try {
            // An empty value throws NumberFormatException like any non-integer, so "" and "7.5"
            // both return the default.
            return Integer.parseInt(fnValor(context, codigo));
        } catch (NumberFormatException e) {
            return defecto;
        }
    }

    private static String fnTexto(Context context, String codigo, String defecto) {
        String valor = fnValor(context, codigo);
        // Unlike fnBoolean, nothing is parsed: any non-empty text, even "0", replaces the default.
        return valor.isEmpty() ? defecto : valor;
    }

    public static boolean loginDisableFacebook(Context context) {
        return fnBoolean(context, "LOGIN_DISABLE_FACEBOOK", false);
    }

    public static boolean loginDisableGoogle(Context context) {
        return fnBoolean(context, "LOGIN_DISABLE_GOOGLE", false);
    }

    public static boolean ocultarRegistrar(Context context) {
        return fnBoolean(context, "OCULTAR_REGISTRAR", false);
    }

    public static boolean loginFacebookRegistroTelefono(Context context) {
        return fnBoolean(context, "LOGIN_FACEBOOK_REGISTRO_TELEFONO", false);
    }

    public static boolean loginFacebook(Context context) {
        // One of the few flags that default to true: with no stored value, this login option is
        // on.
        return fnBoolean(context, "LOGIN_FACEBOOK", true);
    }

    public static boolean sinFormato(Context context) {
        return fnBoolean(context, "SIN_FORMATO", false);
    }

    public static boolean mostrarNoIncluyeTarifaParqueo(Context context) {
        return fnBoolean(context, "MOSTRAR_NO_INCLUYE_TARIFA_PARQUEO", false);
    }

    public static boolean mostrarOpcionConductor(Context context) {
        return fnBoolean(context, "MOSTRAR_OPCION_CONDUCTOR", false);
    }

    public static boolean showBtnGuardarFavorito(Context context) {
        // Defaults to true, so the save-favourite button shows unless the server stores a false
        // value.
        return fnBoolean(context, "SHOW_BTN_GUARDAR_FAVORITO", true);
    }

    public static boolean clienteMenuPromocion(Context context) {
        return fnBoolean(context, "CLIENTE_MENU_PROMOCION", true);
    }

    public static boolean clientePedirOtros(Context context) {
        return fnBoolean(context, "CLIENTE_PEDIR_OTROS", false);
    }

    public static boolean ocultarServicioDetaleKM(Context context) {
        return fnBoolean(context, "OCULTAR_SERVICIO_DETALLE_KM", false);
    }

    public static boolean opcionFactura(Context context) {
        return fnBoolean(context, "OPCION_FACTURA", false);
    }

    public static boolean priceUseLogica(Context context) {
        return fnBoolean(context, "PRICE_USE_LOGICA", false);
    }

    public static boolean showDescripcionServicio(Context context) {
        return fnBoolean(context, "SHOW_DESCRIPCION_SERVICIO", false);
    }

    public static boolean informacionDeVueloObligatorio(Context context) {
        return fnBoolean(context, "INFORMACION_DE_VUELO_OBLIGATORIO", false);
    }

    public static boolean mostrarAireAcondicionado(Context context) {
        return fnBoolean(context, "MOSTRAR_AIRE_ACONDICIONADO", false);
    }

    public static boolean inmediatoReserva(Context context) {
        return fnBoolean(context, "INMEDIATO_RESERVA", false);
    }

    public static boolean usarTarifaMinima(Context context) {
        return fnBoolean(context, "USAR_TARIFA_MINIMA", false);
    }

    public static boolean useFactura(Context context) {
        return fnBoolean(context, "USE_FACTURA", false);
    }

    public static String UrlTerminosYCondiciones(Context context) {
        // An empty default means callers get "" rather than null when no value is stored.
        return fnTexto(context, "URL_TERMINOS_Y_CONDICIONES", "");
    }

    public static String supervisor(Context context) {
        return fnTexto(context, "SUPERVISOR", "");
    }

    public static String priceIdEmpresa(Context context) {
        return fnTexto(context, "PRICE_ID_EMPRESA", "");
    }

    /** 1 visita, 2 pasajero de la empresa, 3 el cliente elige. */
    public static int pedirParaOtrosTipo(Context context) {
        // Values outside 1 to 3 are returned unchanged. Only a missing or non-integer value gives
        // 3.
        return fnEntero(context, "PEDIR_PARA_OTROS_TIPO", 3);
    }

    /** Paso en minutos del selector de hora de las reservas (1 o mas). */
    public static int intervaloMinutosReserva(Context context) {
        // The range is not enforced here: a stored 0 is returned as 0. TimePickerInterval turns
        // anything outside 1 to 30 into 1.
        return fnEntero(context, "INTERVALO_MINUTOS_RESERVA", 5);
    }

    /** Minutos minimos entre ahora y la hora de una reserva. */
    public static int minutosMinimoReserva(Context context) {
        // With no stored value, a reservation must be at least 30 minutes ahead.
        return fnEntero(context, "MINUTOS_MINIMO_RESERVA", 30);
    }

    /** Tarifa minima con la que se muestran las promociones (con USAR_TARIFA_MINIMA). */
    public static double tarifaMinima(Context context) {
        try {
            // fnValor never returns null, so an empty value reaches parseDouble, throws
            // NumberFormatException and gives 0. "12.5" gives 12.5, while a comma decimal such as
            // "12,5" gives 0.
            return Double.parseDouble(fnValor(context, "TARIFA_MINIMA"));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    // region Mapa principal (activity.main)

    /** La pantalla principal tras el login es el mapa principal (ActMain) y no ActServiceBeforeCreateNew. */
    public static boolean usarMapaPrincipal(Context context) {
        // Off by default, so without this parameter login leads to ActServiceBeforeCreateNew.
        return fnBoolean(context, "USAR_MAPA_PRINCIPAL", false);
    }

    /** Cantidad maxima de destinos de un servicio (el ultimo es el destino final). */
    public static int CANTIDAD_MULTIDESTINO(Context context) {
        // The count includes the final destination: with the default 3, a service has at most two
        // stops before it.
        return fnEntero(context, "CANTIDAD_MULTIDESTINO", 3);
    }

    /** Se pueden agregar paradas (varios destinos) al pedir un servicio. */
    public static boolean CREACION_SERVICIO_MULTIDESTINO(Context context) {
        return fnBoolean(context, "CREACION_SERVICIO_MULTIDESTINO", false);
    }

    /** Con esta opcion el centro de costo no se elige al pedir el servicio. */
    public static boolean opcionCentroDeCostos(Context context) {
        return fnBoolean(context, "OPCION_CENTRO_DE_COSTOS", false);
    }

    /** El codigo de proyecto se busca en linea (la opcion se muestra aunque no haya codigos guardados). */
    public static boolean BUSQUEDA_CODIGO_PROYECTO_LINEA(Context context) {
        return fnBoolean(context, "BUSQUEDA_CODIGO_PROYECTO_LINEA", false);
    }

    /** El boton de pedir al momento depende de si la tarifa informa conductores cercanos. */
    public static boolean MOSTRAR_BOTON_INMEDIATO_CONSULTAR_TARIFA(Context context) {
        return fnBoolean(context, "MOSTRAR_BOTON_INMEDIATO_CONSULTAR_TARIFA", false);
    }

    // endregion
}
