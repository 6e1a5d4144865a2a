/*
 * Binds the round marketplace button item, a ConstraintLayout with one ImageView. inflate builds
 * the layout and calls bind, which gets the image through ViewLookup.findChildViewById and builds
 * the binding, throwing the exception from missing when it is absent. The public constructor takes
 * the views directly.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of view_rounded_marketplace_button_item.xml, the round action button that opens a
 * carousel: its icon.
 */
public final class ViewRoundedMarketplaceButtonItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView img;

    public ViewRoundedMarketplaceButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img) {
        this.rootView = rootView;
        this.img = img;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRoundedMarketplaceButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_rounded_marketplace_button_item, parent, false);
        // With attachToParent true, parent must not be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static ViewRoundedMarketplaceButtonItemBinding bind(@NonNull View view) {
        // The explicit cast throws ClassCastException if the view at R.id.img is not an ImageView.
        ImageView img = (ImageView) ViewLookup.findChildViewById(R.id.img, view);
        if (img == null) throw missing(view, R.id.img);
        // The root must be a ConstraintLayout or the cast fails.
        return new ViewRoundedMarketplaceButtonItemBinding((ConstraintLayout) view, img);
    }

    private static NullPointerException missing(View view, int id) {
        // missing only builds the exception and bind throws it; getResourceName puts the id's
        // resource name in the message.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
