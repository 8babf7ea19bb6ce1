/*
 * Single callback that hands one row's item to its listener. The place adapters use it both for
 * row taps and for icon taps.
 */
package com.fenlero.client.activity.adapter;

/**
 * Aviso de una fila de las listas del mapa principal (toque, borrar, favorito) con su elemento.
 */
public interface OnItemListener<T> {
    void onItem(T item);
}
