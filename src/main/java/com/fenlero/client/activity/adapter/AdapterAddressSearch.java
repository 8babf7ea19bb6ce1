/*
 * Lists the stops of a route in the order they were added and hands out copies of them. addItem
 * appends to the adapter's own list and setItems replaces it. The whole list is redrawn after each
 * change.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.databinding.ItemAddressSearchBinding;

import java.util.ArrayList;
import java.util.List;

import pe.com.sietaxilogic.bean.BeanCoordinate;

/**
 * Paradas intermedias de un viaje con varios destinos, en el orden en que se agregaron.
 */
public class AdapterAddressSearch extends RecyclerView.Adapter<AdapterAddressSearch.RowViewHolder> {

    private final List<BeanCoordinate> items = new ArrayList<>();

    public void addItem(BeanCoordinate item) {
        // Duplicates are kept: the same place added twice shows as two rows.
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List<BeanCoordinate> lista) {
        items.clear();
        // A null list clears every stop.
        if (lista != null) {
            items.addAll(lista);
        }
        notifyDataSetChanged();
    }

    /**
     * Una copia de las paradas: quien agrega a la copia (el destino final al confirmar) no cambia
     * la lista de paradas.
     */
    public List<BeanCoordinate> getItems() {
        // Changes to the returned list never reach the rows, and the rows' order is kept in the
        // copy.
        return new ArrayList<>(items);
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(ItemAddressSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        BeanCoordinate item = items.get(position);
        // A favorite alias, when set, replaces the place's main text on the first line. The second
        // line always shows the secondary text.
        holder.binding.iasTxvAddressMain.setText(item.getFavoriteAlias() != null ? item.getFavoriteAlias() : item.getMainText());
        holder.binding.iasTxvAddressSecondary.setText(item.getSecondaryText());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final ItemAddressSearchBinding binding;

        RowViewHolder(ItemAddressSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
