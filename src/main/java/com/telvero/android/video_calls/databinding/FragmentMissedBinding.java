/*
 * Inflates fragment_missed and exposes the views of the missed-call screen. There is no bind
 * method: inflate builds the object straight from the inflated root, so this class cannot wrap a
 * tree that already exists. The root is cast to FrameLayout and serves both as rootView and as
 * container.
 */
package com.telvero.android.video_calls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

/**
 * Binds the missed-call screen (fragment_missed): its background, the callee's avatar and label,
 * the close button and the audio and video message buttons.
 */
public final class FragmentMissedBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;
    @NonNull public final Avatar avatar;
    @NonNull public final TextView recipientNotAvailableLabel;
    @NonNull public final View recordingCloseButton;
    @NonNull public final View btnAudioRoot;
    @NonNull public final View btnVideoRoot;

    private FragmentMissedBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // container is the same FrameLayout object as rootView, not a child of it, so changes made
        // through either field reach the same view.
        this.container = rootView;
        // findViewById infers the Avatar type from the field, so a view of another class under
        // missed_avatar throws ClassCastException here.
        this.avatar = rootView.findViewById(R.id.missed_avatar);
        this.recipientNotAvailableLabel = rootView.findViewById(R.id.recipient_not_available_label);
        this.recordingCloseButton = rootView.findViewById(R.id.recording_close_button);
        this.btnAudioRoot = rootView.findViewById(R.id.btn_audio_root);
        this.btnVideoRoot = rootView.findViewById(R.id.btn_video_root);
    }

    /**
     * Inflating with parent but false uses parent only for layout params. addView then attaches,
     * so attachToParent true needs a non-null parent despite the Nullable mark.
     */
    @NonNull
    public static FragmentMissedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_missed, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentMissedBinding((FrameLayout) root);
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
