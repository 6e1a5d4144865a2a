/*
 * Stores a root and three child views for many layouts that share this class, with variant naming
 * which one is held. The general constructor takes the variant from the caller. Two typed
 * constructors fix it at 6 and at 2 and place their arguments into the shared fields in their own
 * order. getRoot casts to the root type each variant expects, mostly through getConstraintLayout,
 * so a variant whose real root differs throws ClassCastException.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import views.RootViewProvider;

public final class MultiLayoutBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    /**
     * Typed View rather than ViewGroup because variant 6 accepts any View as its root.
     */
    public final View rootLayout;
    public final View secondView;
    public final View firstView;
    public final View thirdView;

    public MultiLayoutBinding(ViewGroup viewGroup, View view, View view2, View view3, int variant) {
        this.variant = variant;
        this.rootLayout = viewGroup;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
    }

    public MultiLayoutBinding(View view, RecyclerView recyclerView, TextView textView, ImageView imageView) {
        this.variant = 6;
        this.rootLayout = view;
        this.secondView = recyclerView;
        this.firstView = textView;
        this.thirdView = imageView;
    }

    /**
     * Variant 2 stores the first LinearLayoutCompat in thirdView and the second in rootLayout;
     * getRoot returns thirdView for this variant.
     */
    public MultiLayoutBinding(LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, ImageView imageView, TextView textView) {
        this.variant = 2;
        this.thirdView = linearLayoutCompat;
        this.rootLayout = linearLayoutCompat2;
        this.firstView = imageView;
        this.secondView = textView;
    }

    /**
     * Every listed case and the default cast the same field, so the case labels only mark which
     * variants are expected to have a ConstraintLayout root.
     */
    public ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootLayout;
            case 3:
                return (ConstraintLayout) this.rootLayout;
            case 4:
                return (ConstraintLayout) this.rootLayout;
            case 7:
                return (ConstraintLayout) this.rootLayout;
            case 8:
                return (ConstraintLayout) this.rootLayout;
            case 9:
                return (ConstraintLayout) this.rootLayout;
            case 11:
                return (ConstraintLayout) this.rootLayout;
            case 12:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return getConstraintLayout();
            case 1:
                // The inner switch tests the variant again, and both of its arms cast rootLayout
                // to LinearLayout.
                switch (this.variant) {
                    case 1:
                        return (LinearLayout) this.rootLayout;
                    default:
                        return (LinearLayout) this.rootLayout;
                }
            case 2:
                return (LinearLayoutCompat) this.thirdView;
            case 3:
                return getConstraintLayout();
            case 4:
                return getConstraintLayout();
            case 5:
                // Variant 5 needs a RelativeLayout root, which only the general constructor can
                // supply.
                return (RelativeLayout) this.rootLayout;
            case 6:
                // Returned without a cast, so any View root works for variant 6.
                return this.rootLayout;
            case 7:
                return getConstraintLayout();
            case 8:
                return getConstraintLayout();
            case 9:
                return getConstraintLayout();
            case 10:
                switch (this.variant) {
                    case 1:
                        return (LinearLayout) this.rootLayout;
                    default:
                        return (LinearLayout) this.rootLayout;
                }
            case 11:
                return getConstraintLayout();
            case 12:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }
}
