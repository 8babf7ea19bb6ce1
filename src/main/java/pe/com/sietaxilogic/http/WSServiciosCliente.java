/*
 * Wraps client endpoints that take a JSON string the caller has already built. Each method creates
 * a fresh HttpPeticion with this instance's context and processKey and starts it at once, so every
 * result from one instance reaches the activity under the same key. Only the password reset
 * supplies its own error bean; the other methods rely on the reflective default. Nothing here
 * checks the JSON against the endpoint, so its shape is the caller's responsibility.
 */
package pe.com.sietaxilogic.http;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanConfig;
import pe.com.sietaxilogic.bean.BeanDescMaestros;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanResetearClave;
import pe.com.sietaxilogic.bean.BeanVerificarTerminoServicio;

/**
 * Servicios del cliente que reciben el JSON ya armado; cada metodo envia su peticion al momento y
 * el resultado llega a la actividad con la clave de proceso del constructor.
 */
public class WSServiciosCliente {

    /**
     * Shared by every request this instance starts, and later unwrapped by HttpPeticion to find
     * the activity that receives the result.
     */
    private final Context context;
    /**
     * Every method reuses this key, so two calls made through one instance can't be told apart by
     * key alone.
     */
    private final int processKey;

    public WSServiciosCliente(Context context, int processKey) {
        this.context = context;
        this.processKey = processKey;
    }

    /** Configuracion del cliente (BeanConfig); la respuesta es un BeanConfig. */
    public void subObtenerConfiguraciones(String json, ConfiguracionLib.EnumTypeActivity typeActivity) {
        new HttpPeticion<>(context, Configuracion.EnumUrl.OBTENERCONFIGURACIONES, json, BeanConfig.class,
                typeActivity, processKey).execute();
    }

    /** Recuperacion de contrasena (BeanResetearClave con el correo). */
    public void subResetearClaveUser(String json, ConfiguracionLib.EnumTypeActivity typeActivity) {
        // The anonymous subclass makes a blank body or a failure give a bean with flagRespuestaWeb
        // 0 and the message in resultado, rather than an empty bean built by reflection.
        new HttpPeticion<BeanResetearClave>(context, Configuracion.EnumUrl.RESETEARCLAVEUSER, json,
                BeanResetearClave.class, typeActivity, processKey) {
            @Override
            protected BeanResetearClave fnRespuestaError(String mensaje) {
                BeanResetearClave respuesta = new BeanResetearClave();
                respuesta.setFlagRespuestaWeb(0);
                respuesta.setResultado(mensaje);
                return respuesta;
            }
        }.execute();
    }

    /**
     * Registra (pide o reserva) un servicio (BeanServicioDet); la respuesta es un BeanGeneric con
     * idservicio, conductoresnotificados, busquedaForzosa y los contadores de la busqueda.
     */
    public void subGuardarServicio_ex2(String json, ConfiguracionLib.EnumTypeActivity typeActivity) {
        // A repeated call starts another independent request; nothing here cancels or merges
        // earlier ones.
        new HttpPeticion<>(context, Configuracion.EnumUrl.GUARDARSERVICIOEX2, json, BeanGeneric.class,
                typeActivity, processKey).execute();
    }

    /**
     * Estado de un servicio (BeanVerificarTerminoServicio); resultado "1" activo, "2" terminado sin
     * calificar, "3" terminado.
     */
    public void subVerificarEstadoServicio(String json, ConfiguracionLib.EnumTypeActivity typeActivity) {
        // Like the other methods, this returns at once, and the result arrives later on the main
        // thread through the activity callback.
        new HttpPeticion<>(context, Configuracion.EnumUrl.VERIFICARESTADOSERVICIO, json,
                BeanVerificarTerminoServicio.class, typeActivity, processKey).execute();
    }

    /** Anula un servicio (BeanEstadoServicio con estado 10); la respuesta es un BeanGeneric. */
    public void subAnularServicio(String json, ConfiguracionLib.EnumTypeActivity typeActivity) {
        new HttpPeticion<>(context, Configuracion.EnumUrl.ANULARSERVICIO, json, BeanGeneric.class,
                typeActivity, processKey).execute();
    }

    /** Datos maestros del cliente (BeanClienteUsuario); la respuesta es un BeanDescMaestros. */
    public void subDescMaestCliente(String json, ConfiguracionLib.EnumTypeActivity typeActivity) {
        new HttpPeticion<>(context, Configuracion.EnumUrl.DESCARGARMAESTROSCLIENTE, json, BeanDescMaestros.class,
                typeActivity, processKey).execute();
    }
}
