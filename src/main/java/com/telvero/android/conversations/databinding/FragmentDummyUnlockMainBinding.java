/*
 * Keeps the back button, the subtitle and the grown-up button of the unlock main layout, found
 * once from the root view. Both factories end in the same unchecked constructor.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of fragment_dummy_unlock_main: back, the subtitle with its learn-more link and the grown-up button.
 */
public final class FragmentDummyUnlockMainBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView btnBack;
    @NonNull public final TextView subtitle;
    @NonNull public final Button btnGrownUp;

    /**
     * A view whose id is absent from the tree leaves its field null; the constructor never throws
     * on a missing view.
     */
    private FragmentDummyUnlockMainBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.dummy_unlock_main_btn_back);
        this.subtitle = rootView.findViewById(R.id.dummy_unlock_main_subtitle);
        this.btnGrownUp = rootView.findViewById(R.id.dummy_unlock_main_btn_grown_up);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDummyUnlockMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root comes back; the parent still supplies
        // layout params for the root's attributes.
        View root = inflater.inflate(R.layout.fragment_dummy_unlock_main, parent, false);
        // Attaching needs both the flag and a parent; with no parent the view stays detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDummyUnlockMainBinding bind(@NonNull View rootView) {
        // Builds the binding from any root view; all lookups happen in the constructor.
        return new FragmentDummyUnlockMainBinding(rootView);
    }
}
