/*
 * Wraps a popup layout with two TextView options, optionChinese and optionEnglish, under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind finds both
 * options by id or throws with the name of the first absent one.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldeno.teldeno.R;

public final class PopupLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionChinese;

  @NonNull
  public final TextView optionEnglish;

  private PopupLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView optionChinese,
      @NonNull TextView optionEnglish) {
    this.rootView = rootView;
    this.optionChinese = optionChinese;
    this.optionEnglish = optionEnglish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. The addView below does the attaching and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // optionChinese is checked first, so if both options are absent its id is the one reported.
      id = R.id.optionChinese;
      TextView optionChinese = ViewBindings.findChildViewById(rootView, id);
      if (optionChinese == null) {
        break missingId;
      }

      id = R.id.optionEnglish;
      TextView optionEnglish = ViewBindings.findChildViewById(rootView, id);
      if (optionEnglish == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PopupLanguageBinding((LinearLayout) rootView, optionChinese, optionEnglish);
    }
    // getResourceName converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
