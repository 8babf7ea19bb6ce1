/*
 * Shows service fare groups as cards with an icon, a service name and a price, possibly
 * discounted, and outlines the selected card. Every value on a card comes from the first entry of
 * the group's vehicle-service list. Selection is a position: setSelectedItem sets it from outside,
 * a tap sets it to the row's position, passes the group to the listener and rebinds all rows, and
 * getSelected_item reads it back. With the hide flag on, cards past the fourth are collapsed.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.estados.TipoServicios;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;

public class AdapterTipoServicioV2 extends RecyclerView.Adapter {

    /**
     * Overwritten on every bind with the list of the group being bound, so outside
     * onBindViewHolder it holds whichever row was bound last.
     */
    private List<BeanRespConsTarifaTipoVehiculoServicio> beanDetalleTipoServicios;
    private List<BeanTarifaGrupoV3> beanList;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * When true, rows at positions above 3 are hidden, so at most four cards (positions 0 to 3)
     * show; when false, bind leaves card visibility untouched.
     */
    private boolean ocultar;
    /**
     * Starts at 0, so the first card is highlighted until setSelectedItem or a tap changes it.
     */
    private int selected_item = 0;

    /**
     * Leaves the listener null; call setOnItemSelectedListener afterwards, before any row can be
     * tapped, because the click handler calls it directly.
     */
    public AdapterTipoServicioV2(List<BeanTarifaGrupoV3> list, Context context, boolean ocultar) {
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
        this.beanDetalleTipoServicios = beanTarifaGrupoV3.getListTipoVehServicio();
        // Each group needs at least one vehicle-service entry: icon, fare, discount and name are
        // all read from index 0.
        rowViewHolder.itm_tsp_imagen.setImageResource(TipoServicios.subTipoServicioIcon(this.beanDetalleTipoServicios.get(0).getIdTipoServicio()));
        String descuento = this.beanDetalleTipoServicios.get(0).getDescuento();
        String tarifa = this.beanDetalleTipoServicios.get(0).getTarifa();
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getResources().getString(R.string.ms_money));
        // The fare string is parsed as a double and formatted to two decimals by
        // Utilitario.fnFormatDecimal, after the ms_money prefix.
        sb.append(Utilitario.fnFormatDecimal(Double.parseDouble(tarifa), 2));
        String tarifaTexto = sb.toString();
        // Null, empty, "0.00" and "0" all count as no discount; any other string, such as "0.0",
        // goes to the discount branch and is parsed there.
        if (descuento == null || descuento.isEmpty() || descuento.equals("0.00") || descuento.equals("0")) {
            rowViewHolder.itm_tsh_tarifa_descuento.setVisibility(View.GONE);
            rowViewHolder.itm_tsh_tarifa.setText(tarifaTexto);
        } else {
            // Show the discounted fare and the original one struck through
            StringBuilder sbDescuento = new StringBuilder();
            sbDescuento.append(this.context.getResources().getString(R.string.ms_money));
            // Example: tarifa "20.00" and descuento "3.50" give a main price formatted from 16.5,
            // while the struck-through text keeps the price formatted from 20.0.
            sbDescuento.append(Utilitario.fnFormatDecimal(Double.parseDouble(tarifa) - Double.parseDouble(descuento), 2));
            rowViewHolder.itm_tsh_tarifa.setText(sbDescuento.toString());
            rowViewHolder.itm_tsh_tarifa_descuento.setVisibility(View.VISIBLE);
            rowViewHolder.itm_tsh_tarifa_descuento.setText(tarifaTexto);
            // The strike flag is added with OR and not cleared in the other branch; that branch
            // hides this view, so the flag left on a recycled row is never visible.
            rowViewHolder.itm_tsh_tarifa_descuento.setPaintFlags(rowViewHolder.itm_tsh_tarifa_descuento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The selected card gets colorPrimary on its icon, texts and card stroke; the others get
        // md_black_1000_50, with a background_white stroke.
        if (i == this.selected_item) {
            rowViewHolder.itm_tsp_imagen.setTint(R.color.colorPrimary);
            rowViewHolder.itm_tsp_descripcion.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            rowViewHolder.itm_tsh_tarifa.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            rowViewHolder.itm_tsh_tarifa_descuento.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            rowViewHolder.itm_ts_cv_servs.setStrokeColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            rowViewHolder.itm_tsp_imagen.setTint(R.color.md_black_1000_50);
            rowViewHolder.itm_tsp_descripcion.setTextColor(ContextCompat.getColor(this.context, R.color.md_black_1000_50));
            rowViewHolder.itm_tsh_tarifa.setTextColor(ContextCompat.getColor(this.context, R.color.md_black_1000_50));
            rowViewHolder.itm_tsh_tarifa_descuento.setTextColor(ContextCompat.getColor(this.context, R.color.md_black_1000_50));
            rowViewHolder.itm_ts_cv_servs.setStrokeColor(ContextCompat.getColor(this.context, R.color.background_white));
        }
        rowViewHolder.itm_tsp_descripcion.setText(this.beanDetalleTipoServicios.get(0).getTipoServicio());
        // Visibility is set both ways so recycled cards that move back into positions 0 to 3 show
        // again.
        if (this.ocultar) {
            if (i > 3) {
                rowViewHolder.itm_ts_cv_servs.setVisibility(View.GONE);
            } else {
                rowViewHolder.itm_ts_cv_servs.setVisibility(View.VISIBLE);
            }
        }
        // Stored so a tap passes the whole group, not just the first entry, to the listener.
        rowViewHolder.bean = beanTarifaGrupoV3;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tipo_servicio_fichas, viewGroup, false));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setSelectedItem(int i) {
        this.selected_item = i;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTarifaGrupoV3 bean;
        public SDImageViewCompat itm_tsp_imagen;
        public TextView itm_tsp_descripcion;
        public TextView itm_tsh_tarifa;
        public MaterialCardView itm_ts_cv_servs;
        public TextView itm_tsh_tarifa_descuento;

        public RowViewHolder(View view) {
            super(view);
            this.itm_tsp_imagen = view.findViewById(R.id.itm_tsh_imagen);
            this.itm_tsp_descripcion = view.findViewById(R.id.itm_tsh_descripcion);
            this.itm_tsh_tarifa = view.findViewById(R.id.itm_tsh_tarifa);
            this.itm_ts_cv_servs = view.findViewById(R.id.itm_ts_cv_servs);
            this.itm_tsh_tarifa_descuento = view.findViewById(R.id.itm_tsh_tarifa_descuento);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is stored before the listener runs and all rows are rebound
                    // afterwards, so the outline moves from the old card to the tapped one.
                    AdapterTipoServicioV2.this.selected_item = RowViewHolder.this.getAdapterPosition();
                    AdapterTipoServicioV2.this.onItemSelectedListener.onItemSelected(RowViewHolder.this.bean);
                    AdapterTipoServicioV2.this.notifyDataSetChanged();
                }
            });
        }
    }
}
