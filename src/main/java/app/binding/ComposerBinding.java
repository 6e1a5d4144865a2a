/*
 * Binds views for two different composer-area layouts behind one class, told apart by variant.
 * Variant 1 has a ConstraintLayout root with two buttons, an image and three texts. Variant 2 has
 * a ConstraintLayout holding a Space, image views and two LinearLayouts. The fields are reused
 * across variants, so one field name refers to different widgets depending on which constructor
 * ran. For variants other than 0, getRoot goes through getConstraintLayout, which picks the field
 * holding the ConstraintLayout for the current variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.RootViewProvider;

public final class ComposerBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final ViewGroup rootGroup;
    public final View firstButton;
    public final View secondButton;
    public final View imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Typed View even though variant 1 passes a TextView, because variant 2 stores its
     * ConstraintLayout here.
     */
    public final View footerView;

    public ComposerBinding(ConstraintLayout constraintLayout, Button button, Button button2, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 1;
        this.rootGroup = constraintLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.imageView = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerView = textView3;
    }

    public ComposerBinding(ConstraintLayout constraintLayout, Space space, ImageView imageView, LinearLayout linearLayout, ImageView imageView2, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.variant = 2;
        // In variant 2 the ConstraintLayout is kept in footerView and rootGroup holds a
        // LinearLayout; the default branch of getConstraintLayout depends on this placement.
        this.footerView = constraintLayout;
        this.firstButton = space;
        this.secondButton = imageView;
        this.rootGroup = linearLayout;
        this.imageView = linearLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 1:
                return (ConstraintLayout) this.rootGroup;
            default:
                return (ConstraintLayout) this.footerView;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.rootGroup;
            case 1:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }
}
