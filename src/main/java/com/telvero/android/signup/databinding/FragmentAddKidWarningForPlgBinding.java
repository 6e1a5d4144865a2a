package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of fragment_add_kid_warning_for_plg: the grown-up contact warning text and its answers.
 */
public final class FragmentAddKidWarningForPlgBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout addChildPlgContainer;
    public final TextView addKidPlgBody;
    public final Button addKidPlgNoBtn;
    public final Button addKidPlgYesBtn;

    private FragmentAddKidWarningForPlgBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.addChildPlgContainer = root.findViewById(R.id.add_child_plg_container);
        this.addKidPlgBody = root.findViewById(R.id.add_kid_plg_body);
        this.addKidPlgNoBtn = root.findViewById(R.id.add_kid_plg_no_btn);
        this.addKidPlgYesBtn = root.findViewById(R.id.add_kid_plg_yes_btn);
    }

    public static FragmentAddKidWarningForPlgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_kid_warning_for_plg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddKidWarningForPlgBinding bind(View root) {
        return new FragmentAddKidWarningForPlgBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
