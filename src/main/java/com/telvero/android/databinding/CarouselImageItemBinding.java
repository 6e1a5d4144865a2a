/*
 * Binds carousel_image_item, whose root must be a ConstraintLayout, to its four required children:
 * image, shadow, border and font label. bind resolves each id through
 * ViewLookup.findChildViewById, casts it, and throws as soon as one is absent. inflate creates the
 * tree and forwards its root to bind.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of carousel_image_item.xml, one image of a carousel: the image, its shadow, the
 * selection border and the font label.
 */
public final class CarouselImageItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView img;
    @NonNull public final ImageView imgShadow;
    @NonNull public final ImageView imgBorder;
    @NonNull public final TextView txtFont;

    /**
     * The constructor is public, so a holder may be built directly from existing views without the
     * checks in bind.
     */
    public CarouselImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img, @NonNull ImageView imgShadow, @NonNull ImageView imgBorder, @NonNull TextView txtFont) {
        this.rootView = rootView;
        this.img = img;
        this.imgShadow = imgShadow;
        this.imgBorder = imgBorder;
        this.txtFont = txtFont;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarouselImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the item root rather than parent. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.carousel_image_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static CarouselImageItemBinding bind(@NonNull View view) {
        // Casting null succeeds in Java, so a missing view passes the cast and still reaches the
        // null check. A view of another class throws ClassCastException instead.
        ImageView img = (ImageView) ViewLookup.findChildViewById(R.id.img, view);
        if (img == null) throw missing(view, R.id.img);
        ImageView imgShadow = (ImageView) ViewLookup.findChildViewById(R.id.imgShadow, view);
        if (imgShadow == null) throw missing(view, R.id.imgShadow);
        ImageView imgBorder = (ImageView) ViewLookup.findChildViewById(R.id.imgBorder, view);
        if (imgBorder == null) throw missing(view, R.id.imgBorder);
        TextView txtFont = (TextView) ViewLookup.findChildViewById(R.id.txtFont, view);
        if (txtFont == null) throw missing(view, R.id.txtFont);
        return new CarouselImageItemBinding((ConstraintLayout) view, img, imgShadow, imgBorder, txtFont);
    }

    /**
     * Returns the exception rather than throwing it, so each call site can write throw
     * missing(...), which ends that path for the compiler. The message gives the id's resource
     * name in package:id/name form.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
