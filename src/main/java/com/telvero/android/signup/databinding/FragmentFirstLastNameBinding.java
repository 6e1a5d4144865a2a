/*
 * Inflates fragment_first_last_name and keeps references to the two name fields, the title,
 * message and confirmation texts, and the next button. inflate builds the tree against parent's
 * layout params, attaches it only on request, and passes it to bind. bind casts the root to
 * LinearLayout before the constructor looks each child up by id.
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

/**
 * View binding of fragment_first_last_name: first and last name fields, texts and the next button.
 */
public final class FragmentFirstLastNameBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button nameBtnNext;
    public final EditText nameEdtFirst;
    public final EditText nameEdtLast;
    public final TextView nameTxtMessage;
    public final TextView nameTxtTitle;
    public final TextView plgConfirmationTxt;

    /**
     * Each lookup searches the whole tree under root, so a view may sit inside nested groups. An
     * id absent from the layout leaves its field null rather than failing here.
     */
    private FragmentFirstLastNameBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.nameBtnNext = root.findViewById(R.id.name_btn_next);
        this.nameEdtFirst = root.findViewById(R.id.name_edt_first);
        this.nameEdtLast = root.findViewById(R.id.name_edt_last);
        this.nameTxtMessage = root.findViewById(R.id.name_txt_message);
        this.nameTxtTitle = root.findViewById(R.id.name_txt_title);
        this.plgConfirmationTxt = root.findViewById(R.id.plg_confirmation_txt);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it directly.
     */
    public static FragmentFirstLastNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_first_last_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on a tree inflated elsewhere, as long as its root is a LinearLayout; otherwise the
     * cast throws ClassCastException.
     */
    public static FragmentFirstLastNameBinding bind(View root) {
        return new FragmentFirstLastNameBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
