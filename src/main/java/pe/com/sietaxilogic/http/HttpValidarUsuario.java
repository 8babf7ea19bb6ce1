/*
 * Checks the client's credentials by posting the serialized BeanClienteUsuario to VALIDARUSUARIO
 * through HttpPeticion. The reply parses into the same bean type, with the inherited reflective
 * fallback on a blank body or a failure.
 */
package pe.com.sietaxilogic.http;

import android.content.Context;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;

/**
 * Valida el correo y la contrasena del cliente; la respuesta trae el cliente y las sentencias de sus datos maestros.
 */
public class HttpValidarUsuario extends HttpPeticion<BeanClienteUsuario> {

    public HttpValidarUsuario(Context context, BeanClienteUsuario clienteUsuario,
            ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        super(context, Configuracion.EnumUrl.VALIDARUSUARIO, BeanMapper.toJson(clienteUsuario),
                BeanClienteUsuario.class, typeActivity, processKey);
    }
}
