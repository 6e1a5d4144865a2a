/*
 * Holds the views of one of two layouts behind a shared set of fields, and the variant field
 * records which constructor built it. Both constructors fill every field. getRoot returns the root
 * ConstraintLayout through getConstraintLayout whatever the variant.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {
    /**
     * 0 from the ImageView-heavy constructor, 1 from the one taking a Button and
     * LottieAnimationView; only these two values are ever set.
     */
    public final int variant;
    public final ConstraintLayout rootView;
    public final ViewGroup container;
    public final TextView titleText;
    public final ImageView iconImage;
    /**
     * Typed as View because it holds an ImageView in variant 0 and a Button in variant 1;
     * badgeView, footerView and overlayView are widened the same way.
     */
    public final View actionView;
    public final ImageView animationView;
    public final TextView subtitleText;
    public final View badgeView;
    public final View footerView;
    public final View overlayView;

    /**
     * Variant 0: container is a ConstraintLayout and most slots hold ImageViews, with title and
     * subtitle the only TextViews.
     */
    public LayoutBinding(ConstraintLayout rootView, ImageView iconImage, ImageView actionView, ImageView animationView, ImageView badgeView, ImageView footerView, TextView titleText, ConstraintLayout container, ImageView overlayView, TextView subtitleText) {
        this.variant = 0;
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.actionView = actionView;
        this.animationView = animationView;
        this.badgeView = badgeView;
        this.footerView = footerView;
        this.titleText = titleText;
        this.overlayView = overlayView;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    public ConstraintLayout getConstraintLayout() {
        switch (variant) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }

    /**
     * Variant 1: container and overlay are FrameLayouts, and badge and footer are TextViews.
     */
    public LayoutBinding(ConstraintLayout rootView, FrameLayout container, TextView titleText, ImageView iconImage, Button actionView, LottieAnimationView animationView, TextView subtitleText, TextView badgeView, TextView footerView, FrameLayout overlayView) {
        this.variant = 1;
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.actionView = actionView;
        this.animationView = animationView;
        this.subtitleText = subtitleText;
        this.badgeView = badgeView;
        this.footerView = footerView;
        this.overlayView = overlayView;
    }
}
