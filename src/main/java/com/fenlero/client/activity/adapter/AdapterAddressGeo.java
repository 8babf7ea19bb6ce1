/*
 * Shows places found by the text search, with a star whose image follows isFavorite. The icon
 * listener handed to the base wraps onFavorite. A place already marked favorite therefore does
 * nothing when its star is tapped.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenlero.client.R;
import com.fenlero.client.databinding.ItemAddressBinding;

import pe.com.sietaxilogic.bean.BeanPlaces;

/**
 * Lugares que encontro la busqueda por texto: el toque en la fila lo elige y la estrella lo guarda
 * como favorito.
 */
public class AdapterAddressGeo extends AdapterAddress<BeanPlaces> {

    public AdapterAddressGeo(OnItemListener<BeanPlaces> onClick, final OnItemListener<BeanPlaces> onFavorite) {
        // The wrapper reads isFavorite at tap time. A place flagged favorite after binding, as
        // ActMain.navigateToFavorite does, is already ignored before the row is redrawn.
        super(onClick, new OnItemListener<BeanPlaces>() {
            @Override
            public void onItem(BeanPlaces item) {
                // un lugar que ya es favorito no se vuelve a guardar
                if (!item.isFavorite()) onFavorite.onItem(item);
            }
        });
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAddressBinding binding = ItemAddressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RowViewHolder(binding.getRoot(), binding.iaTxvAddressMain, binding.iaTxvAddressSecondary, binding.iaIvFavorite);
    }

    @Override
    void subMostrar(RowViewHolder holder, BeanPlaces item) {
        holder.principal.setText(item.getNombre());
        holder.secundario.setText(item.getDescripcion());
        // The image is set on every bind because a recycled holder keeps the star of its previous
        // item.
        holder.icono.setImageResource(item.isFavorite()
                ? R.drawable.vista_icono_favorito : R.drawable.vista_icono_favorito_off);
    }
}
