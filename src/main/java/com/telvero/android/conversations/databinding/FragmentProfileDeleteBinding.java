/*
 * Exposes the delete-profile screen's back button, three text views, data switch and next button,
 * with inflate as the only entry point. The constructor fills each field with one findViewById on
 * the given root. rootView is public and final, so callers can reach the root directly or through
 * getRoot.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of fragment_profile_delete: back button, title, subtitle, the description with its
 * learn-more link, the keep-my-data switch and the next button.
 */
public final class FragmentProfileDeleteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView profileDeleteBtnBack;
    public final TextView profileDeleteTitle;
    public final TextView profileDeleteSubtitle;
    public final TextView profileDeleteDescription;
    /**
     * Typed as CompoundButton, so any checkable widget under this id fits, such as a Switch or a
     * CheckBox, and callers read its state through isChecked.
     */
    public final CompoundButton profileDeletePreserveDataSwitch;
    public final LoadingButton profileDeleteNextBtn;

    private FragmentProfileDeleteBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.profileDeleteBtnBack = rootView.findViewById(R.id.profile_delete_btn_back);
        this.profileDeleteTitle = rootView.findViewById(R.id.profile_delete_title);
        this.profileDeleteSubtitle = rootView.findViewById(R.id.profile_delete_subtitle);
        this.profileDeleteDescription = rootView.findViewById(R.id.profile_delete_description);
        this.profileDeletePreserveDataSwitch = rootView.findViewById(R.id.profile_delete_preserve_data_switch);
        this.profileDeleteNextBtn = rootView.findViewById(R.id.profile_delete_next_btn);
    }

    public static FragmentProfileDeleteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout; a different root throws
        // ClassCastException before any field is filled.
        return new FragmentProfileDeleteBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
