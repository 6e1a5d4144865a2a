/*
 * Holds the views of the emoji media tray layout, a FrameLayout root with one RecyclerView, so
 * callers reach the grid without lookups. Both factories go through bind, which checks that the
 * list exists before building the binding.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.telvero.android.R;

/**
 * Binding of fragment_emoji_media_tray: a media tray page holding the emoji grid.
 */
public final class FragmentEmojiMediaTrayBinding implements ViewBinding {
    /**
     * Typed FrameLayout because bind casts the root to it.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final RecyclerView secondRecyclerView;

    private FragmentEmojiMediaTrayBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView secondRecyclerView) {
        this.rootView = rootView;
        this.secondRecyclerView = secondRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmojiMediaTrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root, not the parent, comes back; the parent
        // still gives the root's layout attributes their params.
        View root = inflater.inflate(R.layout.fragment_emoji_media_tray, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentEmojiMediaTrayBinding bind(@NonNull View rootView) {
        RecyclerView secondRecyclerView = rootView.findViewById(R.id.secondRecyclerView);
        // A missing list throws here with the id's resource name, so the public field is never set
        // from a failed lookup.
        if (secondRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondRecyclerView));
        }
        // A root of any other type than FrameLayout fails here with a ClassCastException.
        return new FragmentEmojiMediaTrayBinding((FrameLayout) rootView, secondRecyclerView);
    }
}
