/*
 * Holds the views of one member row: a root ConstraintLayout, an avatar, a title text, an inner
 * container and a nested ComposerBinding. All are fixed at construction, and the root is returned
 * as the binding's root view.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ComposerBinding;

import com.telvero.android.ui_components.widgets.Avatar;

import androidx.viewbinding.ViewBinding;

public final class MemberRowBinding implements ViewBinding {
    public final Avatar avatar;
    public final ConstraintLayout container;
    public final ComposerBinding memberBinding;
    public final ConstraintLayout rootView;
    public final TextView titleText;

    /**
     * Parameters arrive as root, avatar, title, container and nested binding; the two
     * ConstraintLayouts share a type and are easy to swap.
     */
    public MemberRowBinding(ConstraintLayout constraintLayout, Avatar avatar, TextView textView, ConstraintLayout constraintLayout2, ComposerBinding composerBinding) {
        this.rootView = constraintLayout;
        this.avatar = avatar;
        this.titleText = textView;
        this.container = constraintLayout2;
        this.memberBinding = composerBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
