/*
 * Wraps a layout with a ListView of Bluetooth devices plus scan and disconnect buttons, under a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind resolves the
 * three children by id and either returns them together in one instance or throws, naming the
 * first one it could not find.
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

public final class HeatedClothesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView clothesBluetoothDevices;

  @NonNull
  public final Button clothesDisconnectButton;

  @NonNull
  public final Button clothesScanButton;

  private HeatedClothesListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView clothesBluetoothDevices, @NonNull Button clothesDisconnectButton,
      @NonNull Button clothesScanButton) {
    this.rootView = rootView;
    this.clothesBluetoothDevices = clothesBluetoothDevices;
    this.clothesDisconnectButton = clothesDisconnectButton;
    this.clothesScanButton = clothesScanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatedClothesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout parameters
    // from a container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatedClothesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. If attachToParent is true and parent is null,
    // the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.heated_clothes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatedClothesListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: the list is checked first, so its id is the one reported
      // if it and a button are both absent.
      id = R.id.clothes_bluetooth_devices;
      ListView clothesBluetoothDevices = ViewBindings.findChildViewById(rootView, id);
      if (clothesBluetoothDevices == null) {
        break missingId;
      }

      id = R.id.clothes_disconnect_button;
      Button clothesDisconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (clothesDisconnectButton == null) {
        break missingId;
      }

      id = R.id.clothes_scan_button;
      Button clothesScanButton = ViewBindings.findChildViewById(rootView, id);
      if (clothesScanButton == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and another root type throws ClassCastException
      // here.
      return new HeatedClothesListBinding((LinearLayout) rootView, clothesBluetoothDevices,
          clothesDisconnectButton, clothesScanButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
