/*
 * Callback interface that delivers a map point's resolved address as a BeanLocationPlaces.
 */
package pe.com.sietaxilogic.listener;

import pe.com.sietaxilogic.bean.BeanLocationPlaces;

/** Aviso de la direccion encontrada para un punto del mapa. */
public interface OnAsyncSearchAddressPlace {

    void onAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces);
}
