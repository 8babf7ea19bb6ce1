/*
 * Inflates or wraps the fragment_search layout and keeps final references to its RelativeLayout
 * root and to seven required child views. Both inflate overloads end in bind. bind finds each
 * child by resource ID and builds the instance only once every child is present; otherwise it
 * throws. A caller therefore never holds a binding with a null field, and the references cannot
 * change afterwards.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.client.R;

import pe.com.sielibsdroid.view.SDImageViewCompat;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView afmCARGANDO;

  @NonNull
  public final RecyclerView afmListFavoritos;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final SDImageViewCompat layoutEmptyImage;

  @NonNull
  public final AppCompatTextView layoutEmptyText;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutMain;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * before calling this.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView afmCARGANDO, @NonNull RecyclerView afmListFavoritos,
      @NonNull LinearLayout layoutEmpty, @NonNull SDImageViewCompat layoutEmptyImage,
      @NonNull AppCompatTextView layoutEmptyText, @NonNull LinearLayout layoutLoading,
      @NonNull LinearLayout layoutMain) {
    this.rootView = rootView;
    this.afmCARGANDO = afmCARGANDO;
    this.afmListFavoritos = afmListFavoritos;
    this.layoutEmpty = layoutEmpty;
    this.layoutEmptyImage = layoutEmptyImage;
    this.layoutEmptyText = layoutEmptyText;
    this.layoutLoading = layoutLoading;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always done separately below, because with attachToRoot true the inflater would
    // return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When attachToParent is true the parent must be non-null, or addView here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the ID whose lookup returned null. For example, if afm_CARGANDO and
    // afm_listFavoritos are found but layout_empty is not, the message names layout_empty and the
    // four later lookups are never attempted.
    missingId: {
      id = R.id.afm_CARGANDO;
      AppCompatTextView afmCARGANDO = ViewBindings.findChildViewById(rootView, id);
      if (afmCARGANDO == null) {
        break missingId;
      }

      id = R.id.afm_listFavoritos;
      RecyclerView afmListFavoritos = ViewBindings.findChildViewById(rootView, id);
      if (afmListFavoritos == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_empty_image;
      SDImageViewCompat layoutEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyImage == null) {
        break missingId;
      }

      id = R.id.layout_empty_text;
      AppCompatTextView layoutEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyText == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException, even after all seven child lookups have succeeded.
      return new FragmentSearchBinding((RelativeLayout) rootView, afmCARGANDO, afmListFavoritos,
          layoutEmpty, layoutEmptyImage, layoutEmptyText, layoutLoading, layoutMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
