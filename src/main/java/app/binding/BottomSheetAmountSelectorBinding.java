/*
 * Wraps an amount selector view that the caller has already inflated; there is no inflate method
 * here. bind casts the root, and the constructor looks up each child once by its amount_selector_
 * id. The fields are then fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binding of bottom_sheet_amount_selector.xml, the amount picker: title, amount with its
 * decrease and increase buttons (each on a tinted background), close and confirm.
 */
public final class BottomSheetAmountSelectorBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot. Unlike container, which is a separate child
     * found by id.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView title;
    @NonNull public final TextView txtAmount;
    /**
     * Each stepper is two views: the tappable button and the view behind it that carries the tint.
     * Code that enables, disables or recolours a stepper may need to touch both.
     */
    @NonNull public final View btnDecreaseAmount;
    @NonNull public final View btnDecreaseAmountBackground;
    @NonNull public final View btnIncreaseAmount;
    @NonNull public final View btnIncreaseAmountBackground;
    @NonNull public final View btnClose;
    @NonNull public final View btnConfirm;

    private BottomSheetAmountSelectorBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // Field names differ from the layout ids; this constructor is the only place that maps one
        // to the other.
        container = rootView.findViewById(R.id.amount_selector_container);
        title = rootView.findViewById(R.id.amount_selector_title);
        txtAmount = rootView.findViewById(R.id.amount_selector_amount);
        btnDecreaseAmount = rootView.findViewById(R.id.amount_selector_decrease);
        btnDecreaseAmountBackground = rootView.findViewById(R.id.amount_selector_decrease_background);
        btnIncreaseAmount = rootView.findViewById(R.id.amount_selector_increase);
        btnIncreaseAmountBackground = rootView.findViewById(R.id.amount_selector_increase_background);
        btnClose = rootView.findViewById(R.id.amount_selector_close);
        btnConfirm = rootView.findViewById(R.id.amount_selector_confirm);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetAmountSelectorBinding bind(@NonNull View rootView) {
        // The cast requires the view passed in to be a ConstraintLayout, or it throws
        // ClassCastException.
        return new BottomSheetAmountSelectorBinding((ConstraintLayout) rootView);
    }
}
