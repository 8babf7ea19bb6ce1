/*
 * Binds the promotions layout to typed view fields: inflate builds the tree from
 * R.layout.activity_promociones and passes its root to bind. bind finds each required child by id
 * and only then calls the private constructor. A missing child, or a root that is not a
 * LinearLayout, ends bind with an exception, so no partly filled binding is ever returned.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.client.R;

import pe.com.sielibsdroid.view.SDFloatingActionButton;

public final class ActivityPromocionesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SDFloatingActionButton apAddProcmocion;

  @NonNull
  public final LinearLayout apLayoutEmpty;

  @NonNull
  public final LinearLayout apLayoutLoading;

  @NonNull
  public final LinearLayout apLayoutMain;

  @NonNull
  public final RecyclerView apListPromociones;

  @NonNull
  public final Toolbar apToolbar;

  /**
   * Not a separate child: bind assigns the root itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  private ActivityPromocionesBinding(@NonNull LinearLayout rootView,
      @NonNull SDFloatingActionButton apAddProcmocion, @NonNull LinearLayout apLayoutEmpty,
      @NonNull LinearLayout apLayoutLoading, @NonNull LinearLayout apLayoutMain,
      @NonNull RecyclerView apListPromociones, @NonNull Toolbar apToolbar,
      @NonNull LinearLayout drawerLayout) {
    this.rootView = rootView;
    this.apAddProcmocion = apAddProcmocion;
    this.apLayoutEmpty = apLayoutEmpty;
    this.apLayoutLoading = apLayoutLoading;
    this.apLayoutMain = apLayoutMain;
    this.apListPromociones = apListPromociones;
    this.apToolbar = apToolbar;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromocionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromocionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the layout root and not the parent,
    // while parent still supplies layout params. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_promociones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromocionesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, so the error below names only the first missing view in this order.
    missingId: {
      id = R.id.ap_addProcmocion;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      SDFloatingActionButton apAddProcmocion = ViewBindings.findChildViewById(rootView, id);
      if (apAddProcmocion == null) {
        break missingId;
      }

      id = R.id.ap_layout_empty;
      LinearLayout apLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (apLayoutEmpty == null) {
        break missingId;
      }

      id = R.id.ap_layout_loading;
      LinearLayout apLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (apLayoutLoading == null) {
        break missingId;
      }

      id = R.id.ap_layout_main;
      LinearLayout apLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (apLayoutMain == null) {
        break missingId;
      }

      id = R.id.ap_listPromociones;
      RecyclerView apListPromociones = ViewBindings.findChildViewById(rootView, id);
      if (apListPromociones == null) {
        break missingId;
      }

      id = R.id.ap_toolbar;
      Toolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      LinearLayout drawerLayout = (LinearLayout) rootView;

      return new ActivityPromocionesBinding((LinearLayout) rootView, apAddProcmocion,
          apLayoutEmpty, apLayoutLoading, apLayoutMain, apListPromociones, apToolbar,
          drawerLayout);
    }
    // getResourceName gives the package-qualified name, e.g. com.fenlero.client:id/ap_toolbar,
    // which is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
