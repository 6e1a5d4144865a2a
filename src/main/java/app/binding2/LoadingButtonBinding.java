/*
 * A ConstraintLayout root holding a single LoadingButton, both kept as final fields set once in
 * the constructor.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.LoadingButton;

public final class LoadingButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LoadingButton loadingButton;

    public LoadingButtonBinding(ConstraintLayout constraintLayout, LoadingButton loadingButton) {
        this.root = constraintLayout;
        this.loadingButton = loadingButton;
    }

    /**
     * Returns the constructor's root on every call, typed as a plain View as ViewBinding requires.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
