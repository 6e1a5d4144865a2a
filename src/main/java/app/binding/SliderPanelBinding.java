/*
 * Groups a slider panel's views: a ConstraintLayout root, a loading button, an inner container and
 * a Material Slider, plus two nested bindings (a ProgressBinding and a SettingsActionBinding) for
 * sub-layouts. The constructor sets every field once, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.telvero.android.ui_components.widgets.LoadingButton;

import app.layout.bindings.ProgressBinding;

public final class SliderPanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LoadingButton loadingButton;
    @NonNull public final ConstraintLayout container;
    @NonNull public final Slider slider;
    @NonNull public final ProgressBinding controller;
    /**
     * Nested binding for an included row. Its own getRoot gives that row's root view, not this
     * panel's.
     */
    @NonNull public final SettingsActionBinding actionRow;

    public SliderPanelBinding(@NonNull ConstraintLayout rootView,

    @NonNull LoadingButton loadingButton, @NonNull ConstraintLayout container,

    @NonNull Slider slider, @NonNull ProgressBinding controller,

    @NonNull SettingsActionBinding actionRow) {
        this.rootView = rootView;
        this.loadingButton = loadingButton;
        this.container = container;
        this.slider = slider;
        this.controller = controller;
        this.actionRow = actionRow;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
