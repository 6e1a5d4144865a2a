/*
 * Binds an already inflated confirm_purchase_dialog, whose root must be a LinearLayout, into two
 * parts: the action row, wrapped in the nested PurchaseButtonBinding with its price label, and the
 * cancel button. There is no inflate method, so callers inflate the layout themselves and pass its
 * root to bind.
 */
package com.telvero.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of confirm_purchase_dialog: the purchase button (a nested row holding the price)
 * and the cancel button.
 */
public final class ConfirmPurchaseDialogBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final PurchaseButtonBinding dialogBtnAction;
    @NonNull public final Button dialogBtnCancel;

    private ConfirmPurchaseDialogBinding(@NonNull LinearLayout rootView,
            @NonNull PurchaseButtonBinding dialogBtnAction, @NonNull Button dialogBtnCancel) {
        this.rootView = rootView;
        this.dialogBtnAction = dialogBtnAction;
        this.dialogBtnCancel = dialogBtnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated confirm_purchase_dialog; throws NullPointerException naming the first view
     * the layout lacks.
     */
    @NonNull
    public static ConfirmPurchaseDialogBinding bind(@NonNull View rootView) {
        // The action row is found first because the price label is searched inside it, not under
        // the root. A purchase_btn_price placed elsewhere in the dialog is not found, and bind
        // throws.
        LinearLayout action = find(rootView, R.id.dialog_btn_action);
        return new ConfirmPurchaseDialogBinding((LinearLayout) rootView,
                new PurchaseButtonBinding(action, find(action, R.id.purchase_btn_price)),
                find(rootView, R.id.dialog_btn_cancel));
    }

    /**
     * The purchase button row: its root takes the clicks, purchaseBtnPrice shows the price.
     */
    public static final class PurchaseButtonBinding implements ViewBinding {
        @NonNull public final LinearLayout rootView;
        @NonNull public final TextView purchaseBtnPrice;

        /**
         * Package-private: in this code only bind creates it, and only after both views are found.
         */
        PurchaseButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView purchaseBtnPrice) {
            this.rootView = rootView;
            this.purchaseBtnPrice = purchaseBtnPrice;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // The result is cast unchecked to an erased T, so a view of the wrong class throws
        // ClassCastException where the caller uses it.
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
