/*
 * Defines the hooks a row exposes to subclasses: position lookups (nullable or not, by type), taps
 * and long taps that carry the data, position and view, selection, and a refresh.
 */
package com.fenlero.client.activity.main.adapter.interfaces

import android.view.View

/**
 * Lo que una fila (NXRowViewHolder) ofrece a sus subclases: el dato de una posicion y los toques.
 */
interface RowHolderInterface<T> {
    fun getDataPosition(position: Int): T?
    fun getDataPositionSafe(position: Int): T
    fun holderItemClick(data: T, position: Int, v: View)
    fun holderItemLongClick(data: T, position: Int, v: View)
    fun itemSelected(data: T)
    fun notifyDataSetChanged()
}
