/*
 * Sends a serialized BeanClienteUsuario to VALIDARACCESOREDES through HttpPeticion, and the reply
 * is read back as a BeanClienteUsuario. A blank body or a failed connection gives the inherited
 * fallback, an instance built by reflection.
 */
package pe.com.sietaxilogic.http;

import android.content.Context;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;

/**
 * Valida el acceso con una red social (correo, red y token); si el correo no es de un cliente el servidor responde "Usuario no existe".
 */
public class HttpValidarAccesoRedes extends HttpPeticion<BeanClienteUsuario> {

    public HttpValidarAccesoRedes(Context context, BeanClienteUsuario clienteUsuario,
            ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        super(context, Configuracion.EnumUrl.VALIDARACCESOREDES, BeanMapper.toJson(clienteUsuario),
                BeanClienteUsuario.class, typeActivity, processKey);
    }
}
