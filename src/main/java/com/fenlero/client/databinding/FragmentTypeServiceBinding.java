/*
 * Inflates or wraps the fragment_type_service layout and holds its LinearLayout root together with
 * two required children, a LinearLayout and a RecyclerView. Instances are built only by bind,
 * which throws an exception naming the first child it cannot find.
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

import com.fenlero.client.R;

public final class FragmentTypeServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout asdsViewNoTarifa;

  @NonNull
  public final RecyclerView rcvTypeService;

  private FragmentTypeServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout asdsViewNoTarifa, @NonNull RecyclerView rcvTypeService) {
    this.rootView = rootView;
    this.asdsViewNoTarifa = asdsViewNoTarifa;
    this.rcvTypeService = rcvTypeService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout parameters from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_type_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // With only two lookups, a missing asds_viewNoTarifa is reported even when rcv_type_service is
    // also absent, because the first break ends the search.
    missingId: {
      id = R.id.asds_viewNoTarifa;
      LinearLayout asdsViewNoTarifa = ViewBindings.findChildViewById(rootView, id);
      if (asdsViewNoTarifa == null) {
        break missingId;
      }

      id = R.id.rcv_type_service;
      RecyclerView rcvTypeService = ViewBindings.findChildViewById(rootView, id);
      if (rcvTypeService == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentTypeServiceBinding((LinearLayout) rootView, asdsViewNoTarifa,
          rcvTypeService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
