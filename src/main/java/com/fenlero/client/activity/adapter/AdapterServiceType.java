/*
 * Lists the service types of a fare quote, each with its name, travel time and shown price, and
 * highlights the row at position. A tap moves the highlight to the tapped row and reports that
 * row's item to onSelect. position starts at -1, so no row is highlighted until a tap or
 * setPosition.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;

/**
 * Tipos de servicio de la tarifa con su precio y tiempo de viaje; la fila de position queda
 * resaltada y el toque en una fila la elige.
 */
public class AdapterServiceType extends RecyclerView.Adapter<AdapterServiceType.RowViewHolder> {

    private final List<BeanRespConsTarifaTipoVehiculoServicio> items = new ArrayList<>();
    private final OnItemListener<BeanRespConsTarifaTipoVehiculoServicio> onSelect;
    /**
     * -1 matches no row index, so every row starts with the plain background.
     */
    private int position = -1;

    public AdapterServiceType(OnItemListener<BeanRespConsTarifaTipoVehiculoServicio> onSelect) {
        this.onSelect = onSelect;
    }

    public void setItems(List<BeanRespConsTarifaTipoVehiculoServicio> lista) {
        items.clear();
        if (lista != null) {
            items.addAll(lista);
        }
        notifyDataSetChanged();
    }

    public List<BeanRespConsTarifaTipoVehiculoServicio> getItems() {
        // A copy, so callers cannot change the rows without going through setItems.
        return new ArrayList<>(items);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Every row is redrawn because both the old and the new highlighted rows change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int i) {
        BeanRespConsTarifaTipoVehiculoServicio item = items.get(i);
        holder.txvTipoServicio.setText(item.getTipoServicio());
        // The int cast drops any fractional part of the travel time before it is put into the
        // string.
        holder.txvTiempo.setText(holder.itemView.getContext().getString(R.string.ist_tiempo_viaje, (int) item.getTiempoViajeMostrar()));
        // tarifaMostrar is preferred whenever the server sent one. Otherwise the plain tarifa is
        // used.
        String tarifa = item.getTarifaMostrar() != null ? item.getTarifaMostrar() : item.getTarifa();
        // A null or empty discount counts as "0", so the subtraction still runs and leaves the
        // fare as it is.
        String descuento = item.getDescuento() == null || item.getDescuento().isEmpty() ? "0" : item.getDescuento();
        // Example: a fare of "25.50" with a discount of "5" gives 20.5, which is passed on to be
        // formatted with 2 decimals. A value that is not a number makes parseDouble throw, which
        // the catch absorbs.
        try {
            // con una promocion se muestra la tarifa menos su descuento
            tarifa = Utilitario.fnFormatDecimal(Double.parseDouble(tarifa) - Double.parseDouble(descuento), 2);
        } catch (Exception e) {
            // la tarifa se muestra tal como llego
        }
        holder.txvTarifa.setText(holder.itemView.getContext().getString(R.string.ms_money) + tarifa);
        // The background is set on every bind, so recycled rows never keep an old highlight.
        holder.itemView.setBackgroundResource(i == position ? R.drawable.selector_colorprimary : R.drawable.selector_colorplom);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. NO_POSITION means the holder no longer has a
                // place in the adapter, so the tap is dropped.
                int actual = holder.getBindingAdapterPosition();
                if (actual == RecyclerView.NO_POSITION) return;
                // The highlight moves before onSelect runs, so the listener already sees
                // getPosition pointing at the chosen row.
                setPosition(actual);
                onSelect.onItem(items.get(actual));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView txvTipoServicio;
        final TextView txvTiempo;
        final TextView txvTarifa;

        RowViewHolder(View view) {
            super(view);
            txvTipoServicio = view.findViewById(R.id.ist_txvTipoServicio);
            txvTiempo = view.findViewById(R.id.ist_txvTiempo);
            txvTarifa = view.findViewById(R.id.ist_txvTarifa);
        }
    }
}
