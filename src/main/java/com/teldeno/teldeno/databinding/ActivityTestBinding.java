/*
 * Provides typed access to the activity_test layout, a LinearLayout root that holds a list view
 * and a button. inflate creates the tree and passes it to bind. bind resolves both children and
 * builds the binding only when both exist; otherwise it throws a NullPointerException that names
 * the first missing ID.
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

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView deviceListView;

    @NonNull
    public final Button scanButton;

    private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull ListView deviceListView,
                                @NonNull Button scanButton) {
        this.rootView = rootView;
        this.deviceListView = deviceListView;
        this.scanButton = scanButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is left detached and gets no layout parameters from a container,
        // so the caller must place it, for example with setContentView(getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If deviceListView is found but scanButton is not, control leaves the block with id set
        // to R.id.scanButton, and that name goes into the exception.
        missingId: {
            id = R.id.deviceListView;
            ListView deviceListView = ViewBindings.findChildViewById(rootView, id);
            if (deviceListView == null) {
                break missingId;
            }

            id = R.id.scanButton;
            Button scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            // This cast assumes the layout root is a LinearLayout; calling bind on any other view
            // type throws ClassCastException here after both children were found.
            return new ActivityTestBinding((LinearLayout) rootView, deviceListView, scanButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
