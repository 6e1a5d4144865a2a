/*
 * Holds a panel layout's views for three layout variants, tagged kind 0, 1 or 2 by whichever
 * constructor ran. Fields use common supertypes so one class fits all three. Each constructor also
 * takes a ConstraintLayout named layout that it does not store. Every variant's root is a
 * ConstraintLayout, so getRoot returns rootView for any kind.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.LoadingButton;

public final class PanelBinding implements ViewBinding {
    public final int kind;
    @NonNull public final ConstraintLayout rootView;
    @Nullable public final View loaderView;
    @NonNull public final View button;
    @NonNull public final ConstraintLayout container;
    @Nullable public final ImageView imageView;
    @Nullable public final View iconView;
    @Nullable public final TextView titleView;
    @Nullable public final View panelView;
    @NonNull public final TextView subtitleView;
    public final View footerView;
    @Nullable public final ViewGroup frameView;

    /**
     * Kind 0. The loader is a LoadingButton, the button an ImageButton, and frameView receives a
     * ConstraintLayout.
     */
    public PanelBinding(@NonNull ConstraintLayout rootView,

    @NonNull LoadingButton loaderView, @NonNull ImageButton button, @NonNull ConstraintLayout container,

    @NonNull ConstraintLayout layout, @NonNull ImageView imageView, @NonNull ImageView iconView,

    @NonNull TextView titleView, @NonNull ConstraintLayout panelView, @NonNull TextView subtitleView,

    @NonNull TextView footerView, @NonNull ConstraintLayout frameView) {
        this.kind = 0;
        this.rootView = rootView;
        this.loaderView = loaderView;
        this.button = button;
        this.container = container;
        this.imageView = imageView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.panelView = panelView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.frameView = frameView;
    }

    /**
     * Kind 2. button and frameView are FrameLayouts, panelView is a Button and footerView a
     * LinearLayout, so a cast written for kind 0 fails on these fields.
     */
    public PanelBinding(@NonNull ConstraintLayout rootView,

    @NonNull ImageView imageView, @NonNull Button panelView, @NonNull FrameLayout frameView,

    @NonNull View loaderView, @NonNull FrameLayout button, @NonNull View iconView,

    @NonNull ConstraintLayout container, @NonNull ConstraintLayout layout, @NonNull LinearLayout footerView,

    @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.kind = 2;
        this.rootView = rootView;
        this.imageView = imageView;
        this.panelView = panelView;
        this.frameView = frameView;
        this.loaderView = loaderView;
        this.button = button;
        this.iconView = iconView;
        this.container = container;
        this.footerView = footerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Kind 1. loaderView is a plain ImageView here and frameView a LinearLayout.
     */
    public PanelBinding(@NonNull ConstraintLayout rootView,

    @NonNull ImageView imageView, @NonNull LinearLayout frameView, @NonNull ImageButton button,

    @NonNull ConstraintLayout container, @NonNull ConstraintLayout layout,

    @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView,

    @NonNull ConstraintLayout panelView, @NonNull ImageView loaderView, @NonNull TextView footerView) {
        this.kind = 1;
        this.rootView = rootView;
        this.imageView = imageView;
        this.frameView = frameView;
        this.button = button;
        this.container = container;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.panelView = panelView;
        this.loaderView = loaderView;
        this.footerView = footerView;
    }

    /**
     * Every branch returns rootView, so kind does not change the result.
     */
    @NonNull
    public final ConstraintLayout getConstraintRoot() {
        switch (kind) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Delegates for every kind, including unlisted values, so the result is always rootView.
     */
    @NonNull
    @Override
    public View getRoot() {
        switch (kind) {
            default:
                 return getConstraintRoot();
            case 2:
                 return getConstraintRoot();
            case 1:
                 return getConstraintRoot();
        }
    }
}
