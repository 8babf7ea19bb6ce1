/*
 * Lists fare groups as cards showing a service name, a displayed fare, and either the trip time or
 * the original struck-through price when a discount applies. All card values come from the first
 * entry of each group's vehicle-service list. Selection is a position set by setSelectedItem or by
 * a tap; a tap also passes the group to the listener and rebinds all rows. Selected and unselected
 * cards differ only in the background drawables of the body and name areas. With the hide flag on,
 * cards past the fourth are collapsed.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;

public class AdapterTypeServiceV2 extends RecyclerView.Adapter {

    private List<BeanRespConsTarifaTipoVehiculoServicio> beanDetalleTipoServicios;
    private List<BeanTarifaGrupoV3> beanList;
    public BeanTarifaGrupoV3 beanTarifaGrupoV3;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean ocultar;
    /**
     * Starts at 0, so the first card uses the selected backgrounds until the selection changes.
     */
    private int selected_item = 0;

    /**
     * Leaves the listener null; call setOnItemSelectedListener before rows can be tapped, because
     * the click handler calls it directly.
     */
    public AdapterTypeServiceV2(List<BeanTarifaGrupoV3> list, Context context, boolean ocultar) {
        this.beanList = list;
        setOnItemSelectedListener(this.onItemSelectedListener);
        this.context = context;
        this.ocultar = ocultar;
    }

    public int getItemCount() {
        return this.beanList.size();
    }

    public int getSelected_item() {
        return this.selected_item;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return this.onItemSelectedListener;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
        BeanTarifaGrupoV3 beanTarifaGrupoV3 = this.beanList.get(i);
        // Overwritten on each bind; index 0 of this list must exist, because every value below is
        // read from it.
        this.beanDetalleTipoServicios = beanTarifaGrupoV3.getListTipoVehServicio();
        String descuento = this.beanDetalleTipoServicios.get(0).getDescuento();
        // Uses the displayed fare rather than the base fare; casting the trip time to int drops
        // any fraction, so 12.8 shows as "12min".
        String tarifaMostrar = this.beanDetalleTipoServicios.get(0).getTarifaMostrar();
        int tiempoViajeMostrar = (int) this.beanDetalleTipoServicios.get(0).getTiempoViajeMostrar();
        // Logs the displayed fare at error level on every bind.
        Log.e("TAG", "onBindViewHolder: " + tarifaMostrar);
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getResources().getString(R.string.ms_money));
        sb.append(Utilitario.fnFormatDecimal(Double.parseDouble(tarifaMostrar), 2));
        String tarifaTexto = sb.toString();
        // Null, empty, "0.00" and "0" mean no discount. The trip time and the struck-through price
        // never show together: each branch shows one and hides the other.
        if (descuento == null || descuento.isEmpty() || descuento.equals("0.00") || descuento.equals("0")) {
            rowViewHolder.itm_tsh_tarifa_descuento.setVisibility(View.GONE);
            rowViewHolder.txv_time_trip.setText(tiempoViajeMostrar + "min");
            rowViewHolder.lyt_tiempo.setVisibility(View.VISIBLE);
            rowViewHolder.itm_tsh_tarifa.setText(tarifaTexto);
        } else {
            // Show the discounted fare and the original one struck through
            StringBuilder sbDescuento = new StringBuilder();
            sbDescuento.append(this.context.getResources().getString(R.string.ms_money));
            // Example: tarifaMostrar "15.00" and descuento "2.00" give a main price formatted from
            // 13.0 and a struck-through price formatted from 15.0.
            sbDescuento.append(Utilitario.fnFormatDecimal(Double.parseDouble(tarifaMostrar) - Double.parseDouble(descuento), 2));
            rowViewHolder.itm_tsh_tarifa.setText(sbDescuento.toString());
            rowViewHolder.lyt_tiempo.setVisibility(View.GONE);
            rowViewHolder.itm_tsh_tarifa_descuento.setVisibility(View.VISIBLE);
            rowViewHolder.itm_tsh_tarifa_descuento.setText(tarifaTexto);
            rowViewHolder.itm_tsh_tarifa_descuento.setPaintFlags(rowViewHolder.itm_tsh_tarifa_descuento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Both backgrounds are set in each branch so a recycled card never keeps the other state's
        // drawables.
        if (i == this.selected_item) {
            rowViewHolder.lyt_body.setBackground(ContextCompat.getDrawable(this.context, R.drawable.selector_colorprimary));
            rowViewHolder.lyt_name_service.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_border_service));
        } else {
            rowViewHolder.lyt_name_service.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_border_service_plom));
            rowViewHolder.lyt_body.setBackground(ContextCompat.getDrawable(this.context, R.drawable.selector_colorplom));
        }
        rowViewHolder.itm_tsp_descripcion.setText(this.beanDetalleTipoServicios.get(0).getTipoServicio());
        // Positions 0 to 3 are forced visible and later ones hidden only while the flag is on;
        // otherwise visibility is left as it was.
        if (this.ocultar) {
            if (i > 3) {
                rowViewHolder.itm_ts_cv_servs.setVisibility(View.GONE);
            } else {
                rowViewHolder.itm_ts_cv_servs.setVisibility(View.VISIBLE);
            }
        }
        rowViewHolder.bean = beanTarifaGrupoV3;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_type_service, viewGroup, false));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setSelectedItem(int i) {
        this.selected_item = i;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTarifaGrupoV3 bean;
        public ImageView id_vector_arrow;
        public LinearLayout lyt_body;
        public LinearLayout lyt_tiempo;
        public TextView txv_time_trip;
        public TextView itm_tsp_descripcion;
        public TextView itm_tsh_tarifa;
        public MaterialCardView itm_ts_cv_servs;
        public TextView itm_tsh_tarifa_descuento;
        public LinearLayout lyt_name_service;

        public RowViewHolder(View view) {
            super(view);
            this.txv_time_trip = view.findViewById(R.id.txv_time_trip);
            this.itm_tsp_descripcion = view.findViewById(R.id.itm_tsh_descripcion);
            this.itm_tsh_tarifa = view.findViewById(R.id.itm_tsh_tarifa);
            this.itm_ts_cv_servs = view.findViewById(R.id.itm_ts_cv_servs);
            this.itm_tsh_tarifa_descuento = view.findViewById(R.id.itm_tsh_tarifa_descuento);
            this.lyt_name_service = view.findViewById(R.id.lyt_name_service);
            this.lyt_body = view.findViewById(R.id.lyt_body);
            this.lyt_tiempo = view.findViewById(R.id.lyt_tiempo);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is stored before the listener runs and all rows are rebound
                    // afterwards, so the highlight moves to the tapped card.
                    AdapterTypeServiceV2.this.selected_item = RowViewHolder.this.getAdapterPosition();
                    AdapterTypeServiceV2.this.onItemSelectedListener.onItemSelected(RowViewHolder.this.bean);
                    AdapterTypeServiceV2.this.notifyDataSetChanged();
                }
            });
        }
    }
}
