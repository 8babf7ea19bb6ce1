/*
 * Base row holder that turns clicks and long-presses into data callbacks. Both listeners read
 * bindingAdapterPosition, write it to the adapter's shared position, look the item up through the
 * adapter and, if it is found, call the overridable holderItemClick or holderItemLongClick hooks.
 * Subclasses fill rows in the two onBind overloads, which the adapter calls one after the other.
 */
package com.fenlero.client.activity.main.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenlero.client.activity.main.adapter.interfaces.RowAdapterInterface
import com.fenlero.client.activity.main.adapter.interfaces.RowHolderInterface

//Row Item
open class NXRowViewHolder<T>(view: View, val rowAdapterInterface: RowAdapterInterface<T>) : RowHolderInterface<T>, RecyclerView.ViewHolder(view) {

    var context: Context = view.context
    var clickable: Boolean = true
    private var listener: ((T) -> Unit)? = null

    init {
        view.setOnClickListener {
            // Taps are gated by the adapter-wide flag, not by this holder's own clickable field.
            if (rowAdapterInterface.clickable) {
                val pos = bindingAdapterPosition
                // The position is stored even if the lookup then fails; with NXRowAdapter, a
                // position of -1 makes the lookup return null and skips the hook.
                setRecyclerPosition(pos)
                val data = getDataPosition(pos)
                if (data != null) {
                    holderItemClick(data, pos, it)
                }

            }
        }
        // Long-press is not gated by clickable, and it returns false, so the event is not
        // consumed.
        view.setOnLongClickListener { v ->
            val pos = bindingAdapterPosition
            setRecyclerPosition(pos)
            val data = getDataPosition(pos)
            data?.let {
                holderItemLongClick(it, pos, v)
            }
            return@setOnLongClickListener false
        }
    }

    override fun getDataPosition(position: Int): T? {
        return rowAdapterInterface.getDataPosition(position)
    }

    override fun getDataPositionSafe(position: Int): T {
        return rowAdapterInterface.getDataPositionSafe(position)
    }

    override fun holderItemClick(data: T, position: Int, v: View) {
    }

    override fun holderItemLongClick(data: T, position: Int, v: View) {
    }

    /**
     * Forwards to the callback set with setRowItemListener; does nothing if none was set.
     */
    override fun itemSelected(data: T) {
        listener?.invoke(data)
    }

    override fun notifyDataSetChanged() {
        rowAdapterInterface.notifyDataSetChanged()
    }

    fun setRowItemListener(listener: (T) -> Unit) {
        this.listener = listener
    }

    fun getSelectItemPosition(): Int {
        return rowAdapterInterface.position
    }

    private fun setRecyclerPosition(position: Int) {
        rowAdapterInterface.position = position
    }

    open fun onBind(position: Int, data: T) {}

    open fun onBind(position: Int, previousData: T?, data: T, nextData: T?) {}
}
