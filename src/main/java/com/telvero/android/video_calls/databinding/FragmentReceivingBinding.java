/*
 * Inflates fragment_receiving for the incoming-call screen and keeps its avatar, caller label and
 * the nested decline and accept row. The constructor looks up the avatar and the label, then wraps
 * the included row in IncomingCallButtonsBinding, which does its own two lookups inside that row.
 * The root is cast to FrameLayout and doubles as container.
 */
package com.telvero.android.video_calls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

/**
 * Binds the incoming-call screen (fragment_receiving): its background, the caller's avatar and
 * label, and the decline and accept buttons.
 */
public final class FragmentReceivingBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;
    @NonNull public final Avatar avatar;
    @NonNull public final TextView callingLabel;
    /**
     * Nested binding of the included row; its root must be a LinearLayout.
     */
    @NonNull public final IncomingCallButtonsBinding videoCallButtons;

    private FragmentReceivingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // container and rootView refer to one object.
        this.container = rootView;
        this.avatar = rootView.findViewById(R.id.receiving_avatar);
        this.callingLabel = rootView.findViewById(R.id.receiving_label);
        // findViewById infers LinearLayout from the constructor parameter, so the included row's
        // root must be a LinearLayout or a ClassCastException is thrown here.
        this.videoCallButtons = new IncomingCallButtonsBinding(rootView.findViewById(R.id.incoming_call_buttons));
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it after the
     * unattached inflate.
     */
    @NonNull
    public static FragmentReceivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_receiving, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentReceivingBinding((FrameLayout) root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** The decline and accept buttons of layout_incoming_call_buttons. */
    public static final class IncomingCallButtonsBinding {
        @NonNull public final LinearLayout root;
        @NonNull public final View btnDeclineRoot;
        @NonNull public final View btnAcceptRoot;

        /**
         * Package-private, so only code in this package can build it; here the outer constructor
         * does. The lookups are scoped to the row, so only views at or under it can match these
         * ids.
         */
        IncomingCallButtonsBinding(@NonNull LinearLayout root) {
            this.root = root;
            this.btnDeclineRoot = root.findViewById(R.id.btn_decline_root);
            this.btnAcceptRoot = root.findViewById(R.id.btn_accept_root);
        }
    }
}
