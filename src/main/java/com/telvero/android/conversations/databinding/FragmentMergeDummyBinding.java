/*
 * Gives the merge screen typed handles on its back button, magic code field and next button. There
 * is no bind method, so inflate is the only way in, and it builds the binding straight from the
 * view it has just inflated.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of fragment_merge_dummy: back button, the dummy's magic code field and the next
 * button.
 */
public final class FragmentMergeDummyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final EditText edtDummyMagicCode;
    public final Button btnNext;

    private FragmentMergeDummyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.edtDummyMagicCode = rootView.findViewById(R.id.edt_dummy_magic_code);
        this.btnNext = rootView.findViewById(R.id.btn_next);
    }

    public static FragmentMergeDummyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_merge_dummy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast assumes the layout's root is a LinearLayout. Any other root type throws
        // ClassCastException here, before any child view is looked up.
        return new FragmentMergeDummyBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
