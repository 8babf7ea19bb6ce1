/*
 * Lists payment types as icon-and-name rows and highlights one chosen row. The chosen index starts
 * from UtilClient.fnPrefIndiceTipoPago() and is replaced by the position of any tapped row; the
 * selection listener then receives that row's bean and every row is rebound so the colours follow
 * the new choice. Icons, names and colours come from TipoPago, and several of them branch on
 * Client.isTaxiAlo45 and Client.isMiTaxi.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.estados.TipoPago;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.UtilClient;

public class AdapterTipoPagoV2 extends RecyclerView.Adapter {

    private List<BeanTipoPago> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private SDCompactActivity context;
    /**
     * Compared by position in onBindViewHolder and read once when the adapter is created, so a
     * later change to the stored preference moves the highlight only if this field is set again.
     */
    public int selected_item = UtilClient.fnPrefIndiceTipoPago();

    /**
     * No listener is set here; setOnItemSelectedListener must be called before the first row tap,
     * because the tap handler calls the listener directly.
     */
    public AdapterTipoPagoV2(List<BeanTipoPago> beanList, SDCompactActivity pActivity) {
        this.beanList = beanList;
        this.context = pActivity;
    }

    public int getItemCount() {
        return this.beanList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
        BeanTipoPago item = this.beanList.get(i);
        // The icon set depends on the client check; the name below is the same call for every
        // client.
        if (Client.isTaxiAlo45(this.context)) {
            rowViewHolder.itm_tsp_imagen.setImageResource(TipoPago.subMetodoPagoIconAlo45(item.getIdTipoPago()));
        } else {
            rowViewHolder.itm_tsp_imagen.setImageResource(TipoPago.subMetodoPagoIcon(item.getIdTipoPago()));
        }
        rowViewHolder.itm_tsp_descripcion.setText(TipoPago.subMetodoPagoName(this.context, item.getIdTipoPago()));
        // For a selected row under Alo45, ids 27 and 28 skip the tint call, id 26 is tinted
        // md_deep_purple and any other id colorPrimary, while the text colour always comes from
        // subMetodoPagoTextoColorFilter; other clients use colorPrimary for both.
        if (i == this.selected_item) {
            if (Client.isTaxiAlo45(this.context)) {
                if (!(item.getIdTipoPago() == 28 || item.getIdTipoPago() == 27)) {
                    if (item.getIdTipoPago() == 26) {
                        rowViewHolder.itm_tsp_imagen.setTint(R.color.md_deep_purple);
                    } else {
                        rowViewHolder.itm_tsp_imagen.setTint(R.color.colorPrimary);
                    }
                }
                rowViewHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, subMetodoPagoTextoColorFilter(item.getIdTipoPago())));
            } else {
                rowViewHolder.itm_tsp_imagen.setTint(R.color.colorPrimary);
                rowViewHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.colorPrimary));
            }
        } else if (Client.isTaxiAlo45(this.context) || Client.isMiTaxi(this.context)) {
            rowViewHolder.itm_tsp_imagen.setTint(R.color.colorDark);
            rowViewHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.colorDark));
        } else {
            rowViewHolder.itm_tsp_imagen.setTint(R.color.md_black_1000_50);
            rowViewHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.md_black_1000_50));
        }
        rowViewHolder.bean = item;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tipo_servicio_pago, viewGroup, false));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Maps a payment type id to the selected text colour: 26 gives md_deep_purple, 27 md_blue_900,
     * 28 md_tunki; for example id 5 passes both checks, is not 28, and gets colorPrimary.
     */
    private static int subMetodoPagoTextoColorFilter(int i) {
        if (i == 26) {
            return R.color.md_deep_purple;
        }
        if (i == 27) {
            return R.color.md_blue_900;
        }
        return i != 28 ? R.color.colorPrimary : R.color.md_tunki;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTipoPago bean;
        public SDImageViewCompat itm_tsp_imagen;
        public TextView itm_tsp_descripcion;

        public RowViewHolder(View view) {
            super(view);
            this.itm_tsp_imagen = view.findViewById(R.id.itm_tsh_imagen);
            this.itm_tsp_descripcion = view.findViewById(R.id.itm_tsh_descripcion);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The index is stored before the listener runs, so the listener already sees
                    // the new selection, and all rows are rebound afterwards so the old highlight
                    // is repainted too.
                    AdapterTipoPagoV2.this.selected_item = RowViewHolder.this.getAdapterPosition();
                    AdapterTipoPagoV2.this.onItemSelectedListener.onItemSelected(RowViewHolder.this.bean);
                    AdapterTipoPagoV2.this.notifyDataSetChanged();
                }
            });
        }
    }
}
