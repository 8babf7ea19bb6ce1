/*
 * Picks a service-type icon by id: three listed ids get the moto drawable, and every other id,
 * known or not, gets the taxi drawable.
 */
package pe.com.sietaxilogic.estados;

import com.fenlero.client.R;

/**
 * Tipos de servicio: su icono. 10, 100 y 101 son envios en moto; los demas, taxis.
 */
public class TipoServicios {

    public static int subTipoServicioIcon(int idTipoServicio) {
        switch (idTipoServicio) {
            case 10:
            case 100:
            case 101:
                return R.drawable.ic_servicio_moto;
            default:
                return R.drawable.ic_servicio_taxi;
        }
    }
}
