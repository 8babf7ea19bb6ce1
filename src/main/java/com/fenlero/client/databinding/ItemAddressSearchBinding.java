/*
 * Binds the item_address_search layout, a LinearLayout root holding two MaterialTextView children
 * found by their ias_ IDs. Every instance comes from bind, reached directly or through either
 * inflate overload.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenlero.client.R;

public final class ItemAddressSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView iasTxvAddressMain;

  @NonNull
  public final MaterialTextView iasTxvAddressSecondary;

  /**
   * Stores the two text views; bind has already checked that neither is null.
   */
  private ItemAddressSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView iasTxvAddressMain,
      @NonNull MaterialTextView iasTxvAddressSecondary) {
    this.rootView = rootView;
    this.iasTxvAddressMain = iasTxvAddressMain;
    this.iasTxvAddressSecondary = iasTxvAddressSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself. Passing true would
    // return the parent, and the LinearLayout cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.item_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If ias_txvAddressMain is missing, the second lookup is skipped and the message names
    // ias_txvAddressMain. If only ias_txvAddressSecondary is missing, that ID is named instead.
    missingId: {
      id = R.id.ias_txvAddressMain;
      MaterialTextView iasTxvAddressMain = ViewBindings.findChildViewById(rootView, id);
      if (iasTxvAddressMain == null) {
        break missingId;
      }

      id = R.id.ias_txvAddressSecondary;
      MaterialTextView iasTxvAddressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iasTxvAddressSecondary == null) {
        break missingId;
      }

      return new ItemAddressSearchBinding((LinearLayout) rootView, iasTxvAddressMain,
          iasTxvAddressSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
