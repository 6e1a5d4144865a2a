/*
 * Wraps the choose-PIN layout so that callers reach its PIN input, keyboard, texts and next button
 * as typed fields. inflate creates the tree and defers to bind, which casts the root to
 * LinearLayout. The constructor resolves every child by id in one pass, and since the fields are
 * final, the references stay fixed for the binding's life.
 */
package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;
import com.telvero.android.ui_components.widgets.PinInput;
import com.telvero.android.ui_components.widgets.PinKeyboard;

/**
 * View binding of fragment_choose_pin: the PIN dots, keyboard, texts and the next button.
 */
public final class FragmentChoosePinBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LoadingButton pinBtnNext;
    public final PinInput pinPinInput;
    public final PinKeyboard pinPinkbd;
    public final TextView pinTxtError;
    public final TextView pinTxtMessage;
    public final TextView pinTxtTitle;

    /**
     * rootView and root are the same object from bind. findViewById searches root and its
     * descendants and returns null for an id the layout lacks.
     */
    private FragmentChoosePinBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.pinBtnNext = root.findViewById(R.id.pin_btn_next);
        this.pinPinInput = root.findViewById(R.id.pin_pin_input);
        this.pinPinkbd = root.findViewById(R.id.pin_pinkbd);
        this.pinTxtError = root.findViewById(R.id.pin_txt_error);
        this.pinTxtMessage = root.findViewById(R.id.pin_txt_message);
        this.pinTxtTitle = root.findViewById(R.id.pin_txt_title);
    }

    public static FragmentChoosePinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new root rather than parent. Attaching is
        // then done by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_choose_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChoosePinBinding bind(View root) {
        return new FragmentChoosePinBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
