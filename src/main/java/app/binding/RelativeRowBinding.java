/*
 * Stores a root and two child views for layouts whose root can be a LinearLayout, FrameLayout,
 * RelativeLayout or ConstraintLayout, with a caller-chosen variant selecting which. The two
 * constructors differ only in argument order: the second puts its View in secondView and its
 * TextView in firstView. getRoot casts the root to the type its variant expects, through
 * getRelativeLayout or getConstraintLayout where those apply. Any unlisted variant is treated as a
 * RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.RootViewProvider;

public final class RelativeRowBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final ViewGroup rootGroup;
    public final View firstView;
    public final View secondView;

    public RelativeRowBinding(ViewGroup viewGroup, View view, View view2, int variant) {
        this.variant = variant;
        this.rootGroup = viewGroup;
        this.firstView = view;
        this.secondView = view2;
    }

    /**
     * Java picks this overload when the third argument is statically a TextView, and it swaps the
     * field assignments compared with the other constructor.
     */
    public RelativeRowBinding(ViewGroup viewGroup, View view, TextView textView, int variant) {
        this.variant = variant;
        this.rootGroup = viewGroup;
        this.secondView = view;
        this.firstView = textView;
    }

    public RelativeLayout getRelativeLayout() {
        switch (this.variant) {
            case 2:
                return (RelativeLayout) this.rootGroup;
            case 3:
                return (RelativeLayout) this.rootGroup;
            default:
                return (RelativeLayout) this.rootGroup;
        }
    }

    public ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 4:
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
                return (FrameLayout) this.rootGroup;
            case 2:
                return getRelativeLayout();
            case 3:
                return getRelativeLayout();
            case 4:
                return getConstraintLayout();
            case 5:
                return getConstraintLayout();
            default:
                return getRelativeLayout();
        }
    }
}
