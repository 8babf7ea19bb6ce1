/*
 * Posts a serialized BeanClienteUsuario to VALIDARACCESOEMAILAPIFB through HttpPeticion and parses
 * the reply into the same bean type. A blank body or a failed call gives the inherited fallback,
 * an instance built with the no-argument constructor.
 */
package pe.com.sietaxilogic.http;

import android.content.Context;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;

/**
 * Valida el acceso con el correo de Facebook; si el correo no es de un cliente el servidor responde "Usuario no existe".
 */
public class HttpValidarAccesoEmailApiFB extends HttpPeticion<BeanClienteUsuario> {

    public HttpValidarAccesoEmailApiFB(Context context, BeanClienteUsuario clienteUsuario,
            ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        super(context, Configuracion.EnumUrl.VALIDARACCESOEMAILAPIFB, BeanMapper.toJson(clienteUsuario),
                BeanClienteUsuario.class, typeActivity, processKey);
    }
}
