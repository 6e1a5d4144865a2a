/*
 * Inflates fragment_privacy_information and exposes its OK button. inflate creates the tree,
 * attaches it to parent only when asked, and delegates to bind, which requires the root to be a
 * LinearLayout.
 */
package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of fragment_privacy_information: the OK button.
 */
public final class FragmentPrivacyInformationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnOk;

    private FragmentPrivacyInformationBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        // btn_ok is found anywhere under root. If the layout lacks it, btnOk is null.
        this.btnOk = root.findViewById(R.id.btn_ok);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it after the
     * unattached inflate.
     */
    public static FragmentPrivacyInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_privacy_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPrivacyInformationBinding bind(View root) {
        return new FragmentPrivacyInformationBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
