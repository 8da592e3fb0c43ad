/*
 * Binds the activity_privacy_policy layout, whose root is a LinearLayout, to two buttons and a
 * text view. Callers usually go through inflate, which creates the tree and hands it to bind, but
 * bind can also be called on a view that is already inflated. Every field is non-null once
 * construction succeeds, because bind calls the private constructor only after all three lookups
 * have returned a view.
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

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final Button btnDisagree;

    @NonNull
    public final TextView tvPrivacyContent;

    private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
                                         @NonNull Button btnDisagree, @NonNull TextView tvPrivacyContent) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.tvPrivacyContent = tvPrivacyContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The layout is inflated detached and added by hand afterwards, so a true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order and stop at the first miss: if btn_agree exists but
        // btn_disagree does not, id is left at btn_disagree and that name is reported, and
        // tv_privacy_content is never checked.
        missingId: {
            id = R.id.btn_agree;
            Button btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
            if (btnDisagree == null) {
                break missingId;
            }

            id = R.id.tv_privacy_content;
            TextView tvPrivacyContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyContent == null) {
                break missingId;
            }

            // The root cast is not covered by the lookups, so a root that is not a LinearLayout
            // fails here with ClassCastException and not with the missing-view exception.
            return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, btnAgree, btnDisagree,
                    tvPrivacyContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
