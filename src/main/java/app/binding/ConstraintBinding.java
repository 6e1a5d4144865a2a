/*
 * Holds a ConstraintLayout root with a title and a subtitle TextView, tagged with a caller-chosen
 * variant. getConstraintLayout and getRoot return the same root field for every variant, so unlike
 * the sibling bindings no cast can fail here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.RootViewProvider;

public final class ConstraintBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * The variant is stored as given with no range check, since every value maps to the same root.
     */
    public ConstraintBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, int variant) {
        this.variant = variant;
        this.rootLayout = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }
}
