package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

/**
 * Binding of a marketplace category chip, whose root is the chip itself: content and root are the
 * same view.
 */
public final class ChipItemBinding implements ViewBinding {
    @NonNull private final Chip rootView;
    @NonNull public final Chip content;

    public ChipItemBinding(@NonNull Chip rootView, @NonNull Chip content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    /** The chip item's root is its content. */
    @NonNull
    public static ChipItemBinding bind(@NonNull View view) {
        return new ChipItemBinding((Chip) view, (Chip) view);
    }
}
