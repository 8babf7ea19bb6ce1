package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.databinding.ItemAddressFavoriteBinding;

import java.util.ArrayList;
import java.util.List;

import pe.com.sietaxilogic.bean.BeanFavorito;

/**
 * Lugares favoritos del cliente: el toque en la fila lo elige y el icono pide quitarlo. Mientras
 * clickable es false (el mapa se mueve) las filas no responden.
 */
public class AdapterAddressFavorite extends RecyclerView.Adapter<AdapterAddressFavorite.RowViewHolder> {

    private final List<BeanFavorito> items = new ArrayList<>();
    private final OnItemListener<BeanFavorito> onClick;
    private final OnItemListener<BeanFavorito> onDelete;
    private boolean clickable = true;

    public AdapterAddressFavorite(OnItemListener<BeanFavorito> onClick, OnItemListener<BeanFavorito> onDelete) {
        this.onClick = onClick;
        this.onDelete = onDelete;
    }

    public void setItems(List<BeanFavorito> lista) {
        items.clear();
        if (lista != null) {
            items.addAll(lista);
        }
        notifyDataSetChanged();
    }

    public List<BeanFavorito> getItems() {
        return new ArrayList<>(items);
    }

    public boolean getClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(ItemAddressFavoriteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        BeanFavorito item = items.get(position);
        holder.binding.iafTxvAddressMain.setText(item.getNombreOrigen());
        holder.binding.iafTxvAddressSecondary.setText(item.getDescripcionOrigen());
        holder.binding.getRoot().setOnClickListener(v -> {
            if (clickable) onClick.onItem(item);
        });
        holder.binding.iafIvFavorite.setOnClickListener(v -> {
            if (clickable) onDelete.onItem(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final ItemAddressFavoriteBinding binding;

        RowViewHolder(ItemAddressFavoriteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
