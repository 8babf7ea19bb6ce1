/*
 * Binds the item_address_frequent layout to a LinearLayout root and three children, looked up by
 * the same iaf_ IDs that ItemAddressFavoriteBinding uses. Because R.id constants are shared across
 * layouts, identical lookups work against either layout. Each class's inflate loads only its own
 * layout resource.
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

public final class ItemAddressFrequentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iafIvFavorite;

  @NonNull
  public final MaterialTextView iafTxvAddressMain;

  @NonNull
  public final MaterialTextView iafTxvAddressSecondary;

  /**
   * Stores the views as given; bind has already confirmed that none is null.
   */
  private ItemAddressFrequentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iafIvFavorite, @NonNull MaterialTextView iafTxvAddressMain,
      @NonNull MaterialTextView iafTxvAddressSecondary) {
    this.rootView = rootView;
    this.iafIvFavorite = iafIvFavorite;
    this.iafTxvAddressMain = iafTxvAddressMain;
    this.iafTxvAddressSecondary = iafTxvAddressSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressFrequentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressFrequentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. attachToRoot stays false so the returned view is
    // the item's own root, which bind needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.item_address_frequent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressFrequentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // findChildViewById searches the views below rootView; a null from any lookup stops the block
    // at once.
    missingId: {
      id = R.id.iaf_ivFavorite;
      AppCompatImageView iafIvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iafIvFavorite == null) {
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

      return new ItemAddressFrequentBinding((LinearLayout) rootView, iafIvFavorite,
          iafTxvAddressMain, iafTxvAddressSecondary);
    }
    // Converts the numeric ID into its full resource name, in package:type/entry form, so the
    // message names the missing view, for example iaf_txvAddressSecondary when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
