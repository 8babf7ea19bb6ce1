/*
 * Lists vehicle types from a list the caller owns and marks the chosen one by its text color.
 * selected_item is public and starts at 0, so the first row shows as chosen before any tap. Each
 * holder keeps the bean it was last bound to. Its click listener, set once when the holder is
 * created, updates selected_item, notifies the optional listener and redraws every row.
 */
package com.fenlero.client.activity.adapter.place;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sietaxilogic.bean.BeanTipoVehiculo;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;

/**
 * Lista de tipos de vehiculo con una fila resaltada, la elegida (la primera al empezar).
 */
public class AdapterTipoVehiculo extends RecyclerView.Adapter<AdapterTipoVehiculo.RowViewHolder> {

    /**
     * Kept by reference, so the caller's changes show after the next notify.
     */
    private final List<BeanTipoVehiculo> beanList;
    private final SDCompactActivity context;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Public, so the owner can read or set the choice directly. Setting it from outside needs a
     * notify before the colors change.
     */
    public int selected_item = 0;

    public AdapterTipoVehiculo(List<BeanTipoVehiculo> beanList, SDCompactActivity pActivity) {
        this.beanList = beanList;
        this.context = pActivity;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tipo_vehiculo, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int i) {
        BeanTipoVehiculo item = beanList.get(i);
        // The bean is refreshed on every bind. The click listener, created only once per holder,
        // therefore reports the item the row shows now.
        holder.bean = item;
        holder.itv_txv_descripcion.setText(item.getDescripcion());
        // la fila elegida va con el color principal, las demas en gris
        int color = i == selected_item ? R.color.colorPrimary : R.color.md_black_1000_50;
        // The color is resolved against the activity on each bind, so recycled rows never keep the
        // color of another position.
        holder.itv_txv_descripcion.setTextColor(ContextCompat.getColor(context, color));
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTipoVehiculo bean;
        public TextView itv_txv_descripcion;

        public RowViewHolder(View view) {
            super(view);
            itv_txv_descripcion = view.findViewById(R.id.itv_txv_descripcion);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_item = getAdapterPosition();
                    // A listener is optional. Without one, a tap only moves the highlight.
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(bean);
                    }
                    // Every row is redrawn, because the previously chosen row must lose its color
                    // too.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
