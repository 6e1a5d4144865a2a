/*
 * Binds fragment_drave_tro so that its two buttons, edit field and three texts become typed
 * fields. The flow matches the other signup bindings: inflate creates the tree, bind casts its
 * root to LinearLayout, and the constructor resolves each child by id once. getRoot hands back the
 * cast root.
 */
package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of fragment_drave_tro: the dummy profile key field, its texts and buttons.
 */
public final class FragmentDraveTroBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnDontHave;
    public final LoadingButton btnNext;
    public final EditText edtDummyMagicCode;
    public final TextView txtBody;
    public final TextView txtLearnMore;
    public final TextView txtTitle;

    /**
     * These ids carry no screen prefix, so each lookup returns the first descendant in the tree
     * that has the id. A missing id leaves its field null.
     */
    private FragmentDraveTroBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.btnDontHave = root.findViewById(R.id.btn_dont_have);
        this.btnNext = root.findViewById(R.id.btn_next);
        this.edtDummyMagicCode = root.findViewById(R.id.edt_dummy_magic_code);
        this.txtBody = root.findViewById(R.id.txt_body);
        this.txtLearnMore = root.findViewById(R.id.txt_learn_more);
        this.txtTitle = root.findViewById(R.id.txt_title);
    }

    public static FragmentDraveTroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, this returns the inflated root, not parent. parent may be
        // null for inflate, but it must not be null once attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_drave_tro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDraveTroBinding bind(View root) {
        return new FragmentDraveTroBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
