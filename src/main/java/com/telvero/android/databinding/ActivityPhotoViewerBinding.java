/*
 * Binds activity_photo_viewer, whose root must be a ConstraintLayout, to seven required children:
 * the photo, the close and more buttons, and a container with two text views and a logo image.
 * Both inflate overloads create the tree and pass its root to bind. bind checks each id in turn
 * and builds the immutable holder only when all seven are present.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.activity_photo_viewer, written by hand: just the views its callers use.
 */
public final class ActivityPhotoViewerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView photoView;
    public final ImageButton photoViewBtnClose;
    public final ImageButton photoViewBtnMore;
    /**
     * The container, the two component TextViews and the logo are each looked up from the root.
     * bind succeeds wherever they sit in the subtree, not only under the container.
     */
    public final LinearLayout extraViewComponentContainer;
    public final TextView extraViewComponent1;
    public final TextView extraViewComponent2;
    public final ImageView extraViewLogo;

    private ActivityPhotoViewerBinding(ConstraintLayout rootView, ImageView photoView, ImageButton photoViewBtnClose,
            ImageButton photoViewBtnMore, LinearLayout extraViewComponentContainer, TextView extraViewComponent1,
            TextView extraViewComponent2, ImageView extraViewLogo) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.photoViewBtnClose = photoViewBtnClose;
        this.photoViewBtnMore = photoViewBtnMore;
        this.extraViewComponentContainer = extraViewComponentContainer;
        this.extraViewComponent1 = extraViewComponent1;
        this.extraViewComponent2 = extraViewComponent2;
        this.extraViewLogo = extraViewLogo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns this layout's root rather than parent. attachToParent true
        // needs a non-null parent, because addView is called without a check.
        View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static ActivityPhotoViewerBinding bind(View rootView) {
        // Lookups run in field order and each failure throws straight away. A layout missing both
        // photo_view_btn_more and extra_view_logo therefore reports only photo_view_btn_more.
        // Messages use fixed id names, not names read from resources.
        ImageView photoView = rootView.findViewById(R.id.photo_view);
        if (photoView == null) throw new NullPointerException("Missing required view with ID: photo_view");
        ImageButton close = rootView.findViewById(R.id.photo_view_btn_close);
        if (close == null) throw new NullPointerException("Missing required view with ID: photo_view_btn_close");
        ImageButton more = rootView.findViewById(R.id.photo_view_btn_more);
        if (more == null) throw new NullPointerException("Missing required view with ID: photo_view_btn_more");
        LinearLayout container = rootView.findViewById(R.id.extra_view_component_container);
        if (container == null) throw new NullPointerException("Missing required view with ID: extra_view_component_container");
        TextView component1 = rootView.findViewById(R.id.extra_view_component_1);
        if (component1 == null) throw new NullPointerException("Missing required view with ID: extra_view_component_1");
        TextView component2 = rootView.findViewById(R.id.extra_view_component_2);
        if (component2 == null) throw new NullPointerException("Missing required view with ID: extra_view_component_2");
        ImageView logo = rootView.findViewById(R.id.extra_view_logo);
        if (logo == null) throw new NullPointerException("Missing required view with ID: extra_view_logo");
        // The ConstraintLayout cast throws ClassCastException for any other root type. The holder
        // is built only after all seven checks pass.
        return new ActivityPhotoViewerBinding((ConstraintLayout) rootView, photoView, close, more, container, component1,
                component2, logo);
    }
}
