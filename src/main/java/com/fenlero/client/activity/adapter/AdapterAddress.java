/*
 * Base RecyclerView adapter for the place lists of the main map, generic over the item type. It
 * keeps its own list and binds each row through the subclass's subMostrar. Taps on the row or on
 * its icon go to the two listeners given at construction. A shared clickable flag, flipped by the
 * owner, makes every row ignore taps at once without rebinding.
 */
package com.fenlero.client.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lugares de las listas del mapa principal (AdapterAddressFavorite, AdapterAddressGeo): el toque en
 * la fila lo elige y el del icono avisa a onIcono. Mientras clickable es false (el mapa se mueve)
 * las filas no responden.
 */
public abstract class AdapterAddress<T> extends RecyclerView.Adapter<AdapterAddress.RowViewHolder> {

    /**
     * Filled by setItems with the caller's elements, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<T> items = new ArrayList<>();
    private final OnItemListener<T> onClick;
    private final OnItemListener<T> onIcono;
    private boolean clickable = true;

    AdapterAddress(OnItemListener<T> onClick, OnItemListener<T> onIcono) {
        this.onClick = onClick;
        this.onIcono = onIcono;
    }

    public void setItems(List<T> lista) {
        items.clear();
        // A null list empties the adapter instead of failing.
        if (lista != null) {
            items.addAll(lista);
        }
        notifyDataSetChanged();
    }

    public boolean getClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        // No notify is needed. The listeners read the field at tap time, so a change applies at
        // once to rows already on screen.
        this.clickable = clickable;
    }

    /** Muestra el elemento en la fila. */
    abstract void subMostrar(RowViewHolder holder, T item);

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        // The item is captured when the row is bound. A recycled row bound to another position
        // gets new listeners holding its new item.
        final T item = items.get(position);
        subMostrar(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while clickable is false are dropped, not queued.
                if (clickable) onClick.onItem(item);
            }
        });
        holder.icono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) onIcono.onItem(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView principal;
        final TextView secundario;
        final ImageView icono;

        /**
         * Subclasses pass in the views from their own layout binding, so one holder type serves
         * every row layout.
         */
        RowViewHolder(View root, TextView principal, TextView secundario, ImageView icono) {
            super(root);
            this.principal = principal;
            this.secundario = secundario;
            this.icono = icono;
        }
    }
}
