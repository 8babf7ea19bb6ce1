/*
 * Binds the item_asiento_ninos layout, a LinearLayout root holding two AppCompatTextView children
 * and a NumberPicker. Either inflate overload hands the new root to bind. bind looks the three
 * children up by ID and builds the instance only when all of them exist.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.client.R;

public final class ItemAsientoNinosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView messageEditText;

  @NonNull
  public final AppCompatTextView numberEditText;

  @NonNull
  public final NumberPicker numberPicker3;

  /**
   * Private; reached only from bind once all three views are known to be non-null.
   */
  private ItemAsientoNinosBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView messageEditText, @NonNull AppCompatTextView numberEditText,
      @NonNull NumberPicker numberPicker3) {
    this.rootView = rootView;
    this.messageEditText = messageEditText;
    this.numberEditText = numberEditText;
    this.numberPicker3 = numberPicker3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAsientoNinosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned unattached and
    // without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsientoNinosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_asiento_ninos, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsientoNinosBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.message_edit_text;
      AppCompatTextView messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.number_edit_text;
      AppCompatTextView numberEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberEditText == null) {
        break missingId;
      }

      // The NumberPicker is looked up last, only after both text views have been found.
      id = R.id.numberPicker3;
      NumberPicker numberPicker3 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker3 == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemAsientoNinosBinding((LinearLayout) rootView, messageEditText, numberEditText,
          numberPicker3);
    }
    // id still names the lookup that failed; getResourceName turns it into the readable name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
