/*
 * Wraps the inflated media tray page so callers get its root FrameLayout and the single GifsView
 * inside it without looking them up. Both inflate and bind end in bind, which checks that the
 * GifsView is present before building the object, so any binding that exists holds a non-null
 * view.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.conversations.widgets.composer.gifs.GifsView;
import com.telvero.android.R;

/**
 * Binding of fragment_gif_media_tray: a media tray page holding the GIF tray.
 */
public final class FragmentGifMediaTrayBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final GifsView secondGifsView;

    private FragmentGifMediaTrayBinding(@NonNull FrameLayout rootView, @NonNull GifsView secondGifsView) {
        this.rootView = rootView;
        this.secondGifsView = secondGifsView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGifMediaTrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params
        // while leaving attachment to the next line, so the root is added at most once; passing
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_gif_media_tray, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentGifMediaTrayBinding bind(@NonNull View rootView) {
        GifsView secondGifsView = rootView.findViewById(R.id.secondGifsView);
        if (secondGifsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondGifsView));
        }
        return new FragmentGifMediaTrayBinding((FrameLayout) rootView, secondGifsView);
    }
}
