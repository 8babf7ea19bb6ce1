/*
 * Single-method callback for a place's favourite toggle, passing the place and its new state.
 */
package pe.com.sietaxilogic.listener;

import pe.com.sietaxilogic.bean.BeanPlaces;

/** Aviso de la estrella de favorito de un lugar: favorito true lo guarda, false lo quita. */
public interface OnItemFavoritoListener {

    void onItemFavsNew(BeanPlaces beanPlaces, boolean favorito);
}
