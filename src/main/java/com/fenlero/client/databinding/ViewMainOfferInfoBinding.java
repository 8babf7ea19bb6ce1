/*
 * Binds the view_main_offer_info layout, whose RelativeLayout root holds six plain child views and
 * two included layouts. Each included layout gets its own binding object from that class's bind.
 * inflate creates the tree and bind resolves every ID in a fixed order. A failure in a nested
 * bind, or a missing ID here, stops the process before an instance is built.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenlero.client.R;

import pe.com.sielibsdroid.view.SDStatusBar;

public final class ViewMainOfferInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the included options layout rather than a plain view; its own fields give access
   * to the inner children.
   */
  @NonNull
  public final ViewOptionsV2Binding includeOptions;

  @NonNull
  public final MaterialButton vmoiBtnConfirm;

  @NonNull
  public final MaterialButton vmoiBtnSchedule;

  /**
   * Nested binding whose root bind requires to be a MaterialCardView.
   */
  @NonNull
  public final ViewMainOfferInfoBottomBinding vmoiViewBottom;

  @NonNull
  public final LinearLayout vmoiViewCorporate;

  /**
   * Kept as a plain View, so the layout may declare any view type under this ID.
   */
  @NonNull
  public final View vmoiViewCustomBottom;

  @NonNull
  public final MaterialCardView vmoiViewFooter;

  @NonNull
  public final SDStatusBar vmoiViewStatusBar;

  /**
   * Private, so instances come only from bind, after all lookups and nested binds have succeeded.
   */
  private ViewMainOfferInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewOptionsV2Binding includeOptions, @NonNull MaterialButton vmoiBtnConfirm,
      @NonNull MaterialButton vmoiBtnSchedule,
      @NonNull ViewMainOfferInfoBottomBinding vmoiViewBottom,
      @NonNull LinearLayout vmoiViewCorporate, @NonNull View vmoiViewCustomBottom,
      @NonNull MaterialCardView vmoiViewFooter, @NonNull SDStatusBar vmoiViewStatusBar) {
    this.rootView = rootView;
    this.includeOptions = includeOptions;
    this.vmoiBtnConfirm = vmoiBtnConfirm;
    this.vmoiBtnSchedule = vmoiBtnSchedule;
    this.vmoiViewBottom = vmoiViewBottom;
    this.vmoiViewCorporate = vmoiViewCorporate;
    this.vmoiViewCustomBottom = vmoiViewCustomBottom;
    this.vmoiViewFooter = vmoiViewFooter;
    this.vmoiViewStatusBar = vmoiViewStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainOfferInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ViewMainOfferInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the returned view as this layout's root for
    // bind.
    View root = inflater.inflate(R.layout.view_main_offer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID, or passes on whatever the nested
   * binds throw.
   */
  @NonNull
  public static ViewMainOfferInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a break, id still holds the ID that failed, and the code after the block turns it into a
    // readable name.
    missingId: {
      id = R.id.include_options;
      // Fetched as a plain View because the nested binding, not this class, checks its type.
      View includeOptions = ViewBindings.findChildViewById(rootView, id);
      if (includeOptions == null) {
        break missingId;
      }
      // Runs before the later IDs are checked, so a fault inside the included layout is reported
      // even if outer views are also missing.
      ViewOptionsV2Binding binding_includeOptions = ViewOptionsV2Binding.bind(includeOptions);

      id = R.id.vmoi_btnConfirm;
      MaterialButton vmoiBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmoiBtnConfirm == null) {
        break missingId;
      }

      id = R.id.vmoi_btnSchedule;
      MaterialButton vmoiBtnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vmoiBtnSchedule == null) {
        break missingId;
      }

      id = R.id.vmoi_viewBottom;
      View vmoiViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewBottom == null) {
        break missingId;
      }
      // Fails with the inner missing ID, for example one of the five vmoib_ or vmoi_ children,
      // before vmoi_viewCorporate is ever looked up.
      ViewMainOfferInfoBottomBinding binding_vmoiViewBottom = ViewMainOfferInfoBottomBinding.bind(vmoiViewBottom);

      id = R.id.vmoi_viewCorporate;
      LinearLayout vmoiViewCorporate = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewCorporate == null) {
        break missingId;
      }

      id = R.id.vmoi_viewCustomBottom;
      View vmoiViewCustomBottom = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewCustomBottom == null) {
        break missingId;
      }

      id = R.id.vmoi_viewFooter;
      MaterialCardView vmoiViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewFooter == null) {
        break missingId;
      }

      id = R.id.vmoi_viewStatusBar;
      SDStatusBar vmoiViewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewStatusBar == null) {
        break missingId;
      }

      // Stores the nested bindings, not the raw included views, for includeOptions and
      // vmoiViewBottom.
      return new ViewMainOfferInfoBinding((RelativeLayout) rootView, binding_includeOptions,
          vmoiBtnConfirm, vmoiBtnSchedule, binding_vmoiViewBottom, vmoiViewCorporate,
          vmoiViewCustomBottom, vmoiViewFooter, vmoiViewStatusBar);
    }
    // getResourceName yields the package:type/entry form, so the message names the entry, such as
    // one ending in id/vmoi_btnSchedule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
