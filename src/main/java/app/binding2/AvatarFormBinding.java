/*
 * Holds the views of an avatar form as typed public fields, so code reaches them without id
 * lookups; getRoot returns the ConstraintLayout that contains them.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.AddAvatar;
import com.telvero.android.ui_components.widgets.LoadingButton;

public final class AvatarFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AddAvatar addAvatar;
    public final LoadingButton loadingButton;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Fields are filled in parameter order, so the first TextView becomes titleText and the second
     * subtitleText; swapping the two arguments still compiles.
     */
    public AvatarFormBinding(ConstraintLayout constraintLayout, AddAvatar addAvatar, LoadingButton loadingButton, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.addAvatar = addAvatar;
        this.loadingButton = loadingButton;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
