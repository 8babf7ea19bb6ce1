/*
 * Serializes a favourite to JSON with BeanMapper and sends it to the delete-favourite endpoint
 * through HttpPeticion, which is told to read the reply as one BeanGeneric.
 */
package pe.com.sietaxilogic.http.place;

import android.content.Context;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanGeneric;
import pe.com.sietaxilogic.http.HttpPeticion;

/**
 * Quita un lugar favorito del cliente en el servidor (BeanFavorito con idClienteFavorito e
 * idCliente); la respuesta es un BeanGeneric cuyo value es el id del favorito quitado.
 */
public class HttpDeleteFavoritos extends HttpPeticion<BeanGeneric> {

    public HttpDeleteFavoritos(Context context, BeanFavorito beanFavorito,
                               ConfiguracionLib.EnumTypeActivity typeActivity, int processKey) {
        // The JSON string is built here, before the super call, so the request carries the bean as
        // it was at construction. typeActivity and processKey pass straight through to the base
        // request.
        super(context, Configuracion.EnumUrl.DELETEFAVORITOS, BeanMapper.toJson(beanFavorito),
                BeanGeneric.class, typeActivity, processKey);
    }
}
