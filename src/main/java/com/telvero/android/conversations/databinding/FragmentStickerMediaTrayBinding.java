/*
 * Wraps the sticker tray page so callers get its root FrameLayout and the StickersView inside it.
 * inflate passes the new root to bind, which confirms that stickersSecond exists before building
 * the object. If the layout lacks that id, binding throws instead of returning.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.conversations.widgets.composer.stickers.StickersView;
import com.telvero.android.R;

/**
 * Binding of fragment_sticker_media_tray: a media tray page holding the sticker tray.
 */
public final class FragmentStickerMediaTrayBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final StickersView stickersSecond;

    private FragmentStickerMediaTrayBinding(@NonNull FrameLayout rootView, @NonNull StickersView stickersSecond) {
        this.rootView = rootView;
        this.stickersSecond = stickersSecond;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStickerMediaTrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sticker_media_tray, parent, false);
        // The inflater was told not to attach, so this is the only add; attachToParent true needs
        // a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentStickerMediaTrayBinding bind(@NonNull View rootView) {
        StickersView stickersSecond = rootView.findViewById(R.id.stickersSecond);
        if (stickersSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.stickersSecond));
        }
        // The root is cast only after the child lookup succeeds, so a missing view is reported
        // before a wrong root type would be.
        return new FragmentStickerMediaTrayBinding((FrameLayout) rootView, stickersSecond);
    }
}
