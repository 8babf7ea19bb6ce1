/*
 * Typed view holder for the start panel, keeping the root RelativeLayout and its required
 * children, with the included bottom sheet held as its own binding. Both inflate overloads inflate
 * the layout without attaching it, add the root to the parent only when asked, and pass it to
 * bind. bind looks up each child by ID, throws naming the first one that is absent, and otherwise
 * builds a holder whose fields never change.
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
import com.fenlero.client.R;

import pe.com.sielibsdroid.view.SDStatusBar;

/**
 * Binding for R.layout.view_main_recent. vmr_viewBottom is an included layout, exposed as its
 * own binding (its root, a MaterialCardView, is the bottom sheet).
 */
public final class ViewMainRecentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton vmrBtnTravel;

  /**
   * Held as a binding rather than a View because the child is an included layout; the card itself
   * is vmrViewBottom.getRoot().
   */
  @NonNull
  public final ViewMainRecentBottomBinding vmrViewBottom;

  @NonNull
  public final LinearLayout vmrViewButton;

  @NonNull
  public final SDStatusBar vmrViewStatusBar;

  private ViewMainRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton vmrBtnTravel, @NonNull ViewMainRecentBottomBinding vmrViewBottom,
      @NonNull LinearLayout vmrViewButton, @NonNull SDStatusBar vmrViewStatusBar) {
    this.rootView = rootView;
    this.vmrBtnTravel = vmrBtnTravel;
    this.vmrViewBottom = vmrViewBottom;
    this.vmrViewButton = vmrViewButton;
    this.vmrViewStatusBar = vmrViewStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout_ attributes of the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's root instead of the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_main_recent, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainRecentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.vmr_btnTravel;
      MaterialButton vmrBtnTravel = ViewBindings.findChildViewById(rootView, id);
      if (vmrBtnTravel == null) {
        break missingId;
      }

      id = R.id.vmr_viewBottom;
      View vmrViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (vmrViewBottom == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, so a child missing inside it throws
      // from that nested bind before the remaining IDs here are checked.
      ViewMainRecentBottomBinding binding_vmrViewBottom = ViewMainRecentBottomBinding.bind(vmrViewBottom);

      id = R.id.vmr_viewButton;
      LinearLayout vmrViewButton = ViewBindings.findChildViewById(rootView, id);
      if (vmrViewButton == null) {
        break missingId;
      }

      id = R.id.vmr_viewStatusBar;
      SDStatusBar vmrViewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vmrViewStatusBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ViewMainRecentBinding((RelativeLayout) rootView, vmrBtnTravel,
          binding_vmrViewBottom, vmrViewButton, vmrViewStatusBar);
    }
    // This is reached only through break, with id still holding the failed lookup; getResourceName
    // turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
