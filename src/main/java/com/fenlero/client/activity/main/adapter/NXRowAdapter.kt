/*
 * Generic RecyclerView adapter that keeps its rows in its own listData rather than the
 * ListAdapter's submitted list, so item count, binding and lookups all read listData. Row holders
 * reach back through RowAdapterInterface to fetch data by index and to store the tapped index in
 * position, which dataSelected then resolves. Changes are signalled with notifyDataSetChanged.
 */
package com.fenlero.client.activity.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenlero.client.activity.main.adapter.interfaces.RowAdapterInterface

open class NXRowAdapter<Data> : ListAdapter<Data, NXRowViewHolder<Data>>(BaseItemCallback()), RowAdapterInterface<Data> {

    /**
     * Both checks use equals, so an item whose fields change counts as a different item.
     */
    class BaseItemCallback<T> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

    }

    override var recyclerView: RecyclerView? = null
    override var clickable: Boolean = true
    /**
     * Index of the last clicked or long-pressed row, written by the view holders; -1 means nothing
     * is selected.
     */
    override var position = -1

    private val listData: MutableList<Data> = mutableListOf()

    /**
     * Backed by listData; assigning copies the given elements into it and clears the selection.
     */
    override var items: MutableList<Data> = listData
        set(data) {
            items.clear()
            items.addAll(data)
            position = -1
            notifyDataSetChanged()
        }

    private var selectedItem = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * An out-of-range index returns null instead of throwing; for example, position -1 gives null,
     * so dataSelected is null while nothing is selected.
     */
    override fun getDataPosition(position: Int): Data? {
        return try {
            listData[position]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    override fun getDataPositionSafe(position: Int): Data {
        return listData[position]
    }


    override val dataSelected: Data?
        get() = getDataPosition(position)

    override fun onBindViewHolder(holder: NXRowViewHolder<Data>, position: Int) {
        val data: Data = listData[position]
        holder.onBind(position, data)
        try {
            var dataOld: Data? = null
            var dataNext: Data? = null
            // Neighbours are null at the ends: in a 3-item list, row 0 gets no previous item and
            // row 2 gets no next one.
            if (position - 1 < listData.size && position - 1 >= 0) {
                dataOld = listData[position - 1]
            }
            if (position + 1 < listData.size) {
                dataNext = listData[position + 1]
            }
            holder.onBind(position, dataOld, data, dataNext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NXRowViewHolder<Data> {
        TODO("Not yet implemented")
    }


    override fun getItemCount(): Int {
        return listData.size
    }

    protected fun getViewHolder(parent: ViewGroup, view: Int): View {
        return LayoutInflater.from(parent.context).inflate(view, parent, false)
    }

    fun addItem(item: Data) {
        listData.add(item)
        notifyDataSetChanged()
    }

    fun moveToDown() {
        recyclerView?.smoothScrollToPosition(itemCount)
    }
}
