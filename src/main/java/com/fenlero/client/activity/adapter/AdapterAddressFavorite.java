/*
 * Shows the client's favorite places in the favorite row layout. Each row shows the origin name
 * and description, and the row's icon is wired as the base class's icon target.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenlero.client.databinding.ItemAddressFavoriteBinding;

import pe.com.sietaxilogic.bean.BeanFavorito;

/**
 * Lugares favoritos del cliente: el toque en la fila lo elige y el icono pide quitarlo.
 */
public class AdapterAddressFavorite extends AdapterAddress<BeanFavorito> {

    public AdapterAddressFavorite(OnItemListener<BeanFavorito> onClick, OnItemListener<BeanFavorito> onDelete) {
        // onDelete becomes the base icon listener. It therefore fires only while clickable is
        // true, and only for the item bound to that row.
        super(onClick, onDelete);
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAddressFavoriteBinding binding = ItemAddressFavoriteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RowViewHolder(binding.getRoot(), binding.iafTxvAddressMain, binding.iafTxvAddressSecondary, binding.iafIvFavorite);
    }

    @Override
    void subMostrar(RowViewHolder holder, BeanFavorito item) {
        holder.principal.setText(item.getNombreOrigen());
        holder.secundario.setText(item.getDescripcionOrigen());
    }
}
