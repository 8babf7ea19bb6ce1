/*
 * Serializes the fare request to JSON and posts it to CALCULARTARIFAV3 through HttpPeticion. The
 * parsed BeanResponseConsultarTarifaV3 reaches the activity under processKey, and this class
 * supplies its own bean for failed calls.
 */
package pe.com.sietaxilogic.http;

import android.content.Context;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.tarifav3.BeanRequestConsultarTarifa;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;

/**
 * Calcula la tarifa de una ruta para el cliente (por tipo de servicio, pago, promocion y fecha);
 * la respuesta trae los grupos de tarifas, la distancia, el tiempo y la ruta. Sin respuesta, el
 * bean de error lleva el mensaje en resultado.
 */
public class HttpCalcularTarifaV3 extends HttpPeticion<BeanResponseConsultarTarifaV3> {

    public HttpCalcularTarifaV3(Context context, BeanRequestConsultarTarifa beanRequest,
                                ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        super(context, Configuracion.EnumUrl.CALCULARTARIFAV3, BeanMapper.toJson(beanRequest),
                BeanResponseConsultarTarifaV3.class, typeActivity, processKey);
    }

    /**
     * HttpPeticion calls this when the body is blank or the call throws, so the caller gets a bean
     * whose resultado holds the header or connection message instead of an empty bean built by
     * reflection.
     */
    @Override
    protected BeanResponseConsultarTarifaV3 fnRespuestaError(String mensaje) {
        BeanResponseConsultarTarifaV3 respuesta = new BeanResponseConsultarTarifaV3();
        respuesta.setResultado(mensaje);
        return respuesta;
    }
}
