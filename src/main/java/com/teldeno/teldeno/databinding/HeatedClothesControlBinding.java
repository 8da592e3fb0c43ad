/*
 * Wraps a control screen laid out in a ConstraintLayout: three text views for temperature, device
 * name and setting, and four buttons named gear1, gear2, gear3 and off. Callers get an instance
 * from inflate, which builds the layout and hands its root to bind, or from bind on an existing
 * root. The instance then serves as the single place to reach these views. bind checks the seven
 * children in a fixed order and refuses to return an object with any of them absent.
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

public final class HeatedClothesControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clothTemperatureText;

  @NonNull
  public final TextView clothesConnectedDeviceName;

  @NonNull
  public final TextView clothesSettingTextView;

  @NonNull
  public final Button gear1;

  @NonNull
  public final Button gear2;

  @NonNull
  public final Button gear3;

  @NonNull
  public final Button off;

  private HeatedClothesControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clothTemperatureText, @NonNull TextView clothesConnectedDeviceName,
      @NonNull TextView clothesSettingTextView, @NonNull Button gear1, @NonNull Button gear2,
      @NonNull Button gear3, @NonNull Button off) {
    this.rootView = rootView;
    this.clothTemperatureText = clothTemperatureText;
    this.clothesConnectedDeviceName = clothesConnectedDeviceName;
    this.clothesSettingTextView = clothesSettingTextView;
    this.gear1 = gear1;
    this.gear2 = gear2;
    this.gear3 = gear3;
    this.off = off;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatedClothesControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and is left
    // detached, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatedClothesControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps inflation the same in both cases.
    // parent then only provides layout parameters, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.heated_clothes_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatedClothesControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run top to bottom and stop at the first gap. If both gear2 and off are absent,
      // id holds gear2's id at the break and only that name reaches the exception.
      id = R.id.cloth_temperature_text;
      TextView clothTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (clothTemperatureText == null) {
        break missingId;
      }

      id = R.id.clothes_connected_device_name;
      TextView clothesConnectedDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (clothesConnectedDeviceName == null) {
        break missingId;
      }

      id = R.id.clothesSettingTextView;
      TextView clothesSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (clothesSettingTextView == null) {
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

      // All seven lookups have succeeded here, and the cast requires the layout root to be a
      // ConstraintLayout.
      return new HeatedClothesControlBinding((ConstraintLayout) rootView, clothTemperatureText,
          clothesConnectedDeviceName, clothesSettingTextView, gear1, gear2, gear3, off);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
