/*
 * Wraps a list-item layout holding a connect/disconnect button, a name label and a divider view
 * under a LinearLayout root. inflate builds the layout and passes its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks each child up by id once and throws if
 * any is absent, so every public field of a built instance is non-null.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldeno.teldeno.R;

public final class HeatedBatteryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deviceConnectDisconnectButton;

  @NonNull
  public final TextView deviceNameTextView;

  @NonNull
  public final View slipLine;

  private HeatedBatteryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceConnectDisconnectButton, @NonNull TextView deviceNameTextView,
      @NonNull View slipLine) {
    this.rootView = rootView;
    this.deviceConnectDisconnectButton = deviceConnectDisconnectButton;
    this.deviceNameTextView = deviceNameTextView;
    this.slipLine = slipLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatedBatteryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatedBatteryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens in the addView below, which throws NullPointerException if attachToParent
    // is true but parent is null.
    View root = inflater.inflate(R.layout.heated_battery_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatedBatteryListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it holding the failed id. If several
      // children are absent, the button's id is reported because it is checked first.
      id = R.id.device_connect_disconnect_button;
      Button deviceConnectDisconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectDisconnectButton == null) {
        break missingId;
      }

      id = R.id.device_name_text_view;
      TextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.slip_line;
      View slipLine = ViewBindings.findChildViewById(rootView, id);
      if (slipLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new HeatedBatteryListItemBinding((LinearLayout) rootView,
          deviceConnectDisconnectButton, deviceNameTextView, slipLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
