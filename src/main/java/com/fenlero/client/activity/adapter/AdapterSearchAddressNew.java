/*
 * Shows a list of places as rows with a name, a description and a favourite toggle, and reports
 * row taps and favourite changes to two listeners given at construction. onCreateViewHolder
 * inflates each row and keeps the parent's context, which the remove-favourite dialog later uses
 * for its button labels. onBindViewHolder fills the row from the list entry and stores that entry
 * on the holder, so the holder's click handlers act on whatever place the row was last bound to.
 * Which favourite icon is visible doubles as the row's favourite state when the toggle is tapped.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.sietaxilogic.bean.BeanPlaces;
import pe.com.sietaxilogic.listener.OnItemFavoritoListener;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;
import pe.com.sietaxilogic.util.UtilText;

public class AdapterSearchAddressNew extends RecyclerView.Adapter {

    /**
     * Held by reference, as passed in; getItemCount and onBindViewHolder read it live on each
     * call.
     */
    private List<BeanPlaces> beanPlacesList;
    public OnItemFavoritoListener onItemFavoritoListener;
    /**
     * Set only in onCreateViewHolder, so it is null until the first row is inflated; the remove
     * dialog reads it for its two button labels.
     */
    private Context context;
    public OnItemSelectedListener onItemSelectedListener;

    public AdapterSearchAddressNew(List<BeanPlaces> list, OnItemSelectedListener onItemSelectedListener, OnItemFavoritoListener onItemFavoritoListener) {
        this.beanPlacesList = list;
        this.onItemSelectedListener = onItemSelectedListener;
        this.onItemFavoritoListener = onItemFavoritoListener;
    }

    public int getItemCount() {
        return this.beanPlacesList.size();
    }

    /**
     * Exactly one of the two favourite icons is left visible, matching isFavorite(), because the
     * tap handler reads that visibility back as the current state.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BeanPlaces beanPlaces = this.beanPlacesList.get(i);
        RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
        rowViewHolder.afmrs_title.setText(beanPlaces.getNombre().toUpperCase());
        // The description goes through UtilText.capitalizeFully with a space as the word
        // delimiter.
        rowViewHolder.afmrs_subtitle.setText(UtilText.capitalizeFully(beanPlaces.getDescripcion(), ' '));
        if (beanPlaces.isFavorite()) {
            rowViewHolder.afmrs_fav_off.setVisibility(View.GONE);
            rowViewHolder.afmrs_fav_on.setVisibility(View.VISIBLE);
        } else {
            rowViewHolder.afmrs_fav_on.setVisibility(View.GONE);
            rowViewHolder.afmrs_fav_off.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so the bean is replaced on every bind and the click handlers
        // always use the entry from this row's latest bind.
        rowViewHolder.bean = beanPlaces;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view holder creation refreshes the stored context from the parent view.
        this.context = viewGroup.getContext();
        return new RowViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_address_new, viewGroup, false));
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanPlaces bean;
        public TextView afmrs_title;
        public TextView afmrs_subtitle;
        public ImageView afmrs_avatar;
        public View afmrs_fav_on;
        public View afmrs_fav_off;
        public View afmrs_lay_fav;

        /**
         * Wires two click targets: the favourite area toggles the favourite, the rest of the row
         * selects the place.
         */
        public RowViewHolder(View view) {
            super(view);
            this.afmrs_title = view.findViewById(R.id.iaf_txvAddressMain);
            this.afmrs_subtitle = view.findViewById(R.id.iaf_txvAddressSecondary);
            this.afmrs_avatar = view.findViewById(R.id.afmrs_avatar);
            this.afmrs_fav_on = view.findViewById(R.id.afmrs_fav_on);
            this.afmrs_fav_off = view.findViewById(R.id.afmrs_fav_off);
            this.afmrs_lay_fav = view.findViewById(R.id.afmrs_lay_fav);
            this.afmrs_lay_fav.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The visible icon, not the bean, decides the toggle's direction: the "on"
                    // icon means remove after confirmation, the "off" icon means add at once.
                    if (RowViewHolder.this.afmrs_fav_on.getVisibility() == View.VISIBLE) {
                        // Removing a favourite asks for confirmation first, for the place the row
                        // shows now, whatever the list holds when the answer comes
                        final BeanPlaces beanPlaces = RowViewHolder.this.bean;
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The negative button shares this listener and does nothing.
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    RowViewHolder.this.afmrs_fav_on.setVisibility(View.GONE);
                                    RowViewHolder.this.afmrs_fav_off.setVisibility(View.VISIBLE);
                                    // The bean is changed in place before the listener is told, so
                                    // a later rebind shows the star off even if the listener does
                                    // nothing with it.
                                    beanPlaces.setFavorite(false);
                                    AdapterSearchAddressNew.this.onItemFavoritoListener.onItemFavsNew(beanPlaces, false);
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setTitle(R.string.mg_company_name);
                        // Title and message come from the clicked view's context while the button
                        // labels come from the adapter's stored context; both buttons share one
                        // listener.
                        builder.setMessage(view.getContext().getString(R.string.mp_act_search_place_delete_message)).setPositiveButton(AdapterSearchAddressNew.this.context.getString(R.string.mp_dlg_button_aceptar), listener).setNegativeButton(AdapterSearchAddressNew.this.context.getString(R.string.mp_dlg_button_cancelar), listener).show();
                        // Returning keeps the add check below from running in the same tap; the
                        // icons change only later, in the dialog callback.
                        return;
                    }
                    if (RowViewHolder.this.afmrs_fav_off.getVisibility() == View.VISIBLE) {
                        RowViewHolder.this.afmrs_fav_off.setVisibility(View.GONE);
                        RowViewHolder.this.afmrs_fav_on.setVisibility(View.VISIBLE);
                        // Adding needs no confirmation: the icons flip at once, the list entry at
                        // the holder's current adapter position is marked favourite, and the
                        // listener gets the bound bean with true.
                        AdapterSearchAddressNew.this.beanPlacesList.get(RowViewHolder.this.getAdapterPosition()).setFavorite(true);
                        AdapterSearchAddressNew.this.onItemFavoritoListener.onItemFavsNew(RowViewHolder.this.bean, true);
                    }
                }
            });
            // Because the favourite area has its own click listener, taps there are handled by it
            // and do not reach this row-wide selection handler.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdapterSearchAddressNew.this.onItemSelectedListener.onItemSelected(RowViewHolder.this.bean);
                }
            });
        }
    }
}
