/*
 * Holds the views of an avatar row whose root can be one of several layout types, with an int
 * variant recording which one. The general constructor takes the variant from the caller, while
 * the typed one fixes it at 1 for a ConstraintLayout root holding an Avatar and a label. getRoot
 * and getConstraintLayout both cast the same root field to the type each variant expects. A
 * variant that does not match the root's real class therefore throws ClassCastException when the
 * root is read.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvero.android.ui_components.widgets.Avatar;

import views.RootViewProvider;

public final class AvatarRowBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final ViewGroup rootGroup;
    public final View labelView;
    /**
     * Typed as Object, so callers must cast it to the avatar widget they expect before using it.
     */
    public final Object avatarView;

    public AvatarRowBinding(ViewGroup viewGroup, View view, Object object, int variant) {
        this.variant = variant;
        this.rootGroup = viewGroup;
        this.labelView = view;
        this.avatarView = object;
    }

    public ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 1:
                return (ConstraintLayout) this.rootGroup;
            default:
                return (ConstraintLayout) this.rootGroup;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.rootGroup;
            case 1:
                return getConstraintLayout();
            case 2:
                return (RelativeLayout) this.rootGroup;
            case 3:
                return (LinearLayoutCompat) this.rootGroup;
            default:
                return getConstraintLayout();
        }
    }

    public AvatarRowBinding(ConstraintLayout constraintLayout, Avatar avatar, TextView textView) {
        this.variant = 1;
        this.rootGroup = constraintLayout;
        this.avatarView = avatar;
        this.labelView = textView;
    }
}
