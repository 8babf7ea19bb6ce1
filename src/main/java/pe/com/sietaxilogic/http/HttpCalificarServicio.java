/*
 * Posts a rating by serializing the BeanServicioEnCurso to JSON and sending it to
 * CALIFICARSERVICIO through HttpPeticion. The reply is parsed as a BeanGeneric, or built empty by
 * reflection when the body is blank.
 */
package pe.com.sietaxilogic.http;

import android.content.Context;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.bean.BeanServicioEnCurso;

/**
 * Envia la calificacion que el cliente dio al conductor de un servicio terminado (BeanServicioEnCurso
 * con idServicio y calificacion); la respuesta es un BeanGeneric cuyo value es el id del servicio.
 */
public class HttpCalificarServicio extends HttpPeticion<BeanGeneric> {

    public HttpCalificarServicio(Context context, BeanServicioEnCurso beanServicio,
                                 ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        // The JSON is built once here, so changes made to beanServicio after construction do not
        // reach the request.
        super(context, Configuracion.EnumUrl.CALIFICARSERVICIO, BeanMapper.toJson(beanServicio),
                BeanGeneric.class, typeActivity, processKey);
    }
}
