/*
 * Binds the item_aeropuerto layout: a LinearLayout root with a text view and an SDImageViewCompat,
 * found by their itm_tsh_ IDs. bind builds the instance only when both children are found, and
 * inflate hands its new root straight to bind.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.client.R;

import pe.com.sielibsdroid.view.SDImageViewCompat;

public final class ItemAeropuertoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itmTshDescripcion;

  @NonNull
  public final SDImageViewCompat itmTshImagen;

  /**
   * Only bind calls this, after both views are found.
   */
  private ItemAeropuertoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itmTshDescripcion, @NonNull SDImageViewCompat itmTshImagen) {
    this.rootView = rootView;
    this.itmTshDescripcion = itmTshDescripcion;
    this.itmTshImagen = itmTshImagen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAeropuertoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAeropuertoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Keeping attachToRoot false makes the inflater
    // return the item root that bind expects.
    View root = inflater.inflate(R.layout.item_aeropuerto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAeropuertoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.itm_tsh_descripcion;
      AppCompatTextView itmTshDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (itmTshDescripcion == null) {
        break missingId;
      }

      // Reached only when itm_tsh_descripcion was found, so a throw after this lookup always names
      // itm_tsh_imagen.
      id = R.id.itm_tsh_imagen;
      SDImageViewCompat itmTshImagen = ViewBindings.findChildViewById(rootView, id);
      if (itmTshImagen == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // after both lookups succeed.
      return new ItemAeropuertoBinding((LinearLayout) rootView, itmTshDescripcion, itmTshImagen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
