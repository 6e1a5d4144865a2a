/*
 * Holds the views of one accessory item as typed fields so callers skip repeated lookups. There is
 * no inflate here: the caller inflates the layout and passes its root to bind, which casts it to
 * FrameLayout, finds the icon and loader under it and hands all three to the private constructor.
 */
package com.telvero.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binding of item_accessory.xml, one accessory of the media tray: the clickable container, the
 * accessory's image and the loader shown while the image loads.
 */
public final class ItemAccessoryBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout container;
    @NonNull public final ImageView accessoryIcon;
    @NonNull public final View animatedLoader;

    private ItemAccessoryBinding(@NonNull FrameLayout rootView, @NonNull ImageView accessoryIcon, @NonNull View animatedLoader) {
        this.rootView = rootView;
        // container is the same FrameLayout as the root, two names for one view.
        this.container = rootView;
        this.accessoryIcon = accessoryIcon;
        this.animatedLoader = animatedLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccessoryBinding bind(@NonNull View view) {
        return new ItemAccessoryBinding((FrameLayout) view, view.findViewById(R.id.accessory_icon), view.findViewById(R.id.animated_loader));
    }
}
