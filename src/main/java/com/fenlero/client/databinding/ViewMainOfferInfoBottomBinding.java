/*
 * Binds the view_main_offer_info_bottom layout, whose root is a MaterialCardView, to five required
 * children. It can stand alone through inflate or be bound as a nested part of
 * ViewMainOfferInfoBinding, which passes in the included view. bind checks every ID and only then
 * builds the binding.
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
import com.fenlero.client.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ViewMainOfferInfoBottomBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so bind's cast fails for any other root, including when this layout
   * is included elsewhere.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout vmoiViewBottomContainer;

  /**
   * Progress bar from a third-party library; the binding only holds it and never changes its
   * state.
   */
  @NonNull
  public final MaterialProgressBar vmoibProgressBar;

  @NonNull
  public final RecyclerView vmoibRvTypeService;

  @NonNull
  public final LinearLayout vmoibViewHeader;

  @NonNull
  public final LinearLayout vmoibViewMain;

  /**
   * Private, so a binding can only come from bind, once all five children have been found.
   */
  private ViewMainOfferInfoBottomBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout vmoiViewBottomContainer,
      @NonNull MaterialProgressBar vmoibProgressBar, @NonNull RecyclerView vmoibRvTypeService,
      @NonNull LinearLayout vmoibViewHeader, @NonNull LinearLayout vmoibViewMain) {
    this.rootView = rootView;
    this.vmoiViewBottomContainer = vmoiViewBottomContainer;
    this.vmoibProgressBar = vmoibProgressBar;
    this.vmoibRvTypeService = vmoibRvTypeService;
    this.vmoibViewHeader = vmoibViewHeader;
    this.vmoibViewMain = vmoibViewMain;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainOfferInfoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ViewMainOfferInfoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the returned view as the card root that bind
    // expects.
    View root = inflater.inflate(R.layout.view_main_offer_info_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing ID, or ClassCastException on a type
   * mismatch.
   */
  @NonNull
  public static ViewMainOfferInfoBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the failed lookup. Example: if vmoib_rvTypeService is absent, the first
    // two lookups pass and id equals R.id.vmoib_rvTypeService.
    missingId: {
      id = R.id.vmoi_viewBottomContainer;
      LinearLayout vmoiViewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewBottomContainer == null) {
        break missingId;
      }

      id = R.id.vmoib_progressBar;
      MaterialProgressBar vmoibProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vmoibProgressBar == null) {
        break missingId;
      }

      id = R.id.vmoib_rvTypeService;
      RecyclerView vmoibRvTypeService = ViewBindings.findChildViewById(rootView, id);
      if (vmoibRvTypeService == null) {
        break missingId;
      }

      id = R.id.vmoib_viewHeader;
      LinearLayout vmoibViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (vmoibViewHeader == null) {
        break missingId;
      }

      id = R.id.vmoib_viewMain;
      LinearLayout vmoibViewMain = ViewBindings.findChildViewById(rootView, id);
      if (vmoibViewMain == null) {
        break missingId;
      }

      // Reached only after all five lookups; the cast requires the root passed in to be a
      // MaterialCardView.
      return new ViewMainOfferInfoBottomBinding((MaterialCardView) rootView,
          vmoiViewBottomContainer, vmoibProgressBar, vmoibRvTypeService, vmoibViewHeader,
          vmoibViewMain);
    }
    // Turns the numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
