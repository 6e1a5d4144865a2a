package com.telvero.android.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.layout_fragment_game, written by hand: just the views its callers use.
 */
public final class LayoutFragmentGameBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView gameView;
    public final ProgressBar loader;

    private LayoutFragmentGameBinding(FrameLayout rootView, WebView gameView, ProgressBar loader) {
        this.rootView = rootView;
        this.gameView = gameView;
        this.loader = loader;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutFragmentGameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutFragmentGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fragment_game, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static LayoutFragmentGameBinding bind(View rootView) {
        WebView gameView = rootView.findViewById(R.id.game_view);
        if (gameView == null) throw new NullPointerException("Missing required view with ID: game_view");
        ProgressBar loader = rootView.findViewById(R.id.loader);
        if (loader == null) throw new NullPointerException("Missing required view with ID: loader");
        return new LayoutFragmentGameBinding((FrameLayout) rootView, gameView, loader);
    }
}
