/*
 * Binds the frames layout: the Done button, the frames carousel, the frame overlay, the preview
 * image and the video view, under a ConstraintLayout root. inflate ends in bind, and bind checks
 * every view through find. So a binding exists only when all five views are present, and a missing
 * one stops construction with an exception naming it.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.carousel.CarouselRecyclerView;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * Binding of fragment_frames: the photo or video being framed, the picked frame over it, the
 * frames carousel and the Done button.
 */
public final class FragmentFramesBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout because bind casts the root to it.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final LoadingButton btnDone;
    @NonNull public final CarouselRecyclerView framesPreviewList;
    @NonNull public final ImageView imgFramePreview;
    @NonNull public final ImageView imgPreview;
    @NonNull public final VideoView videoView;

    private FragmentFramesBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingButton btnDone,
                                  @NonNull CarouselRecyclerView framesPreviewList, @NonNull ImageView imgFramePreview,
                                  @NonNull ImageView imgPreview, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.framesPreviewList = framesPreviewList;
        this.imgFramePreview = imgFramePreview;
        this.imgPreview = imgPreview;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFramesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.fragment_frames, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    @NonNull
    public static FragmentFramesBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right: the root cast first, then btnDone,
        // framesPreviewList, imgFramePreview, imgPreview and videoView. The first failure throws
        // and the later lookups never run.
        return new FragmentFramesBinding((ConstraintLayout) rootView, find(rootView, R.id.btnDone),
                find(rootView, R.id.framesPreviewList), find(rootView, R.id.imgFramePreview),
                find(rootView, R.id.imgPreview), find(rootView, R.id.videoView));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View rootView, int id) {
        V view = rootView.findViewById(id);
        // A null lookup becomes an exception that carries the id's resource name.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
