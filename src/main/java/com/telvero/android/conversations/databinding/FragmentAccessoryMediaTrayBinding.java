/*
 * Holds the views of the accessory media tray layout, a FrameLayout root with one RecyclerView, so
 * callers reach them without lookups. Both factories end in bind, which checks that the list
 * exists and fails at once when it is absent.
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
 * Binding of fragment_accessory_media_tray: a media tray page holding the accessory grid.
 */
public final class FragmentAccessoryMediaTrayBinding implements ViewBinding {
    /**
     * Typed FrameLayout because bind casts the root to it.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final RecyclerView secondList;

    private FragmentAccessoryMediaTrayBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView secondList) {
        this.rootView = rootView;
        this.secondList = secondList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccessoryMediaTrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root, not the parent, comes back; the parent
        // still turns the root's layout attributes into layout params.
        View root = inflater.inflate(R.layout.fragment_accessory_media_tray, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAccessoryMediaTrayBinding bind(@NonNull View rootView) {
        RecyclerView secondList = rootView.findViewById(R.id.secondList);
        // A missing list throws here, naming the id's resource name, rather than leaving a null
        // field to fail later.
        if (secondList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondList));
        }
        // A root that is not a FrameLayout fails here with a ClassCastException.
        return new FragmentAccessoryMediaTrayBinding((FrameLayout) rootView, secondList);
    }
}
