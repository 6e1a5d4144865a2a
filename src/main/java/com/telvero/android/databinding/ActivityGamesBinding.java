/*
 * Binds activity_games, whose root must be a FrameLayout, and exposes the root with its
 * nav_host_fragment child. Both inflate overloads end in bind.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.activity_games, written by hand: just the views its callers use.
 */
public final class ActivityGamesBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View navHostFragment;

    private ActivityGamesBinding(FrameLayout rootView, View navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityGamesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGamesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout root itself. When attachToParent is true, parent
        // must be non-null, because addView is called on it without a check.
        View root = inflater.inflate(R.layout.activity_games, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static ActivityGamesBinding bind(View rootView) {
        View navHostFragment = rootView.findViewById(R.id.nav_host_fragment);
        // The message carries the id's fixed name rather than resolving it through resources.
        if (navHostFragment == null) throw new NullPointerException("Missing required view with ID: nav_host_fragment");
        // The cast throws ClassCastException if the bound root is not a FrameLayout.
        return new ActivityGamesBinding((FrameLayout) rootView, navHostFragment);
    }
}
