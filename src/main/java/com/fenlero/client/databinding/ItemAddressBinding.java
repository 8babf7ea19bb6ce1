/*
 * Binds the item_address layout: a LinearLayout root holding an image view and two text views,
 * each looked up by ID in bind. Both inflate overloads end in bind. So every path to an instance
 * checks that all three children exist and that the root is a LinearLayout.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenlero.client.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iaIvFavorite;

  @NonNull
  public final MaterialTextView iaTxvAddressMain;

  @NonNull
  public final MaterialTextView iaTxvAddressSecondary;

  /**
   * Stores the views as given; all null checks happen in bind before this is called.
   */
  private ItemAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iaIvFavorite, @NonNull MaterialTextView iaTxvAddressMain,
      @NonNull MaterialTextView iaTxvAddressSecondary) {
    this.rootView = rootView;
    this.iaIvFavorite = iaIvFavorite;
    this.iaTxvAddressMain = iaTxvAddressMain;
    this.iaTxvAddressSecondary = iaTxvAddressSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but attachToRoot is always false. With true it would return
    // the parent rather than the item's own root, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ia_ivFavorite;
      AppCompatImageView iaIvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iaIvFavorite == null) {
        break missingId;
      }

      id = R.id.ia_txvAddressMain;
      MaterialTextView iaTxvAddressMain = ViewBindings.findChildViewById(rootView, id);
      if (iaTxvAddressMain == null) {
        break missingId;
      }

      id = R.id.ia_txvAddressSecondary;
      MaterialTextView iaTxvAddressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iaTxvAddressSecondary == null) {
        break missingId;
      }

      return new ItemAddressBinding((LinearLayout) rootView, iaIvFavorite, iaTxvAddressMain,
          iaTxvAddressSecondary);
    }
    // At this point id is the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
