/*
 * Binds the view_main_driver_search layout to typed references for its RelativeLayout root and
 * eleven required children. inflate creates the tree and always passes it to bind. bind resolves
 * each child by ID and builds the binding only when every lookup succeeds. Several fields use
 * library view types, which the layout must declare exactly for the casts in bind to hold.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.client.R;

import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sielibsdroid.view.SDPulsatorLayout;

public final class ViewMainDriverSearchBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here, assigned once from bind and never null afterwards.
   */
  @NonNull
  public final SDImageViewCompat asdImvIcono;

  @NonNull
  public final AppCompatTextView asdTxvBuscando;

  @NonNull
  public final AppCompatTextView asdTxvDireccion;

  @NonNull
  public final AppCompatButton callCustomBtnColgar;

  @NonNull
  public final AppCompatTextView callCustomTxvNombreCliente;

  @NonNull
  public final RelativeLayout detServLytMarker;

  @NonNull
  public final LinearLayout detServLytPulsator;

  @NonNull
  public final LinearLayout detServLytSearchDriver;

  @NonNull
  public final AppCompatTextView progressCustomTexview;

  /**
   * Pulsator layout from the view library; this class only holds the reference and does not start
   * or stop it.
   */
  @NonNull
  public final SDPulsatorLayout pulsator;

  @NonNull
  public final SDImageViewCompat searchDriverImgMarker;

  /**
   * Private, so a binding can only come from bind, after every argument has been checked for null.
   */
  private ViewMainDriverSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull SDImageViewCompat asdImvIcono, @NonNull AppCompatTextView asdTxvBuscando,
      @NonNull AppCompatTextView asdTxvDireccion, @NonNull AppCompatButton callCustomBtnColgar,
      @NonNull AppCompatTextView callCustomTxvNombreCliente,
      @NonNull RelativeLayout detServLytMarker, @NonNull LinearLayout detServLytPulsator,
      @NonNull LinearLayout detServLytSearchDriver,
      @NonNull AppCompatTextView progressCustomTexview, @NonNull SDPulsatorLayout pulsator,
      @NonNull SDImageViewCompat searchDriverImgMarker) {
    this.rootView = rootView;
    this.asdImvIcono = asdImvIcono;
    this.asdTxvBuscando = asdTxvBuscando;
    this.asdTxvDireccion = asdTxvDireccion;
    this.callCustomBtnColgar = callCustomBtnColgar;
    this.callCustomTxvNombreCliente = callCustomTxvNombreCliente;
    this.detServLytMarker = detServLytMarker;
    this.detServLytPulsator = detServLytPulsator;
    this.detServLytSearchDriver = detServLytSearchDriver;
    this.progressCustomTexview = progressCustomTexview;
    this.pulsator = pulsator;
    this.searchDriverImgMarker = searchDriverImgMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the same root object that bind received.
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ViewMainDriverSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ViewMainDriverSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater take layout params from parent, while the
    // returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_main_driver_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing ID, or ClassCastException if a found view or
   * the root has another type.
   */
  @NonNull
  public static ViewMainDriverSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and lands on the throw, with id left at the lookup that failed.
    // Example: if call_custom_btn_colgar is missing, the first three lookups pass and id equals
    // R.id.call_custom_btn_colgar at the break.
    missingId: {
      id = R.id.asd_imvIcono;
      // Searches only under rootView; the generic result is cast to SDImageViewCompat on
      // assignment.
      SDImageViewCompat asdImvIcono = ViewBindings.findChildViewById(rootView, id);
      if (asdImvIcono == null) {
        break missingId;
      }

      id = R.id.asd_txvBuscando;
      AppCompatTextView asdTxvBuscando = ViewBindings.findChildViewById(rootView, id);
      if (asdTxvBuscando == null) {
        break missingId;
      }

      id = R.id.asd_txvDireccion;
      AppCompatTextView asdTxvDireccion = ViewBindings.findChildViewById(rootView, id);
      if (asdTxvDireccion == null) {
        break missingId;
      }

      id = R.id.call_custom_btn_colgar;
      AppCompatButton callCustomBtnColgar = ViewBindings.findChildViewById(rootView, id);
      if (callCustomBtnColgar == null) {
        break missingId;
      }

      id = R.id.call_custom_txv_nombre_cliente;
      AppCompatTextView callCustomTxvNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (callCustomTxvNombreCliente == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_marker;
      RelativeLayout detServLytMarker = ViewBindings.findChildViewById(rootView, id);
      if (detServLytMarker == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_pulsator;
      LinearLayout detServLytPulsator = ViewBindings.findChildViewById(rootView, id);
      if (detServLytPulsator == null) {
        break missingId;
      }

      id = R.id.det_serv_lyt_search_driver;
      LinearLayout detServLytSearchDriver = ViewBindings.findChildViewById(rootView, id);
      if (detServLytSearchDriver == null) {
        break missingId;
      }

      id = R.id.progress_custom_texview;
      AppCompatTextView progressCustomTexview = ViewBindings.findChildViewById(rootView, id);
      if (progressCustomTexview == null) {
        break missingId;
      }

      id = R.id.pulsator;
      SDPulsatorLayout pulsator = ViewBindings.findChildViewById(rootView, id);
      if (pulsator == null) {
        break missingId;
      }

      id = R.id.search_driver_img_marker;
      SDImageViewCompat searchDriverImgMarker = ViewBindings.findChildViewById(rootView, id);
      if (searchDriverImgMarker == null) {
        break missingId;
      }

      // Reached only when all eleven children were found; the cast requires a RelativeLayout root.
      return new ViewMainDriverSearchBinding((RelativeLayout) rootView, asdImvIcono, asdTxvBuscando,
          asdTxvDireccion, callCustomBtnColgar, callCustomTxvNombreCliente, detServLytMarker,
          detServLytPulsator, detServLytSearchDriver, progressCustomTexview, pulsator,
          searchDriverImgMarker);
    }
    // Converts the numeric ID into its package:type/entry name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
