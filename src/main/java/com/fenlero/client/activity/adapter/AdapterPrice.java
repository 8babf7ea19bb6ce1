package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pe.com.sietaxilogic.bean.price.BeanPrice;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;

/**
 * Lista de opciones de quien paga el servicio (el encargado de cada opcion); avisa la elegida.
 */
public class AdapterPrice extends RecyclerView.Adapter<AdapterPrice.RowViewHolder> {

    private final List<BeanPrice> beanList;
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterPrice(List<BeanPrice> beanList) {
        this.beanList = beanList;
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
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int i) {
        holder.bean = beanList.get(i);
        holder.txvEncargado.setText(holder.bean.getClienteEncargo());
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanPrice bean;
        public TextView txvEncargado;

        public RowViewHolder(View view) {
            super(view);
            txvEncargado = view.findViewById(android.R.id.text1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(bean);
                    }
                }
            });
        }
    }
}
