/*
 * Holds typed references to the views of the view_options_v2 layout. Callers get an instance from
 * inflate, which inflates the layout and hands its root to bind, or they call bind directly on a
 * root that is already inflated, such as the root of an include. bind finds each child by ID and
 * stops at the first missing one with a NullPointerException that names it. Otherwise it passes
 * every view to the private constructor, so a returned binding never holds a null field. The
 * object keeps references only and has no other state.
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

/**
 * Binding for R.layout.view_options_v2, the trip options block. ViewMainOfferInfoBinding binds it
 * through the include with ID include_options, so the include's ID replaces the root's.
 */
public final class ViewOptionsV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so the root element of the
   * layout must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is set once, in the constructor, from views that bind has already
   * checked for null.
   */
  @NonNull
  public final LinearLayout detServLytAeropuerto;

  @NonNull
  public final LinearLayout detServLytCosto;

  @NonNull
  public final LinearLayout detServLytDetallePromocion;

  @NonNull
  public final LinearLayout detServLytFacturacion;

  @NonNull
  public final LinearLayout detServLytOptions;

  @NonNull
  public final LinearLayout detServLytPasajero;

  @NonNull
  public final LinearLayout detServLytProyecto;

  @NonNull
  public final LinearLayout lytPaymentType;

  @NonNull
  public final AppCompatTextView txvPaymentType;

  private ViewOptionsV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detServLytAeropuerto, @NonNull LinearLayout detServLytCosto,
      @NonNull LinearLayout detServLytDetallePromocion, @NonNull LinearLayout detServLytFacturacion,
      @NonNull LinearLayout detServLytOptions, @NonNull LinearLayout detServLytPasajero,
      @NonNull LinearLayout detServLytProyecto, @NonNull LinearLayout lytPaymentType,
      @NonNull AppCompatTextView txvPaymentType) {
    this.rootView = rootView;
    this.detServLytAeropuerto = detServLytAeropuerto;
    this.detServLytCosto = detServLytCosto;
    this.detServLytDetallePromocion = detServLytDetallePromocion;
    this.detServLytFacturacion = detServLytFacturacion;
    this.detServLytOptions = detServLytOptions;
    this.detServLytPasajero = detServLytPasajero;
    this.detServLytProyecto = detServLytProyecto;
    this.lytPaymentType = lytPaymentType;
    this.txvPaymentType = txvPaymentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent, so the root gets layout params that the parent generates, but
    // with attachToRoot false; the root is then added by hand. When attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_options_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionsV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the ID just
    // searched, and the error after the block reports that ID. Only the path that finds all nine
    // views reaches the return inside the block.
    missingId: {
      id = R.id.det_serv_lyt_aeropuerto;
      LinearLayout detServLytAeropuerto = ViewBindings.findChildViewById(rootView, id);
      if (detServLytAeropuerto == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_costo;
      LinearLayout detServLytCosto = ViewBindings.findChildViewById(rootView, id);
      if (detServLytCosto == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_detalle_promocion;
      LinearLayout detServLytDetallePromocion = ViewBindings.findChildViewById(rootView, id);
      if (detServLytDetallePromocion == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_facturacion;
      LinearLayout detServLytFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (detServLytFacturacion == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_options;
      LinearLayout detServLytOptions = ViewBindings.findChildViewById(rootView, id);
      if (detServLytOptions == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_pasajero;
      LinearLayout detServLytPasajero = ViewBindings.findChildViewById(rootView, id);
      if (detServLytPasajero == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_proyecto;
      LinearLayout detServLytProyecto = ViewBindings.findChildViewById(rootView, id);
      if (detServLytProyecto == null) {
        break missingId;
      }

      id = R.id.lyt_payment_type;
      LinearLayout lytPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (lytPaymentType == null) {
        break missingId;
      }

      id = R.id.txv_payment_type;
      AppCompatTextView txvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txvPaymentType == null) {
        break missingId;
      }

      return new ViewOptionsV2Binding((LinearLayout) rootView, detServLytAeropuerto,
          detServLytCosto, detServLytDetallePromocion, detServLytFacturacion, detServLytOptions,
          detServLytPasajero, detServLytProyecto, lytPaymentType, txvPaymentType);
    }
    // getResourceName gives the full package:type/name form of the ID. If txv_payment_type is
    // absent, for example, the message ends in id/txv_payment_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
