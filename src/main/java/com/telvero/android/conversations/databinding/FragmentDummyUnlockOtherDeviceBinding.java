/*
 * Keeps the views of the other-device unlock layout: the back buttons, and the code text with its
 * holder. Each is found once from the root view. Both factories reach the same constructor, and a
 * missing id is not reported.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of fragment_dummy_unlock_other_device: the profile key (tap to copy) and the back buttons.
 */
public final class FragmentDummyUnlockOtherDeviceBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView btnBack;
    /**
     * The holder and the code text are separate fields, so a caller can handle a tap on the whole
     * holder and still set the text itself.
     */
    @NonNull public final FrameLayout magicCodeHolder;
    @NonNull public final TextView magicCode;
    @NonNull public final Button btnBackToProfile;

    /**
     * Every lookup searches the whole tree under rootView; an absent id leaves its field null
     * without an exception.
     */
    private FragmentDummyUnlockOtherDeviceBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.dummy_unlock_other_btn_back);
        this.magicCodeHolder = rootView.findViewById(R.id.dummy_unlock_other_magic_code_holder);
        this.magicCode = rootView.findViewById(R.id.dummy_unlock_other_magic_code);
        this.btnBackToProfile = rootView.findViewById(R.id.dummy_unlock_other_btn_back_to_profile);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDummyUnlockOtherDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root, not the parent, is what gets bound.
        View root = inflater.inflate(R.layout.fragment_dummy_unlock_other_device, parent, false);
        // With a null parent the view stays detached even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDummyUnlockOtherDeviceBinding bind(@NonNull View rootView) {
        // Performs no checks of its own; the constructor does all the lookups.
        return new FragmentDummyUnlockOtherDeviceBinding(rootView);
    }
}
