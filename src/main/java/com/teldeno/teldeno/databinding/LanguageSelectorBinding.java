/*
 * Wraps a layout with a ConstraintLayout root and exposes only that root. It binds no child views
 * by id, so bind cannot fail on a missing child.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.teldeno.teldeno.R;

public final class LanguageSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LanguageSelectorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, then added by addView when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.language_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, and a root other than a ConstraintLayout throws
    // ClassCastException.
    return new LanguageSelectorBinding((ConstraintLayout) rootView);
  }
}
