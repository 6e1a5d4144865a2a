/*
 * Holds the views of a layout under a ConstraintLayout: a top panel, a two-button selection bar
 * with icons, and a bottom panel with a price text. The constructor stores its nine arguments in
 * declaration order. __binding_id is fixed at 1, so getRoot and getLayout take their default
 * branch, which returns layout just as case 0 does.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VariantLayoutBinding implements ViewBinding {
    /**
     * Fixed at 1 by its initializer; the constructor does not set it.
     */
    public final int __binding_id = 1;

    public final ConstraintLayout getLayout() {
        // Both branches return layout, so the result does not depend on the id.
        switch (__binding_id) {
            case 0:
                return layout;
            default:
                return layout;
        }
    }

    public final ConstraintLayout layout;

    public final RelativeLayout topPanel;

    public final LinearLayoutCompat barSelection;

    public final Button barLeft;

    public final ImageView barLeftIcon;

    public final Button barRight;

    public final ImageView barRightIcon;

    public final RelativeLayout bottomPanel;

    public final TextView priceTxt;

    /**
     * Each argument maps one to one onto the field of the same position, with no null checks.
     */
    public VariantLayoutBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, LinearLayoutCompat linearLayoutCompat, Button button, ImageView imageView, Button button2, ImageView imageView2, RelativeLayout relativeLayout2, TextView textView) {
        layout = constraintLayout;
        topPanel = relativeLayout;
        barSelection = linearLayoutCompat;
        barLeft = button;
        barLeftIcon = imageView;
        barRight = button2;
        barRightIcon = imageView2;
        bottomPanel = relativeLayout2;
        priceTxt = textView;
    }

    @Override
    public final View getRoot() {
        // Goes through getLayout, which returns layout in every branch.
        switch (__binding_id) {
            case 0:
                return getLayout();
            default:
                return getLayout();
        }
    }
}
