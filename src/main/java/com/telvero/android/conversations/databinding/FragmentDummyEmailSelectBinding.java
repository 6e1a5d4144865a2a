/*
 * Keeps the back button and the two device-choice buttons of the unlock-choice layout, each looked
 * up once when the binding is made. Both factories build it from a root view, and the lookups are
 * unchecked.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of fragment_dummy_email_select: unlock on this device or on another one.
 */
public final class FragmentDummyEmailSelectBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView btnBack;
    @NonNull public final Button btnOtherDevice;
    @NonNull public final Button btnThisDevice;

    /**
     * findViewById searches the whole tree under rootView. An id that is absent leaves its field
     * null; nothing throws here as the checked bind methods do.
     */
    private FragmentDummyEmailSelectBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.dummy_email_select_btn_back);
        this.btnOtherDevice = rootView.findViewById(R.id.dummy_email_select_btn_other_device);
        this.btnThisDevice = rootView.findViewById(R.id.dummy_email_select_btn_this_device);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDummyEmailSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root, not the parent, comes back; the parent
        // still gives the root's layout attributes their params.
        View root = inflater.inflate(R.layout.fragment_dummy_email_select, parent, false);
        // With no parent the view stays detached even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDummyEmailSelectBinding bind(@NonNull View rootView) {
        return new FragmentDummyEmailSelectBinding(rootView);
    }
}
