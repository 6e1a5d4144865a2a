package com.telvero.android.signin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of fragment_enter_code: the code field, its message and the next button.
 */
public final class FragmentEnterCodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LoadingButton enterCodeBtnNext;
    public final EditText enterCodeEdtCode;
    public final TextView enterCodeTxtMessage;

    private FragmentEnterCodeBinding(LinearLayout rootView, LoadingButton enterCodeBtnNext, EditText enterCodeEdtCode, TextView enterCodeTxtMessage) {
        this.rootView = rootView;
        this.enterCodeBtnNext = enterCodeBtnNext;
        this.enterCodeEdtCode = enterCodeEdtCode;
        this.enterCodeTxtMessage = enterCodeTxtMessage;
    }

    public static FragmentEnterCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_enter_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEnterCodeBinding bind(View root) {
        return new FragmentEnterCodeBinding((LinearLayout) root, root.findViewById(R.id.enter_code_btn_next),
                root.findViewById(R.id.enter_code_edt_code), root.findViewById(R.id.enter_code_txt_message));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
