package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * Binding of fragment_brush (the reviewers' brush bar): undo, erase and done buttons, the stroke
 * width slider and the shared text format bar, whose palette list holds the brush colours.
 */
public final class BrushBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LoadingButton btnDone;
    @NonNull
    public final ImageButton imgErase;
    @NonNull
    public final ImageButton imgUndo;
    @NonNull
    public final Slider slider;
    @NonNull
    public final SettingsActionBinding viewTextFormat;

    public BrushBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingButton btnDone, @NonNull ImageButton imgErase,
                        @NonNull ImageButton imgUndo, @NonNull Slider slider, @NonNull SettingsActionBinding viewTextFormat) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.imgErase = imgErase;
        this.imgUndo = imgUndo;
        this.slider = slider;
        this.viewTextFormat = viewTextFormat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
