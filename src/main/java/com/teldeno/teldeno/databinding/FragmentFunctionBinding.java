/*
 * Binds the fragment_function layout, a ConstraintLayout root with three LinearLayout children,
 * and exposes the children as public final fields. inflate creates the hierarchy, can add it to
 * parent, and delegates to bind. bind resolves the children in field order and constructs the
 * binding only after all three are found.
 */
package com.teldeno.teldeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldeno.teldeno.R;

public final class FragmentFunctionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout goToBatteryPage;

    @NonNull
    public final LinearLayout goToClothesPage;

    @NonNull
    public final LinearLayout goToHeatedShoesPage;

    private FragmentFunctionBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull LinearLayout goToBatteryPage, @NonNull LinearLayout goToClothesPage,
                                    @NonNull LinearLayout goToHeatedShoesPage) {
        this.rootView = rootView;
        this.goToBatteryPage = goToBatteryPage;
        this.goToClothesPage = goToClothesPage;
        this.goToHeatedShoesPage = goToHeatedShoesPage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflation never attaches by itself; a non-null parent is used here only for layout
        // parameters, and attaching happens through addView when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFunctionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // ViewBindings.findChildViewById searches below rootView, so each LinearLayout may sit at
        // any depth under the root, but the root itself is never matched.
        missingId: {
            id = R.id.goToBatteryPage;
            LinearLayout goToBatteryPage = ViewBindings.findChildViewById(rootView, id);
            if (goToBatteryPage == null) {
                break missingId;
            }

            id = R.id.goToClothesPage;
            LinearLayout goToClothesPage = ViewBindings.findChildViewById(rootView, id);
            if (goToClothesPage == null) {
                break missingId;
            }

            id = R.id.goToHeatedShoesPage;
            LinearLayout goToHeatedShoesPage = ViewBindings.findChildViewById(rootView, id);
            if (goToHeatedShoesPage == null) {
                break missingId;
            }

            return new FragmentFunctionBinding((ConstraintLayout) rootView, goToBatteryPage, goToClothesPage,
                    goToHeatedShoesPage);
        }
        // id holds the ID assigned last before the failure: if goToBatteryPage is found and
        // goToClothesPage is not, the message names goToClothesPage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
