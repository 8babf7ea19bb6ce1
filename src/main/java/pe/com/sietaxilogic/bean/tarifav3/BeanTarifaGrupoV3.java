/*
 * Wraps the priced lines of one group. The list starts empty and has no setter, so callers add to
 * the returned list directly.
 */
package pe.com.sietaxilogic.bean.tarifav3;

import java.util.ArrayList;
import java.util.List;

/**
 * Grupo de tarifas: los tipos de vehiculo y servicio de un grupo.
 */
public class BeanTarifaGrupoV3 {

    private List<BeanRespConsTarifaTipoVehiculoServicio> listTipoVehServicio = new ArrayList<>();

    public List<BeanRespConsTarifaTipoVehiculoServicio> getListTipoVehServicio() {
        return listTipoVehServicio;
    }
}
