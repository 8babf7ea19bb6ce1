/*
 * Typed holder for the origin pin, which keeps only its LinearLayout root; inflate and bind work
 * as in the other bindings but do no child lookups.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlero.client.R;

/**
 * Binding for R.layout.view_marker_origin, the origin pin. It has no child with an ID.
 */
public final class ViewMarkerOriginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewMarkerOriginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerOriginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the pin root itself is returned and later cast.
    View root = inflater.inflate(R.layout.view_marker_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerOriginBinding bind(@NonNull View rootView) {
    // The layout has no child with an ID, so only the root is checked.
    if (rootView == null) {
      // Without this check, a null root would pass the cast and be stored silently.
      throw new NullPointerException("rootView");
    }
    // A root of another type throws ClassCastException here.
    return new ViewMarkerOriginBinding((LinearLayout) rootView);
  }
}
