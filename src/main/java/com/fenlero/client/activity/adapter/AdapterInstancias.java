/*
 * Single-choice list of server instance names, built on the platform's
 * simple_list_item_single_choice row. The adapter holds the index of the chosen row. A tap stores
 * the tapped position and redraws every row, so exactly one stays checked. getValue reads the name
 * at that index.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lista de instancias del servidor (PRODUCCION, CERTIFICACION, DESARROLLO) con una sola elegida.
 */
public class AdapterInstancias extends RecyclerView.Adapter<AdapterInstancias.RowViewHolder> {

    private final List<String> elements;
    private final Context context;
    private int selected;

    /**
     * selected must be a valid index into elements, or getValue throws. The list is kept by
     * reference, not copied.
     */
    public AdapterInstancias(List<String> elements, int selected, Context context) {
        this.elements = elements;
        this.selected = selected;
        this.context = context;
    }

    /** La instancia elegida. */
    public String getValue() {
        return elements.get(selected);
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        holder.txvInstancia.setText(elements.get(position));
        // The check state is set on every bind, so a recycled row never keeps the mark of another
        // position.
        holder.txvInstancia.setChecked(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, not captured from the bind
                // parameter, so it matches the row as it is now.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView txvInstancia;

        RowViewHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the CheckedTextView inside the platform's single-choice row.
            txvInstancia = itemView.findViewById(android.R.id.text1);
        }
    }
}
