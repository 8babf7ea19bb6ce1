/*
 * Typed holder for the marker overlay: a LinearLayout root with an origin card and a destination
 * card, both required. inflate creates the layout without attaching it and optionally adds it to a
 * parent; bind fills both fields or throws, naming the missing ID.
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

import com.google.android.material.card.MaterialCardView;
import com.fenlero.client.R;

/**
 * Binding for R.layout.view_marker_address: the origin and destination cards over the pin.
 */
public final class ViewMarkerAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView vmaMcDestination;

  @NonNull
  public final MaterialCardView vmaMcOrigin;

  private ViewMarkerAddressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView vmaMcDestination, @NonNull MaterialCardView vmaMcOrigin) {
    this.rootView = rootView;
    this.vmaMcDestination = vmaMcDestination;
    this.vmaMcOrigin = vmaMcOrigin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and does not attach, so the caller must place the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the LinearLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_marker_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Destination is checked before origin, so if both are absent the message names the
    // destination ID.
    missingId: {
      id = R.id.vma_mcDestination;
      MaterialCardView vmaMcDestination = ViewBindings.findChildViewById(rootView, id);
      if (vmaMcDestination == null) {
        break missingId;
      }

      id = R.id.vma_mcOrigin;
      MaterialCardView vmaMcOrigin = ViewBindings.findChildViewById(rootView, id);
      if (vmaMcOrigin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewMarkerAddressBinding((LinearLayout) rootView, vmaMcDestination, vmaMcOrigin);
    }
    // This is reachable only through break, with id holding the card that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
