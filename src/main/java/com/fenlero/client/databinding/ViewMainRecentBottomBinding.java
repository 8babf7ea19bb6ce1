/*
 * Typed holder for the bottom sheet of the start panel, whose root is a MaterialCardView holding
 * an address list, an origin card with its text, and a container. Its inflate overloads and bind
 * work like those of the start panel's binding. That binding also calls this bind on its included
 * view, so the lookups and the root cast here apply there too.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.fenlero.client.R;

/**
 * Binding for R.layout.view_main_recent_bottom. Its root is a MaterialCardView, so a view bound
 * through here, including one embedded by an include, must be that type.
 */
public final class ViewMainRecentBottomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView vmrRvAddresses;

  @NonNull
  public final MaterialTextView vmrTxvDirectionOrigin;

  @NonNull
  public final LinearLayout vmrViewBottomContainer;

  @NonNull
  public final MaterialCardView vmrViewDirectionOrigin;

  private ViewMainRecentBottomBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView vmrRvAddresses, @NonNull MaterialTextView vmrTxvDirectionOrigin,
      @NonNull LinearLayout vmrViewBottomContainer,
      @NonNull MaterialCardView vmrViewDirectionOrigin) {
    this.rootView = rootView;
    this.vmrRvAddresses = vmrRvAddresses;
    this.vmrTxvDirectionOrigin = vmrTxvDirectionOrigin;
    this.vmrViewBottomContainer = vmrViewBottomContainer;
    this.vmrViewDirectionOrigin = vmrViewDirectionOrigin;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainRecentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent, so the card's own layout_ attributes from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainRecentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the card, which the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.view_main_recent_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainRecentBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order, so when several children are absent only the first is
    // reported.
    missingId: {
      id = R.id.vmr_rvAddresses;
      RecyclerView vmrRvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (vmrRvAddresses == null) {
        break missingId;
      }

      id = R.id.vmr_txvDirectionOrigin;
      MaterialTextView vmrTxvDirectionOrigin = ViewBindings.findChildViewById(rootView, id);
      if (vmrTxvDirectionOrigin == null) {
        break missingId;
      }

      id = R.id.vmr_viewBottomContainer;
      LinearLayout vmrViewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vmrViewBottomContainer == null) {
        break missingId;
      }

      id = R.id.vmr_viewDirectionOrigin;
      // The inner origin card has the same type as the root but is a separate view, found by its
      // own ID.
      MaterialCardView vmrViewDirectionOrigin = ViewBindings.findChildViewById(rootView, id);
      if (vmrViewDirectionOrigin == null) {
        break missingId;
      }

      // A root of any other type, such as a LinearLayout, throws ClassCastException here.
      return new ViewMainRecentBottomBinding((MaterialCardView) rootView, vmrRvAddresses,
          vmrTxvDirectionOrigin, vmrViewBottomContainer, vmrViewDirectionOrigin);
    }
    // The message names the ID left in id by the last lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
