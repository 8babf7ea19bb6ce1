package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;
import com.fenlero.client.databinding.ItemAddressBinding;

import java.util.ArrayList;
import java.util.List;

import pe.com.sietaxilogic.bean.BeanPlaces;

/**
 * Lugares que encontro la busqueda por texto: el toque en la fila lo elige y la estrella lo guarda
 * como favorito. Mientras clickable es false (el mapa se mueve) las filas no responden.
 */
public class AdapterAddressGeo extends RecyclerView.Adapter<AdapterAddressGeo.RowViewHolder> {

    private final List<BeanPlaces> items = new ArrayList<>();
    private final OnItemListener<BeanPlaces> onClick;
    private final OnItemListener<BeanPlaces> onFavorite;
    private boolean clickable = true;

    public AdapterAddressGeo(OnItemListener<BeanPlaces> onClick, OnItemListener<BeanPlaces> onFavorite) {
        this.onClick = onClick;
        this.onFavorite = onFavorite;
    }

    public void setItems(List<BeanPlaces> lista) {
        items.clear();
        if (lista != null) {
            items.addAll(lista);
        }
        notifyDataSetChanged();
    }

    public List<BeanPlaces> getItems() {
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
        return new RowViewHolder(ItemAddressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        BeanPlaces item = items.get(position);
        holder.binding.iaTxvAddressMain.setText(item.getNombre());
        holder.binding.iaTxvAddressSecondary.setText(item.getDescripcion());
        holder.binding.iaIvFavorite.setImageResource(item.isFavorite()
                ? R.drawable.vista_icono_favorito : R.drawable.vista_icono_favorito_off);
        holder.binding.getRoot().setOnClickListener(v -> {
            if (clickable) onClick.onItem(item);
        });
        holder.binding.iaIvFavorite.setOnClickListener(v -> {
            // un lugar que ya es favorito no se vuelve a guardar
            if (clickable && !item.isFavorite()) onFavorite.onItem(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final ItemAddressBinding binding;

        RowViewHolder(ItemAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
