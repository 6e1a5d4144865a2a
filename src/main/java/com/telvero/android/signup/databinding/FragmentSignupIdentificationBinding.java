/*
 * Inflates fragment_signup_identification and holds its adult and kid buttons. inflate builds the
 * tree with parent's layout params but unattached, adds it to parent only when asked, and hands it
 * to bind. bind casts the root to LinearLayout and lets the constructor look up both buttons.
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
 * View binding of fragment_signup_identification: the adult and kid choices.
 */
public final class FragmentSignupIdentificationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnAdult;
    public final Button btnKid;

    /**
     * Both lookups scan the tree under root, so the buttons may sit in nested groups. A missing id
     * gives null.
     */
    private FragmentSignupIdentificationBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.btnAdult = root.findViewById(R.id.btn_adult);
        this.btnKid = root.findViewById(R.id.btn_kid);
    }

    public static FragmentSignupIdentificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_signup_identification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast fails with ClassCastException when the root is not a LinearLayout.
     */
    public static FragmentSignupIdentificationBinding bind(View root) {
        return new FragmentSignupIdentificationBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
