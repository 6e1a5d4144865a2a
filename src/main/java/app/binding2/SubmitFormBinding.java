/*
 * Gathers a submit form's views, a plain Button, a LoadingButton, one EditText and three text
 * lines, into final public fields; getRoot hands back the enclosing ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.LoadingButton;

public final class SubmitFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final LoadingButton loadingButton;
    public final EditText input;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Both a Button and a LoadingButton are kept, each in its own field; the TextViews fill title,
     * subtitle and footer in argument order.
     */
    public SubmitFormBinding(ConstraintLayout constraintLayout, Button button, LoadingButton loadingButton, EditText editText, TextView textView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.button = button;
        this.loadingButton = loadingButton;
        this.input = editText;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
