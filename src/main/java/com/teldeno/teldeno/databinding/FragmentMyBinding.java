/*
 * Gives typed access to the nine child views of the fragment_my layout: image views, text views
 * and LinearLayout containers under a ConstraintLayout root. inflate creates the tree and calls
 * bind. bind checks the nine IDs in a fixed order and either returns a fully populated binding or
 * throws, naming the first ID it could not find. Field names are the layout IDs with underscores
 * turned into camel case, so timing_text becomes timingText.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldeno.teldeno.R;

public final class FragmentMyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView facebook;

    @NonNull
    public final ImageView instagram;

    @NonNull
    public final LinearLayout languageContainer;

    @NonNull
    public final TextView languageSwitchImage;

    /**
     * HeatedBatteryControlBinding binds the same ID timing_text, but each binding looks it up only
     * under its own root, so the two fields point to different views.
     */
    @NonNull
    public final TextView timingText;

    @NonNull
    public final ImageView tiwtter;

    @NonNull
    public final TextView versionCode;

    @NonNull
    public final LinearLayout versionUpdate;

    @NonNull
    public final ImageView youtube;

    /**
     * The constructor only stores the references; the checks that make each argument non-null are
     * done in bind before it is called.
     */
    private FragmentMyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView facebook,
                              @NonNull ImageView instagram, @NonNull LinearLayout languageContainer,
                              @NonNull TextView languageSwitchImage, @NonNull TextView timingText,
                              @NonNull ImageView tiwtter, @NonNull TextView versionCode,
                              @NonNull LinearLayout versionUpdate, @NonNull ImageView youtube) {
        this.rootView = rootView;
        this.facebook = facebook;
        this.instagram = instagram;
        this.languageContainer = languageContainer;
        this.languageSwitchImage = languageSwitchImage;
        this.timingText = timingText;
        this.tiwtter = tiwtter;
        this.versionCode = versionCode;
        this.versionUpdate = versionUpdate;
        this.youtube = youtube;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToParent decides whether addView runs; with true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_my, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Nine lookups run in sequence, and each break skips the rest, so a layout that lacks
        // several of these IDs reports only the earliest one in this order.
        missingId: {
            id = R.id.facebook;
            ImageView facebook = ViewBindings.findChildViewById(rootView, id);
            if (facebook == null) {
                break missingId;
            }

            id = R.id.instagram;
            ImageView instagram = ViewBindings.findChildViewById(rootView, id);
            if (instagram == null) {
                break missingId;
            }

            id = R.id.languageContainer;
            LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
            if (languageContainer == null) {
                break missingId;
            }

            id = R.id.languageSwitchImage;
            TextView languageSwitchImage = ViewBindings.findChildViewById(rootView, id);
            if (languageSwitchImage == null) {
                break missingId;
            }

            id = R.id.timing_text;
            TextView timingText = ViewBindings.findChildViewById(rootView, id);
            if (timingText == null) {
                break missingId;
            }

            id = R.id.tiwtter;
            ImageView tiwtter = ViewBindings.findChildViewById(rootView, id);
            if (tiwtter == null) {
                break missingId;
            }

            id = R.id.versionCode;
            TextView versionCode = ViewBindings.findChildViewById(rootView, id);
            if (versionCode == null) {
                break missingId;
            }

            id = R.id.versionUpdate;
            LinearLayout versionUpdate = ViewBindings.findChildViewById(rootView, id);
            if (versionUpdate == null) {
                break missingId;
            }

            id = R.id.youtube;
            ImageView youtube = ViewBindings.findChildViewById(rootView, id);
            if (youtube == null) {
                break missingId;
            }

            // The lookups do not check the root's type, so a root that is not a ConstraintLayout
            // fails with ClassCastException here, after all nine children were found.
            return new FragmentMyBinding((ConstraintLayout) rootView, facebook, instagram, languageContainer,
                    languageSwitchImage, timingText, tiwtter, versionCode, versionUpdate, youtube);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
