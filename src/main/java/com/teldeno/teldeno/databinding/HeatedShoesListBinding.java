/*
 * Wraps a layout with a ListView of Bluetooth devices and scan and disconnect buttons under a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind resolves the
 * three children by id and throws naming the first absent one, so a returned instance never has a
 * null field.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldeno.teldeno.R;

public final class HeatedShoesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvBluetoothDevices;

  @NonNull
  public final Button shoesDisconnectButton;

  @NonNull
  public final Button shoesScanButton;

  private HeatedShoesListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvBluetoothDevices, @NonNull Button shoesDisconnectButton,
      @NonNull Button shoesScanButton) {
    this.rootView = rootView;
    this.lvBluetoothDevices = lvBluetoothDevices;
    this.shoesDisconnectButton = shoesDisconnectButton;
    this.shoesScanButton = shoesScanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatedShoesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller is left to place getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatedShoesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. If attachToParent is true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.heated_shoes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatedShoesListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The list is checked before the two buttons, so if several children are absent the list's
      // id is the one reported.
      id = R.id.lv_bluetooth_devices;
      ListView lvBluetoothDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvBluetoothDevices == null) {
        break missingId;
      }

      id = R.id.shoes_disconnect_button;
      Button shoesDisconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (shoesDisconnectButton == null) {
        break missingId;
      }

      id = R.id.shoes_scan_button;
      Button shoesScanButton = ViewBindings.findChildViewById(rootView, id);
      if (shoesScanButton == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException at this cast.
      return new HeatedShoesListBinding((LinearLayout) rootView, lvBluetoothDevices,
          shoesDisconnectButton, shoesScanButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
