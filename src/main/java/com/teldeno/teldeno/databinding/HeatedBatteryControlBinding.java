/*
 * Gathers the fourteen child views of the heated_battery_control layout under a ConstraintLayout
 * root: two FrameLayouts, a LinearLayout, five TextViews, two SeekBars, an ImageView, two
 * ProgressBars and a Switch. Each is exposed as a public final field. inflate builds the view tree
 * and defers to bind, which resolves every ID in field order and constructs the binding only when
 * all fourteen exist. A missing ID stops binding with a NullPointerException, so no field is null
 * after construction.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldeno.teldeno.R;

public final class HeatedBatteryControlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout battery1;

    @NonNull
    public final FrameLayout battery2;

    @NonNull
    public final LinearLayout batteryContainer;

    @NonNull
    public final TextView batterySettingTextView;

    @NonNull
    public final SeekBar customSeekBar;

    @NonNull
    public final SeekBar customTimeSeekBar;

    @NonNull
    public final ImageView onOff;

    @NonNull
    public final ProgressBar progressBattery1;

    @NonNull
    public final ProgressBar progressBattery2;

    @NonNull
    public final Switch switchHeater;

    @NonNull
    public final TextView temperatureText;

    /**
     * Resolved from the ID timing_text, looked up only under this layout's root.
     */
    @NonNull
    public final TextView timingText;

    @NonNull
    public final TextView tvBatteryPercent1;

    @NonNull
    public final TextView tvBatteryPercent2;

    /**
     * The argument order must match the call in bind exactly; several parameters share a type, so
     * swapping two TextView, SeekBar, ProgressBar or FrameLayout arguments would still compile but
     * would put the wrong view in a field.
     */
    private HeatedBatteryControlBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout battery1,
                                        @NonNull FrameLayout battery2, @NonNull LinearLayout batteryContainer,
                                        @NonNull TextView batterySettingTextView, @NonNull SeekBar customSeekBar,
                                        @NonNull SeekBar customTimeSeekBar, @NonNull ImageView onOff,
                                        @NonNull ProgressBar progressBattery1,
                                        @NonNull ProgressBar progressBattery2, @NonNull Switch switchHeater,
                                        @NonNull TextView temperatureText, @NonNull TextView timingText,
                                        @NonNull TextView tvBatteryPercent1, @NonNull TextView tvBatteryPercent2) {
        this.rootView = rootView;
        this.battery1 = battery1;
        this.battery2 = battery2;
        this.batteryContainer = batteryContainer;
        this.batterySettingTextView = batterySettingTextView;
        this.customSeekBar = customSeekBar;
        this.customTimeSeekBar = customTimeSeekBar;
        this.onOff = onOff;
        this.progressBattery1 = progressBattery1;
        this.progressBattery2 = progressBattery2;
        this.switchHeater = switchHeater;
        this.temperatureText = temperatureText;
        this.timingText = timingText;
        this.tvBatteryPercent1 = tvBatteryPercent1;
        this.tvBatteryPercent2 = tvBatteryPercent2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeatedBatteryControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeatedBatteryControlBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and attached by addView only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.heated_battery_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeatedBatteryControlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups follow field order: if battery_1 through on_off are present but
        // progress_battery_1 is absent, the eighth lookup breaks out and the exception names
        // progress_battery_1, and the remaining six IDs are never checked.
        missingId: {
            id = R.id.battery_1;
            FrameLayout battery1 = ViewBindings.findChildViewById(rootView, id);
            if (battery1 == null) {
                break missingId;
            }

            id = R.id.battery_2;
            FrameLayout battery2 = ViewBindings.findChildViewById(rootView, id);
            if (battery2 == null) {
                break missingId;
            }

            id = R.id.battery_container;
            LinearLayout batteryContainer = ViewBindings.findChildViewById(rootView, id);
            if (batteryContainer == null) {
                break missingId;
            }

            id = R.id.batterySettingTextView;
            TextView batterySettingTextView = ViewBindings.findChildViewById(rootView, id);
            if (batterySettingTextView == null) {
                break missingId;
            }

            id = R.id.customSeekBar;
            SeekBar customSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (customSeekBar == null) {
                break missingId;
            }

            id = R.id.customTimeSeekBar;
            SeekBar customTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (customTimeSeekBar == null) {
                break missingId;
            }

            id = R.id.on_off;
            ImageView onOff = ViewBindings.findChildViewById(rootView, id);
            if (onOff == null) {
                break missingId;
            }

            id = R.id.progress_battery_1;
            ProgressBar progressBattery1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBattery1 == null) {
                break missingId;
            }

            id = R.id.progress_battery_2;
            ProgressBar progressBattery2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBattery2 == null) {
                break missingId;
            }

            id = R.id.switch_heater;
            // findChildViewById takes its return type from the variable, so a view with this ID
            // that is not a Switch throws ClassCastException here instead of reaching the
            // missing-view path; the same holds for each typed lookup.
            Switch switchHeater = ViewBindings.findChildViewById(rootView, id);
            if (switchHeater == null) {
                break missingId;
            }

            id = R.id.temperatureText;
            TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText == null) {
                break missingId;
            }

            id = R.id.timing_text;
            TextView timingText = ViewBindings.findChildViewById(rootView, id);
            if (timingText == null) {
                break missingId;
            }

            id = R.id.tv_battery_percent_1;
            TextView tvBatteryPercent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryPercent1 == null) {
                break missingId;
            }

            id = R.id.tv_battery_percent_2;
            TextView tvBatteryPercent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryPercent2 == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups are non-null; the root cast is the one
            // remaining check and throws ClassCastException for a non-ConstraintLayout root.
            return new HeatedBatteryControlBinding((ConstraintLayout) rootView, battery1, battery2,
                    batteryContainer, batterySettingTextView, customSeekBar, customTimeSeekBar, onOff,
                    progressBattery1, progressBattery2, switchHeater, temperatureText, timingText,
                    tvBatteryPercent1, tvBatteryPercent2);
        }
        // On failure, getResourceName turns the last assigned id into its readable resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
