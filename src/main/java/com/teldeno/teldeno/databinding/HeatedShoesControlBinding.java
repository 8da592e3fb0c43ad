/*
 * Wraps a control screen in a ConstraintLayout: a device-name label, a setting label, and buttons
 * gear1, gear2, gear3 and off. inflate builds the layout and sends its root to bind. bind resolves
 * all six children by id in order and throws with the first missing id, so an instance exists only
 * when every field is set.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldeno.teldeno.R;

public final class HeatedShoesControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectedDeviceName;

  @NonNull
  public final Button gear1;

  @NonNull
  public final Button gear2;

  @NonNull
  public final Button gear3;

  @NonNull
  public final Button off;

  @NonNull
  public final TextView settingTextView;

  private HeatedShoesControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectedDeviceName, @NonNull Button gear1, @NonNull Button gear2,
      @NonNull Button gear3, @NonNull Button off, @NonNull TextView settingTextView) {
    this.rootView = rootView;
    this.connectedDeviceName = connectedDeviceName;
    this.gear1 = gear1;
    this.gear2 = gear2;
    this.gear3 = gear3;
    this.off = off;
    this.settingTextView = settingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatedShoesControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatedShoesControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the addView below attaches it when asked. That
    // call needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.heated_shoes_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatedShoesControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so the break carries it out of the labeled block. For
      // example, a layout lacking both gear3 and settingTextView reports gear3, which is checked
      // earlier.
      id = R.id.connected_device_name;
      TextView connectedDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (connectedDeviceName == null) {
        break missingId;
      }

      id = R.id.gear1;
      Button gear1 = ViewBindings.findChildViewById(rootView, id);
      if (gear1 == null) {
        break missingId;
      }

      id = R.id.gear2;
      Button gear2 = ViewBindings.findChildViewById(rootView, id);
      if (gear2 == null) {
        break missingId;
      }

      id = R.id.gear3;
      Button gear3 = ViewBindings.findChildViewById(rootView, id);
      if (gear3 == null) {
        break missingId;
      }

      id = R.id.off;
      Button off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.settingTextView;
      TextView settingTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingTextView == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed, and the cast requires a
      // ConstraintLayout root.
      return new HeatedShoesControlBinding((ConstraintLayout) rootView, connectedDeviceName, gear1,
          gear2, gear3, off, settingTextView);
    }
    // The message carries the resource name of the id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
