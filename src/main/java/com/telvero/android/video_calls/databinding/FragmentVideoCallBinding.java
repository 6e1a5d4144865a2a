package com.telvero.android.video_calls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binds the call entry screen (fragment_video_call), which only shows progress while the call is
 * set up; its code looks up no views.
 */
public final class FragmentVideoCallBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    private FragmentVideoCallBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentVideoCallBinding((FrameLayout) root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
