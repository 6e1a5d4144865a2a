/*
 * Collects the photo reviewer's buttons, images, drawing surface, fragment containers and progress
 * overlay into one object built in a single step. inflate hands the new root to bind, which
 * resolves each view through find and passes them all to the private constructor, so a failed
 * lookup throws before any binding exists. The progress overlay is not stored as a plain view:
 * bind wraps the view found under viewProcess in its own ProgressBinding.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.layout.bindings.ProgressBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.drawing.DrawingView;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * The photo reviewer screen (fragment_photo_reviewer), written by hand: just the views its code
 * uses.
 */
public final class FragmentPhotoReviewerBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout animatedMarkupsHolder;
    @NonNull public final FragmentContainerView brushContainer;
    @NonNull public final Button btnCancel;
    @NonNull public final LoadingButton btnSend;
    @NonNull public final DrawingView drawingView;
    @NonNull public final FragmentContainerView editTextContainer;
    @NonNull public final ImageButton imgBrush;
    @NonNull public final ImageView imgFrame;
    @NonNull public final ImageButton imgFrames;
    @NonNull public final ImageButton imgMedia;
    @NonNull public final ImageView imgPreview;
    @NonNull public final ImageButton imgText;
    @NonNull public final AppCompatImageView imgTrash;
    /**
     * Holds ProgressBinding.bind's result for the view with id viewProcess, not that view itself.
     */
    @NonNull public final ProgressBinding viewProcess;

    /**
     * Takes every view already resolved, so construction itself cannot fail; all checks happen in
     * bind.
     */
    private FragmentPhotoReviewerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout animatedMarkupsHolder,
            @NonNull FragmentContainerView brushContainer, @NonNull Button btnCancel, @NonNull LoadingButton btnSend,
            @NonNull DrawingView drawingView, @NonNull FragmentContainerView editTextContainer, @NonNull ImageButton imgBrush,
            @NonNull ImageView imgFrame, @NonNull ImageButton imgFrames, @NonNull ImageButton imgMedia,
            @NonNull ImageView imgPreview, @NonNull ImageButton imgText, @NonNull AppCompatImageView imgTrash,
            @NonNull ProgressBinding viewProcess) {
        this.rootView = rootView;
        this.animatedMarkupsHolder = animatedMarkupsHolder;
        this.brushContainer = brushContainer;
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.drawingView = drawingView;
        this.editTextContainer = editTextContainer;
        this.imgBrush = imgBrush;
        this.imgFrame = imgFrame;
        this.imgFrames = imgFrames;
        this.imgMedia = imgMedia;
        this.imgPreview = imgPreview;
        this.imgText = imgText;
        this.imgTrash = imgTrash;
        this.viewProcess = viewProcess;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoReviewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_photo_reviewer, parent, false);
        // The root was inflated unattached, so it is added at most once; attachToParent true needs
        // a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    @NonNull
    public static FragmentPhotoReviewerBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the root cast runs first, the lookups follow
        // in this order, and the first missing id is the one reported.
        return new FragmentPhotoReviewerBinding((ConstraintLayout) rootView,
                find(rootView, R.id.animatedMarkupsHolder), find(rootView, R.id.brushContainer),
                find(rootView, R.id.btnCancel), find(rootView, R.id.btnSend), find(rootView, R.id.drawingView),
                find(rootView, R.id.editTextContainer), find(rootView, R.id.imgBrush), find(rootView, R.id.imgFrame),
                find(rootView, R.id.imgFrames), find(rootView, R.id.imgMedia), find(rootView, R.id.imgPreview),
                find(rootView, R.id.imgText), find(rootView, R.id.imgTrash),
                ProgressBinding.bind(find(rootView, R.id.viewProcess)));
    }

    /**
     * V is inferred from where the result goes, here each constructor parameter, so a view of the
     * wrong class fails with ClassCastException at that argument rather than inside find.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View rootView, int id) {
        V view = rootView.findViewById(id);
        // The message uses getResourceName, so it carries the package-qualified name, of the form
        // package:id/brushContainer.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
