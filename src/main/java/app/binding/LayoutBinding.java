/*
 * Holds typed references to the views of one layout rooted in a ConstraintLayout, so callers reach
 * each widget through a field instead of looking it up. The constructor only stores what it is
 * given, and getRoot hands back the root as the ViewBinding contract requires. Every field is
 * final and marked non-null, so whatever builds this object must already have every view in hand.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.layout.bindings.ProgressBinding;

import com.telvero.android.ui_components.drawing.DrawingView;
import com.telvero.android.ui_components.widgets.LoadingButton;

public final class LayoutBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns, so this is the view a caller attaches to
     * the hierarchy.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A separate ConstraintLayout from rootView even though both have the same type, so check
     * which one you mean when changing constraints.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;
    
    @NonNull
    public final Button button;

    @NonNull
    public final LoadingButton loadingButton;

    @NonNull
    public final DrawingView drawingView;
    
    /**
     * Second fragment host; it and fragmentContainer each can hold its own fragment.
     */
    @NonNull
    public final FragmentContainerView secondaryFragmentContainer;

    @NonNull
    public final ImageButton firstImageButton;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageButton secondImageButton;

    @NonNull
    public final ImageButton thirdImageButton;

    @NonNull
    public final ImageButton fourthImageButton;

    @NonNull
    public final AppCompatImageView appCompatImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final VideoView videoView;
    
    /**
     * A nested binding rather than a View, so its widgets are reached through this object's own
     * fields.
     */
    @NonNull
    public final ProgressBinding controller;

    /**
     * Arguments are stored in the order they arrive; swapping two of the same type (the four
     * ImageButtons, the two ImageViews, the two containers, the two ConstraintLayouts) still
     * compiles but wires the wrong view to a field.
     */
    public LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull Button button,
            @NonNull LoadingButton loadingButton,
            @NonNull DrawingView drawingView,
            @NonNull FragmentContainerView secondaryFragmentContainer,
            @NonNull ImageButton firstImageButton,
            @NonNull ImageView firstImageView,
            @NonNull ImageButton secondImageButton,
            @NonNull ImageButton thirdImageButton,
            @NonNull ImageButton fourthImageButton,
            @NonNull AppCompatImageView appCompatImageView,
            @NonNull ImageView secondImageView,
            @NonNull VideoView videoView,
            @NonNull ProgressBinding controller) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.button = button;
        this.loadingButton = loadingButton;
        this.drawingView = drawingView;
        this.secondaryFragmentContainer = secondaryFragmentContainer;
        this.firstImageButton = firstImageButton;
        this.firstImageView = firstImageView;
        this.secondImageButton = secondImageButton;
        this.thirdImageButton = thirdImageButton;
        this.fourthImageButton = fourthImageButton;
        this.appCompatImageView = appCompatImageView;
        this.secondImageView = secondImageView;
        this.videoView = videoView;
        this.controller = controller;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootView, not contentLayout.
        return rootView;
    }
}
