/*
 * Binds the item_address_new layout: a LinearLayout root with three image views, a nested
 * LinearLayout and two text views. Its afmrs_ lookups come first. The last two lookups reuse the
 * iaf_txvAddressMain and iaf_txvAddressSecondary IDs that the favorite and frequent address
 * bindings also use. bind checks all six children before creating the instance.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenlero.client.R;

public final class ItemAddressNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView afmrsAvatar;

  @NonNull
  public final AppCompatImageView afmrsFavOff;

  @NonNull
  public final AppCompatImageView afmrsFavOn;

  @NonNull
  public final LinearLayout afmrsLayFav;

  @NonNull
  public final MaterialTextView iafTxvAddressMain;

  @NonNull
  public final MaterialTextView iafTxvAddressSecondary;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private ItemAddressNewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView afmrsAvatar, @NonNull AppCompatImageView afmrsFavOff,
      @NonNull AppCompatImageView afmrsFavOn, @NonNull LinearLayout afmrsLayFav,
      @NonNull MaterialTextView iafTxvAddressMain,
      @NonNull MaterialTextView iafTxvAddressSecondary) {
    this.rootView = rootView;
    this.afmrsAvatar = afmrsAvatar;
    this.afmrsFavOff = afmrsFavOff;
    this.afmrsFavOn = afmrsFavOn;
    this.afmrsLayFav = afmrsLayFav;
    this.iafTxvAddressMain = iafTxvAddressMain;
    this.iafTxvAddressSecondary = iafTxvAddressSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until
    // someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that the returned view is the item root. Attaching then happens
    // via addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_address_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // With six lookups, the order decides which ID is reported. If both afmrs_fav_on and
    // afmrs_lay_fav are missing, only afmrs_fav_on is named, because the break at the first null
    // ends the block.
    missingId: {
      id = R.id.afmrs_avatar;
      AppCompatImageView afmrsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (afmrsAvatar == null) {
        break missingId;
      }

      id = R.id.afmrs_fav_off;
      AppCompatImageView afmrsFavOff = ViewBindings.findChildViewById(rootView, id);
      if (afmrsFavOff == null) {
        break missingId;
      }

      id = R.id.afmrs_fav_on;
      AppCompatImageView afmrsFavOn = ViewBindings.findChildViewById(rootView, id);
      if (afmrsFavOn == null) {
        break missingId;
      }

      id = R.id.afmrs_lay_fav;
      LinearLayout afmrsLayFav = ViewBindings.findChildViewById(rootView, id);
      if (afmrsLayFav == null) {
        break missingId;
      }

      id = R.id.iaf_txvAddressMain;
      MaterialTextView iafTxvAddressMain = ViewBindings.findChildViewById(rootView, id);
      if (iafTxvAddressMain == null) {
        break missingId;
      }

      id = R.id.iaf_txvAddressSecondary;
      MaterialTextView iafTxvAddressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iafTxvAddressSecondary == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; another root type throws ClassCastException
      // here.
      return new ItemAddressNewBinding((LinearLayout) rootView, afmrsAvatar, afmrsFavOff, afmrsFavOn,
          afmrsLayFav, iafTxvAddressMain, iafTxvAddressSecondary);
    }
    // id holds the ID of the first failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
