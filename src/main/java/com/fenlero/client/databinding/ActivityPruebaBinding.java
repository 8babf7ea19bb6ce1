/*
 * Binds the activity_prueba layout to typed references for its tab, search, address and list
 * views. inflate builds the tree and passes its root to bind. bind looks up each required
 * descendant by id in a fixed order, stops at the first one that is absent, and calls the private
 * constructor only after every lookup has succeeded. The resulting object holds only final view
 * references and attaches no listeners, adapters or text, so callers set up the views after
 * binding. No public field refers to the root; getRoot is the only way to reach it.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.fenlero.client.R;

/**
 * Every public field is final and is assigned once, from a view found under the same root, so all
 * of them belong to the tree that getRoot returns.
 */
public final class ActivityPruebaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout afpTabs;

  @NonNull
  public final ViewPager afpViewPager;

  /**
   * Bound as MaterialTextView, a display view and not one of the editable TextInputEditText fields
   * below, so this class neither sets nor reads its text.
   */
  @NonNull
  public final MaterialTextView edtAddressDestiny;

  @NonNull
  public final MaterialTextView edtOriginAddress;

  @NonNull
  public final LinearLayout imgBakcPrincipal;

  @NonNull
  public final LinearLayout imgBakcPrincipal2;

  @NonNull
  public final LinearLayout lytAddMultidestination;

  @NonNull
  public final LinearLayout lytAddress;

  @NonNull
  public final LinearLayout lytDestino;

  @NonNull
  public final LinearLayout lytDirection;

  @NonNull
  public final LinearLayout lytOrigen;

  @NonNull
  public final AppCompatImageView placeImbClean;

  @NonNull
  public final AppCompatImageView placeImbCleanV2;

  @NonNull
  public final LinearLayout placeLayTabs;

  /**
   * rcvMultidestino and vmrRvAddresses are bound with no adapter set here, so whatever they show
   * comes from an adapter that the caller attaches.
   */
  @NonNull
  public final RecyclerView rcvMultidestino;

  @NonNull
  public final MaterialTextView txvDescripcionOrigin;

  @NonNull
  public final MaterialTextView txvDescripciondestino;

  @NonNull
  public final LinearLayout viewMain;

  @NonNull
  public final LinearLayout vmaBtnMap;

  /**
   * vmaEdtSearch and vmaEdtSearchDestino are the only editable inputs bound here; reading or
   * watching their text is up to the caller.
   */
  @NonNull
  public final TextInputEditText vmaEdtSearch;

  @NonNull
  public final TextInputEditText vmaEdtSearchDestino;

  @NonNull
  public final AppCompatImageView vmaIvAddressConfirm;

  @NonNull
  public final AppCompatImageView vmaIvAddressSearch;

  @NonNull
  public final AppCompatImageView vmaIvAddressSearchV2;

  @NonNull
  public final MaterialCardView vmaMcDirectionsDetail;

  @NonNull
  public final LinearLayout vmaViewConfirm;

  @NonNull
  public final LinearLayout vmaViewConfirmDestino;

  @NonNull
  public final LinearLayout vmaViewSearch;

  @NonNull
  public final LinearLayout vmaViewSearchV2;

  @NonNull
  public final RecyclerView vmrRvAddresses;

  /**
   * Private and reached only from bind, so a binding cannot be built from views taken from
   * different trees. Arguments arrive in the same order as the lookups in bind.
   */
  private ActivityPruebaBinding(@NonNull LinearLayout rootView, @NonNull TabLayout afpTabs,
      @NonNull ViewPager afpViewPager, @NonNull MaterialTextView edtAddressDestiny,
      @NonNull MaterialTextView edtOriginAddress, @NonNull LinearLayout imgBakcPrincipal,
      @NonNull LinearLayout imgBakcPrincipal2, @NonNull LinearLayout lytAddMultidestination,
      @NonNull LinearLayout lytAddress, @NonNull LinearLayout lytDestino,
      @NonNull LinearLayout lytDirection, @NonNull LinearLayout lytOrigen,
      @NonNull AppCompatImageView placeImbClean, @NonNull AppCompatImageView placeImbCleanV2,
      @NonNull LinearLayout placeLayTabs, @NonNull RecyclerView rcvMultidestino,
      @NonNull MaterialTextView txvDescripcionOrigin,
      @NonNull MaterialTextView txvDescripciondestino, @NonNull LinearLayout viewMain,
      @NonNull LinearLayout vmaBtnMap, @NonNull TextInputEditText vmaEdtSearch,
      @NonNull TextInputEditText vmaEdtSearchDestino,
      @NonNull AppCompatImageView vmaIvAddressConfirm,
      @NonNull AppCompatImageView vmaIvAddressSearch,
      @NonNull AppCompatImageView vmaIvAddressSearchV2,
      @NonNull MaterialCardView vmaMcDirectionsDetail, @NonNull LinearLayout vmaViewConfirm,
      @NonNull LinearLayout vmaViewConfirmDestino, @NonNull LinearLayout vmaViewSearch,
      @NonNull LinearLayout vmaViewSearchV2, @NonNull RecyclerView vmrRvAddresses) {
    this.rootView = rootView;
    this.afpTabs = afpTabs;
    this.afpViewPager = afpViewPager;
    this.edtAddressDestiny = edtAddressDestiny;
    this.edtOriginAddress = edtOriginAddress;
    this.imgBakcPrincipal = imgBakcPrincipal;
    this.imgBakcPrincipal2 = imgBakcPrincipal2;
    this.lytAddMultidestination = lytAddMultidestination;
    this.lytAddress = lytAddress;
    this.lytDestino = lytDestino;
    this.lytDirection = lytDirection;
    this.lytOrigen = lytOrigen;
    this.placeImbClean = placeImbClean;
    this.placeImbCleanV2 = placeImbCleanV2;
    this.placeLayTabs = placeLayTabs;
    this.rcvMultidestino = rcvMultidestino;
    this.txvDescripcionOrigin = txvDescripcionOrigin;
    this.txvDescripciondestino = txvDescripciondestino;
    this.viewMain = viewMain;
    this.vmaBtnMap = vmaBtnMap;
    this.vmaEdtSearch = vmaEdtSearch;
    this.vmaEdtSearchDestino = vmaEdtSearchDestino;
    this.vmaIvAddressConfirm = vmaIvAddressConfirm;
    this.vmaIvAddressSearch = vmaIvAddressSearch;
    this.vmaIvAddressSearchV2 = vmaIvAddressSearchV2;
    this.vmaMcDirectionsDetail = vmaMcDirectionsDetail;
    this.vmaViewConfirm = vmaViewConfirm;
    this.vmaViewConfirmDestino = vmaViewConfirmDestino;
    this.vmaViewSearch = vmaViewSearch;
    this.vmaViewSearchV2 = vmaViewSearchV2;
    this.vmrRvAddresses = vmrRvAddresses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPruebaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its XML layout
    // sizes apply only once the caller adds getRoot to a container, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPruebaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. When attachToParent is set, the root is added by hand below, so
    // this call still returns the layout root and not the parent; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_prueba, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a lookup fails with attachToParent true, the inflated
    // tree is already inside parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityPruebaBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below with id still set to the id just searched. Only
    // the first missing view in this lookup order is reported, and later ones are not checked.
    missingId: {
      id = R.id.afp_tabs;
      // findChildViewById searches the root's descendants, not the root itself. The generic result
      // is cast to TabLayout on assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      TabLayout afpTabs = ViewBindings.findChildViewById(rootView, id);
      if (afpTabs == null) {
        break missingId;
      }

      id = R.id.afp_viewPager;
      ViewPager afpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (afpViewPager == null) {
        break missingId;
      }

      id = R.id.edt_address_destiny;
      MaterialTextView edtAddressDestiny = ViewBindings.findChildViewById(rootView, id);
      if (edtAddressDestiny == null) {
        break missingId;
      }

      id = R.id.edt_origin_address;
      MaterialTextView edtOriginAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtOriginAddress == null) {
        break missingId;
      }

      // As with every lookup here, only the id is matched; the declared type LinearLayout is
      // enforced by the cast on assignment, not by this search.
      id = R.id.img_bakc_principal;
      LinearLayout imgBakcPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (imgBakcPrincipal == null) {
        break missingId;
      }

      id = R.id.img_bakc_principal_2;
      LinearLayout imgBakcPrincipal2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBakcPrincipal2 == null) {
        break missingId;
      }

      id = R.id.lyt_add_multidestination;
      LinearLayout lytAddMultidestination = ViewBindings.findChildViewById(rootView, id);
      if (lytAddMultidestination == null) {
        break missingId;
      }

      id = R.id.lyt_address;
      LinearLayout lytAddress = ViewBindings.findChildViewById(rootView, id);
      if (lytAddress == null) {
        break missingId;
      }

      id = R.id.lyt_destino;
      LinearLayout lytDestino = ViewBindings.findChildViewById(rootView, id);
      if (lytDestino == null) {
        break missingId;
      }

      id = R.id.lyt_direction;
      LinearLayout lytDirection = ViewBindings.findChildViewById(rootView, id);
      if (lytDirection == null) {
        break missingId;
      }

      id = R.id.lyt_origen;
      LinearLayout lytOrigen = ViewBindings.findChildViewById(rootView, id);
      if (lytOrigen == null) {
        break missingId;
      }

      id = R.id.place_imb_clean;
      AppCompatImageView placeImbClean = ViewBindings.findChildViewById(rootView, id);
      if (placeImbClean == null) {
        break missingId;
      }

      id = R.id.place_imb_clean_v2;
      AppCompatImageView placeImbCleanV2 = ViewBindings.findChildViewById(rootView, id);
      if (placeImbCleanV2 == null) {
        break missingId;
      }

      id = R.id.place_lay_tabs;
      LinearLayout placeLayTabs = ViewBindings.findChildViewById(rootView, id);
      if (placeLayTabs == null) {
        break missingId;
      }

      // Reordering these blocks changes which id the exception reports when several views are
      // missing, but not whether bind succeeds.
      id = R.id.rcv_multidestino;
      RecyclerView rcvMultidestino = ViewBindings.findChildViewById(rootView, id);
      if (rcvMultidestino == null) {
        break missingId;
      }

      id = R.id.txv_descripcion_origin;
      MaterialTextView txvDescripcionOrigin = ViewBindings.findChildViewById(rootView, id);
      if (txvDescripcionOrigin == null) {
        break missingId;
      }

      id = R.id.txv_descripciondestino;
      MaterialTextView txvDescripciondestino = ViewBindings.findChildViewById(rootView, id);
      if (txvDescripciondestino == null) {
        break missingId;
      }

      id = R.id.view_main;
      LinearLayout viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.vma_btnMap;
      LinearLayout vmaBtnMap = ViewBindings.findChildViewById(rootView, id);
      if (vmaBtnMap == null) {
        break missingId;
      }

      // Both search fields are required, so a layout variant that lacks either vma_edtSearch or
      // vma_edtSearch_destino makes bind throw even if every other view is present.
      id = R.id.vma_edtSearch;
      TextInputEditText vmaEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (vmaEdtSearch == null) {
        break missingId;
      }

      id = R.id.vma_edtSearch_destino;
      TextInputEditText vmaEdtSearchDestino = ViewBindings.findChildViewById(rootView, id);
      if (vmaEdtSearchDestino == null) {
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

      id = R.id.vma_ivAddressSearch_V2;
      AppCompatImageView vmaIvAddressSearchV2 = ViewBindings.findChildViewById(rootView, id);
      if (vmaIvAddressSearchV2 == null) {
        break missingId;
      }

      id = R.id.vma_mcDirectionsDetail;
      MaterialCardView vmaMcDirectionsDetail = ViewBindings.findChildViewById(rootView, id);
      if (vmaMcDirectionsDetail == null) {
        break missingId;
      }

      id = R.id.vma_viewConfirm;
      LinearLayout vmaViewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewConfirm == null) {
        break missingId;
      }

      id = R.id.vma_viewConfirm_destino;
      LinearLayout vmaViewConfirmDestino = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewConfirmDestino == null) {
        break missingId;
      }

      id = R.id.vma_viewSearch;
      LinearLayout vmaViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewSearch == null) {
        break missingId;
      }

      id = R.id.vma_viewSearch_v2;
      LinearLayout vmaViewSearchV2 = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewSearchV2 == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every preceding lookup found a non-null view
      // of the declared type.
      id = R.id.vmr_rvAddresses;
      RecyclerView vmrRvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (vmrRvAddresses == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found, so a missing child is
      // reported ahead of a root of the wrong type. A root that is not a LinearLayout throws
      // ClassCastException at this point.
      return new ActivityPruebaBinding((LinearLayout) rootView, afpTabs, afpViewPager,
          edtAddressDestiny, edtOriginAddress, imgBakcPrincipal, imgBakcPrincipal2,
          lytAddMultidestination, lytAddress, lytDestino, lytDirection, lytOrigen, placeImbClean,
          placeImbCleanV2, placeLayTabs, rcvMultidestino, txvDescripcionOrigin,
          txvDescripciondestino, viewMain, vmaBtnMap, vmaEdtSearch, vmaEdtSearchDestino,
          vmaIvAddressConfirm, vmaIvAddressSearch, vmaIvAddressSearchV2, vmaMcDirectionsDetail,
          vmaViewConfirm, vmaViewConfirmDestino, vmaViewSearch, vmaViewSearchV2, vmrRvAddresses);
    }
    // getResourceName returns the package-qualified name, e.g.
    // com.fenlero.client:id/vmr_rvAddresses, giving the message Missing required view with ID:
    // com.fenlero.client:id/vmr_rvAddresses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
