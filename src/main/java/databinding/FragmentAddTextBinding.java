/*
 * Bundles the add-text screen's views with two nested bindings, the download progress and the
 * text-format controls, so a single object carries the whole screen. The class only stores what
 * its constructor is given, with no inflate, bind or id lookup. Each nested binding keeps its own
 * root view.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.telvero.android.ui_components.widgets.LoadingButton;

import app.layout.bindings.ProgressBinding;

/**
 * Binding of fragment_add_text, built by AddTextFragment's inflater: the root doubles as the
 * container the edited text field is added to.
 */
public final class FragmentAddTextBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final LoadingButton btnDone;
    /**
     * Holds the same ConstraintLayout as rootView, under the name callers use when adding the
     * edited text field.
     */
    @NonNull public final ConstraintLayout containerAddText;
    @NonNull public final Slider slider;
    /**
     * A nested binding, not a view; callers reach its root and children through it.
     */
    @NonNull public final ProgressBinding viewDownload;
    @NonNull public final TextFormatBinding viewTextFormat;

    public FragmentAddTextBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingButton btnDone,
                                  @NonNull ConstraintLayout containerAddText, @NonNull Slider slider,
                                  @NonNull ProgressBinding viewDownload, @NonNull TextFormatBinding viewTextFormat) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.containerAddText = containerAddText;
        this.slider = slider;
        this.viewDownload = viewDownload;
        this.viewTextFormat = viewTextFormat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returned under the ConstraintLayout type, so callers need no cast.
        return rootView;
    }
}
