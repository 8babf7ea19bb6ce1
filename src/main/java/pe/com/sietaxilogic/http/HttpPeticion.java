/*
 * Base for every server call: the constructor fixes the endpoint, JSON body and response type.
 * execute() then posts on a shared daemon pool and hands the SDHttpConexion back on the main
 * thread, while fnEjecutarAhora() blocks the caller and returns it. fnConectar does the POST and
 * sorts the outcome into one of four EnumServerResponse values, using the status code and whether
 * a message header arrived. Subclasses change parsing through fnConvertir and the fallback bean
 * through fnRespuestaError.
 */
package pe.com.sietaxilogic.http;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.actividad.SDHttpConexion;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.util.Enums;

/**
 * Peticion al servidor: envia el JSON por POST fuera del hilo de la interfaz y, en ese hilo, deja
 * el resultado en la actividad (SDCompactActivity.subSetHttpResultado) bajo la clave de proceso.
 * El servidor responde con el bean como JSON: un codigo 2xx es exito, otro es error, y la cabecera
 * X-Mensaje (UTF-8 codificado como URL), si viene, es el mensaje para el usuario (OK_MSG, ERROR_MSG).
 * Sin conexion el resultado es ERROR_NOMSG con un bean de error (fnRespuestaError).
 */
public class HttpPeticion<T> {

    public static final String CABECERA_MENSAJE = "X-Mensaje";
    public static final String MENSAJE_SIN_CONEXION = "No se pudo conectar con el servidor";
    private static final String TAG = "HttpPeticion";
    /**
     * A cached pool creates threads on demand and reuses idle ones, so concurrent requests don't
     * queue behind each other, and daemon threads don't keep the process alive.
     */
    private static final ExecutorService EJECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpPeticion");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Kept for the whole request because, once it finishes, subEntregar unwraps it to find the
     * receiving activity.
     */
    protected final Context context;
    /**
     * Returned inside SDHttpConexion so the activity can tell which request a result belongs to.
     */
    protected final int processKey;
    private final Configuracion.EnumUrl url;
    private final String json;
    private final Class<T> tipoRespuesta;

    public HttpPeticion(Context context, Configuracion.EnumUrl url, String json, Class<T> tipoRespuesta,
                        ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        this.context = context;
        this.url = url;
        this.json = json;
        this.tipoRespuesta = tipoRespuesta;
        this.processKey = processKey;
    }

    /**
     * La direccion de los servicios: la guardada por la sincronizacion (key_UrlName + key_ServiceName)
     * o, si no, la del archivo de propiedades (URL_SERVER + SERVICE_NAME).
     */
    public static String fnUrlServicio(Context context) {
        String url;
        String servicio;
        // Any value other than key_pcCompany selects the properties-file address.
        if (SDPreference.fnRead(context, "key_ParameterConnection").equals("key_pcCompany")) {
            url = SDPreference.fnRead(context, "key_UrlName");
            servicio = SDPreference.fnRead(context, "key_ServiceName");
        } else {
            url = Enums.ParamProperties.URL_SERVER.getProperty(context);
            servicio = Enums.ParamProperties.SERVICE_NAME.getProperty(context);
        }
        // Joining leaves exactly one slash in the common cases: "a" with "/b" and "a/" with "b"
        // both give "a/b". Only one leading slash is removed, though, so "a/" with "//b" gives
        // "a//b".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url + (servicio.startsWith("/") ? servicio.substring(1) : servicio);
    }

    public void execute() {
        // The address is resolved on the calling thread before the hand-off, so the worker thread
        // only does network I/O.
        String direccion = Configuracion.fnUrl(url, fnUrlServicio(context));
        EJECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                subEjecutar(direccion);
            }
        });
    }

    /** El bean de respuesta a partir del JSON del servidor (una respuesta que es una lista lo redefine). */
    protected T fnConvertir(String cuerpo) {
        // Called only for a non-blank body; if parsing throws, fnConectar's catch reports it as
        // the no-connection outcome.
        return BeanMapper.fromJson(cuerpo, tipoRespuesta);
    }

    /** El bean de respuesta cuando no hubo respuesta del servidor. */
    protected T fnRespuestaError(String mensaje) {
        // Falls back to the no-argument constructor of tipoRespuesta; if there is none or it
        // throws, the response is null, and the message is not stored in the bean.
        try {
            return tipoRespuesta.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Envia la peticion en el hilo actual (no el de la interfaz) y devuelve su resultado, sin entregarlo a una actividad. */
    public SDHttpConexion fnEjecutarAhora() {
        // Uses the same address resolution as execute(), but the caller's thread blocks for up to
        // the connect and read timeouts, so it must not be the UI thread.
        return fnConectar(Configuracion.fnUrl(url, fnUrlServicio(context)));
    }

    private void subEjecutar(String direccion) {
        SDHttpConexion httpConexion = fnConectar(direccion);
        // The Handler on the main looper moves delivery onto the UI thread, where the activity
        // callback runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                subEntregar(httpConexion);
            }
        });
    }

    private SDHttpConexion fnConectar(String direccion) {
        T respuesta;
        String mensaje;
        ConfiguracionLib.EnumServerResponse resultado;
        try {
            HttpURLConnection conexion = (HttpURLConnection) new URL(direccion).openConnection();
            // Timeouts are in milliseconds, 15 s to connect and 30 s per read; when either expires
            // it throws into the catch below.
            conexion.setConnectTimeout(15000);
            conexion.setReadTimeout(30000);
            conexion.setRequestMethod("POST");
            conexion.setDoOutput(true);
            conexion.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written as UTF-8 to match the declared charset; closing the stream
            // finishes the body before the status is read.
            try (OutputStream outputStream = conexion.getOutputStream()) {
                outputStream.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int codigo = conexion.getResponseCode();
            boolean exito = codigo >= 200 && codigo < 300;
            // A non-2xx body comes from the error stream, which can be null; fnLeer turns that
            // into "".
            String cuerpo = fnLeer(exito ? conexion.getInputStream() : conexion.getErrorStream());
            String cabecera = conexion.getHeaderField(CABECERA_MENSAJE);
            // The header is URL-decoded as UTF-8, so "Hola+mundo" reads as "Hola mundo"; a
            // malformed escape throws and is treated as no connection.
            mensaje = cabecera == null ? "" : URLDecoder.decode(cabecera, "UTF-8");
            conexion.disconnect();
            Log.i(TAG, "POST " + direccion + " -> " + codigo + " " + mensaje);
            // A blank body, even with status 200, takes the fallback bean carrying the header
            // message instead of being parsed.
            respuesta = cuerpo.trim().isEmpty() ? fnRespuestaError(mensaje) : fnConvertir(cuerpo);
            // For example, 200 with no header gives OK_NOMSG and 409 with a header gives
            // ERROR_MSG.
            if (exito) {
                resultado = mensaje.isEmpty() ? ConfiguracionLib.EnumServerResponse.OK_NOMSG : ConfiguracionLib.EnumServerResponse.OK_MSG;
            } else {
                resultado = mensaje.isEmpty() ? ConfiguracionLib.EnumServerResponse.ERROR_NOMSG : ConfiguracionLib.EnumServerResponse.ERROR_MSG;
            }
        } catch (Exception e) {
            Log.e(TAG, "POST " + direccion + ": " + e);
            mensaje = MENSAJE_SIN_CONEXION;
            respuesta = fnRespuestaError(mensaje);
            resultado = ConfiguracionLib.EnumServerResponse.ERROR_NOMSG;
        }
        return new SDHttpConexion(processKey, respuesta, mensaje, resultado);
    }

    private void subEntregar(SDHttpConexion httpConexion) {
        Context ctx = context;
        // Unwraps ContextWrappers until an Activity appears or the chain ends, as it does for a
        // non-activity context.
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        // When no live SDCompactActivity is found, the result is logged and dropped, so nothing is
        // delivered to a destroyed screen.
        if (!(ctx instanceof SDCompactActivity) || ((Activity) ctx).isDestroyed()) {
            Log.w(TAG, "Sin actividad que reciba el proceso " + processKey);
            return;
        }
        ((SDCompactActivity) ctx).subSetHttpResultado(httpConexion);
    }

    /**
     * Reads the whole stream into memory in 8 KB chunks and closes it; a null stream gives "".
     */
    private static String fnLeer(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
