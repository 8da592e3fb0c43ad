/*
 * Binds the heated_battery_list layout, a LinearLayout root with a ListView and a Button found by
 * the IDs battery_device_list_view and battery_scan_button. inflate inflates the layout, can
 * attach it to parent, and passes the root to bind. bind either returns the populated binding or
 * throws, naming the first ID it did not find.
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

public final class HeatedBatteryListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView batteryDeviceListView;

    @NonNull
    public final Button batteryScanButton;

    private HeatedBatteryListBinding(@NonNull LinearLayout rootView,
                                     @NonNull ListView batteryDeviceListView,
                                     @NonNull Button batteryScanButton) {
        this.rootView = rootView;
        this.batteryDeviceListView = batteryDeviceListView;
        this.batteryScanButton = batteryScanButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeatedBatteryListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated with no container layout parameters and is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeatedBatteryListBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the explicit addView, so a null parent is allowed only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.heated_battery_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeatedBatteryListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If battery_device_list_view is missing, the block exits at once and battery_scan_button
        // is never looked up; the exception names only the list view's ID.
        missingId: {
            id = R.id.battery_device_list_view;
            ListView batteryDeviceListView = ViewBindings.findChildViewById(rootView, id);
            if (batteryDeviceListView == null) {
                break missingId;
            }

            id = R.id.battery_scan_button;
            Button batteryScanButton = ViewBindings.findChildViewById(rootView, id);
            if (batteryScanButton == null) {
                break missingId;
            }

            // The LinearLayout cast is the last check; a root of another type throws
            // ClassCastException here even when both children were found.
            return new HeatedBatteryListBinding((LinearLayout) rootView, batteryDeviceListView,
                    batteryScanButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
