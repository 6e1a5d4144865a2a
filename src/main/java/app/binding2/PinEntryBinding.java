/*
 * Holds the views of a PIN entry screen, a PinInput, a PinKeyboard, a loading button and three
 * text lines, as final public fields set once; getRoot returns their ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.LoadingButton;
import com.telvero.android.ui_components.widgets.PinInput;
import com.telvero.android.ui_components.widgets.PinKeyboard;

public final class PinEntryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LoadingButton loadingButton;
    public final PinInput pinInput;
    public final PinKeyboard pinKeyboard;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * The three TextView arguments map by position to titleText, subtitleText and footerText;
     * since they share a type, a wrong order still compiles.
     */
    public PinEntryBinding(ConstraintLayout constraintLayout, LoadingButton loadingButton, PinInput pinInput, PinKeyboard pinKeyboard, TextView textView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.loadingButton = loadingButton;
        this.pinInput = pinInput;
        this.pinKeyboard = pinKeyboard;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
