/*
 * Binds dialog_game_quit, whose root must be a LinearLayout, to its yes and no buttons. Both
 * inflate overloads create the tree and forward it to bind.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.dialog_game_quit, written by hand: just the views its callers use.
 */
public final class DialogGameQuitBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button dialogBtnYes;
    public final Button dialogBtnNo;

    private DialogGameQuitBinding(LinearLayout rootView, Button dialogBtnYes, Button dialogBtnNo) {
        this.rootView = rootView;
        this.dialogBtnYes = dialogBtnYes;
        this.dialogBtnNo = dialogBtnNo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogGameQuitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGameQuitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the dialog's root, not parent. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_game_quit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static DialogGameQuitBinding bind(View rootView) {
        // Yes is checked before no, so a layout lacking both reports dialog_btn_yes. Messages hold
        // fixed id names rather than names resolved from resources.
        Button dialogBtnYes = rootView.findViewById(R.id.dialog_btn_yes);
        if (dialogBtnYes == null) throw new NullPointerException("Missing required view with ID: dialog_btn_yes");
        Button dialogBtnNo = rootView.findViewById(R.id.dialog_btn_no);
        if (dialogBtnNo == null) throw new NullPointerException("Missing required view with ID: dialog_btn_no");
        // The LinearLayout cast throws ClassCastException for any other root type.
        return new DialogGameQuitBinding((LinearLayout) rootView, dialogBtnYes, dialogBtnNo);
    }
}
