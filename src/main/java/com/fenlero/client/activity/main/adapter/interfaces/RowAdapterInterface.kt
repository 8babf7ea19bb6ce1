/*
 * Describes the adapter state a row holder reads and changes: one shared item list, the current
 * position and selected item, a clickable flag and a refresh, with lookups that differ only in
 * whether the result may be null.
 */
package com.fenlero.client.activity.main.adapter.interfaces

import androidx.recyclerview.widget.RecyclerView

/**
 * Lo que un NXRowViewHolder necesita de su adaptador: la lista, la fila elegida y si las filas
 * responden al toque.
 */
interface RowAdapterInterface<T> {
    var recyclerView: RecyclerView?
    var clickable: Boolean
    var position: Int
    var items: MutableList<T>
    val dataSelected: T?

    fun getDataPosition(position: Int): T?
    fun getDataPositionSafe(position: Int): T
    fun notifyDataSetChanged()
}
