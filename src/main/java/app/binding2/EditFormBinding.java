/*
 * Keeps the views of an edit form, two text inputs, a button and three text lines, as typed public
 * fields; getRoot exposes the ConstraintLayout parent they live in.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final EditText primaryInput;
    public final EditText secondaryInput;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Parameters map by position: editText to primaryInput, editText2 to secondaryInput, then the
     * three TextViews to title, subtitle and footer, so callers must pass them in that order.
     */
    public EditFormBinding(ConstraintLayout constraintLayout, Button button, EditText editText, EditText editText2, TextView textView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.button = button;
        this.primaryInput = editText;
        this.secondaryInput = editText2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
