/*
 * Binds the view_main_address layout to typed references. inflate builds the view tree from that
 * layout and hands its root to bind. bind finds each required child by ID and passes them all to
 * the private constructor. The resulting object only holds references and does nothing to the
 * views itself. The root must be a RelativeLayout and all eighteen child IDs must resolve, or bind
 * throws before any instance exists. Callers then reach the views through getRoot and the public
 * final fields.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.fenlero.client.R;

import pe.com.sielibsdroid.view.material.MaterialEditTextClear;

public final class ViewMainAddressBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its ID carries the amc_ prefix instead of vma_, but bind still searches for it only under this
   * layout's root, so that ID must exist inside view_main_address.
   */
  @NonNull
  public final FloatingActionButton amcBtnAirport;

  @NonNull
  public final LinearLayout vmaBtnBack;

  @NonNull
  public final MaterialButton vmaBtnConfirm;

  @NonNull
  public final FloatingActionButton vmaBtnCurrentPosition;

  @NonNull
  public final LinearLayout vmaBtnMap;

  /**
   * bind assigns whatever view carries vma_edtSearch to this library type, so the layout must
   * declare exactly this class or subclass or a ClassCastException follows.
   */
  @NonNull
  public final MaterialEditTextClear vmaEdtSearch;

  @NonNull
  public final AppCompatImageView vmaIvAction;

  @NonNull
  public final AppCompatImageView vmaIvAddressConfirm;

  @NonNull
  public final AppCompatImageView vmaIvAddressSearch;

  @NonNull
  public final MaterialCardView vmaMcDirections;

  @NonNull
  public final MaterialCardView vmaMcDirectionsDetail;

  /**
   * Only the widget is held here; adapters and layout managers are left to whoever uses the
   * binding.
   */
  @NonNull
  public final RecyclerView vmaRvAddress;

  @NonNull
  public final RecyclerView vmaRvDirections;

  @NonNull
  public final MaterialTextView vmaTxvAddressMain;

  @NonNull
  public final MaterialTextView vmaTxvAddressSecondary;

  @NonNull
  public final AppCompatTextView vmaTxvTitle;

  @NonNull
  public final LinearLayout vmaViewConfirm;

  @NonNull
  public final LinearLayout vmaViewSearch;

  /**
   * Private, so instances come only from bind, which has already rejected every null child before
   * calling it.
   */
  private ViewMainAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton amcBtnAirport, @NonNull LinearLayout vmaBtnBack,
      @NonNull MaterialButton vmaBtnConfirm, @NonNull FloatingActionButton vmaBtnCurrentPosition,
      @NonNull LinearLayout vmaBtnMap, @NonNull MaterialEditTextClear vmaEdtSearch,
      @NonNull AppCompatImageView vmaIvAction, @NonNull AppCompatImageView vmaIvAddressConfirm,
      @NonNull AppCompatImageView vmaIvAddressSearch,
      @NonNull MaterialCardView vmaMcDirections, @NonNull MaterialCardView vmaMcDirectionsDetail,
      @NonNull RecyclerView vmaRvAddress, @NonNull RecyclerView vmaRvDirections,
      @NonNull MaterialTextView vmaTxvAddressMain, @NonNull MaterialTextView vmaTxvAddressSecondary,
      @NonNull AppCompatTextView vmaTxvTitle, @NonNull LinearLayout vmaViewConfirm,
      @NonNull LinearLayout vmaViewSearch) {
    // Each field is final and assigned once, so a binding object never switches to different views
    // after construction.
    this.rootView = rootView;
    this.amcBtnAirport = amcBtnAirport;
    this.vmaBtnBack = vmaBtnBack;
    this.vmaBtnConfirm = vmaBtnConfirm;
    this.vmaBtnCurrentPosition = vmaBtnCurrentPosition;
    this.vmaBtnMap = vmaBtnMap;
    this.vmaEdtSearch = vmaEdtSearch;
    this.vmaIvAction = vmaIvAction;
    this.vmaIvAddressConfirm = vmaIvAddressConfirm;
    this.vmaIvAddressSearch = vmaIvAddressSearch;
    this.vmaMcDirections = vmaMcDirections;
    this.vmaMcDirectionsDetail = vmaMcDirectionsDetail;
    this.vmaRvAddress = vmaRvAddress;
    this.vmaRvDirections = vmaRvDirections;
    this.vmaTxvAddressMain = vmaTxvAddressMain;
    this.vmaTxvAddressSecondary = vmaTxvAddressSecondary;
    this.vmaTxvTitle = vmaTxvTitle;
    this.vmaViewConfirm = vmaViewConfirm;
    this.vmaViewSearch = vmaViewSearch;
  }

  /**
   * Returns the same root object on every call; this is the view a caller places into a window or
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ViewMainAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ViewMainAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while always passing false lets the inflater derive layout params from parent
    // without attaching, so the returned view is the new root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_main_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind reaches the caller; if attachToParent was true, the root has already
    // been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only one coming from inflate.
   */
  @NonNull
  public static ViewMainAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the block to the throw below, with id still holding the ID that was just
    // tried. Example: if amc_btnAirport and vma_btnBack are found but vma_btnConfirm is not, id
    // equals R.id.vma_btnConfirm when the break runs.
    missingId: {
      id = R.id.amc_btnAirport;
      // findChildViewById searches the views under rootView and returns null when nothing matches;
      // its generic result is cast to the declared type on assignment.
      FloatingActionButton amcBtnAirport = ViewBindings.findChildViewById(rootView, id);
      if (amcBtnAirport == null) {
        break missingId;
      }

      id = R.id.vma_btnBack;
      LinearLayout vmaBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (vmaBtnBack == null) {
        break missingId;
      }

      id = R.id.vma_btnConfirm;
      MaterialButton vmaBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmaBtnConfirm == null) {
        break missingId;
      }

      id = R.id.vma_btnCurrentPosition;
      FloatingActionButton vmaBtnCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (vmaBtnCurrentPosition == null) {
        break missingId;
      }

      id = R.id.vma_btnMap;
      LinearLayout vmaBtnMap = ViewBindings.findChildViewById(rootView, id);
      if (vmaBtnMap == null) {
        break missingId;
      }

      id = R.id.vma_edtSearch;
      MaterialEditTextClear vmaEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (vmaEdtSearch == null) {
        break missingId;
      }

      id = R.id.vma_ivAction;
      AppCompatImageView vmaIvAction = ViewBindings.findChildViewById(rootView, id);
      if (vmaIvAction == null) {
        break missingId;
      }

      id = R.id.vma_ivAddressConfirm;
      AppCompatImageView vmaIvAddressConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmaIvAddressConfirm == null) {
        break missingId;
      }

      id = R.id.vma_ivAddressSearch;
      AppCompatImageView vmaIvAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (vmaIvAddressSearch == null) {
        break missingId;
      }

      id = R.id.vma_mcDirections;
      MaterialCardView vmaMcDirections = ViewBindings.findChildViewById(rootView, id);
      if (vmaMcDirections == null) {
        break missingId;
      }

      id = R.id.vma_mcDirectionsDetail;
      MaterialCardView vmaMcDirectionsDetail = ViewBindings.findChildViewById(rootView, id);
      if (vmaMcDirectionsDetail == null) {
        break missingId;
      }

      id = R.id.vma_rvAddress;
      RecyclerView vmaRvAddress = ViewBindings.findChildViewById(rootView, id);
      if (vmaRvAddress == null) {
        break missingId;
      }

      id = R.id.vma_rvDirections;
      RecyclerView vmaRvDirections = ViewBindings.findChildViewById(rootView, id);
      if (vmaRvDirections == null) {
        break missingId;
      }

      id = R.id.vma_txvAddressMain;
      MaterialTextView vmaTxvAddressMain = ViewBindings.findChildViewById(rootView, id);
      if (vmaTxvAddressMain == null) {
        break missingId;
      }

      id = R.id.vma_txvAddressSecondary;
      MaterialTextView vmaTxvAddressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (vmaTxvAddressSecondary == null) {
        break missingId;
      }

      id = R.id.vma_txvTitle;
      AppCompatTextView vmaTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vmaTxvTitle == null) {
        break missingId;
      }

      id = R.id.vma_viewConfirm;
      LinearLayout vmaViewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewConfirm == null) {
        break missingId;
      }

      id = R.id.vma_viewSearch;
      LinearLayout vmaViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewSearch == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast fails if the root is not a
      // RelativeLayout.
      return new ViewMainAddressBinding((RelativeLayout) rootView, amcBtnAirport, vmaBtnBack,
          vmaBtnConfirm, vmaBtnCurrentPosition, vmaBtnMap, vmaEdtSearch, vmaIvAction,
          vmaIvAddressConfirm, vmaIvAddressSearch, vmaMcDirections, vmaMcDirectionsDetail,
          vmaRvAddress, vmaRvDirections, vmaTxvAddressMain, vmaTxvAddressSecondary, vmaTxvTitle,
          vmaViewConfirm, vmaViewSearch);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, for the example above
    // one ending in id/vma_btnConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
