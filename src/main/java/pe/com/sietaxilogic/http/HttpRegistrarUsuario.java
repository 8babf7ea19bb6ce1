/*
 * Registers a client by posting the serialized BeanClienteUsuario to REGISTRARUSUARIO through
 * HttpPeticion. The reply is parsed as BeanResSuscriptor, with the inherited reflective fallback
 * when the body is blank or the call fails.
 */
package pe.com.sietaxilogic.http;

import android.content.Context;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanResSuscriptor;

/**
 * Registra un cliente nuevo; la respuesta trae su id y las sentencias de sus datos maestros.
 */
public class HttpRegistrarUsuario extends HttpPeticion<BeanResSuscriptor> {

    public HttpRegistrarUsuario(Context context, BeanClienteUsuario clienteUsuario,
            ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        super(context, Configuracion.EnumUrl.REGISTRARUSUARIO, BeanMapper.toJson(clienteUsuario),
                BeanResSuscriptor.class, typeActivity, processKey);
    }
}
