/*
 * Turns a fragment_drave_tro_check view tree into a binding. inflate creates the tree, bind casts
 * the root to LinearLayout, and the constructor fetches each of the three children by id once. A
 * field is left null where its id is absent.
 */
package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of fragment_drave_tro_check: the yes and no answers and the learn-more link.
 */
public final class FragmentDraveTroCheckBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnNo;
    public final Button btnYes;
    public final TextView txtLearnMore;

    private FragmentDraveTroCheckBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.btnNo = root.findViewById(R.id.btn_no);
        this.btnYes = root.findViewById(R.id.btn_yes);
        this.txtLearnMore = root.findViewById(R.id.txt_learn_more);
    }

    public static FragmentDraveTroCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Without attaching, inflate returns the layout's own root for bind. addView below
        // attaches it when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_drave_tro_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDraveTroCheckBinding bind(View root) {
        return new FragmentDraveTroCheckBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
