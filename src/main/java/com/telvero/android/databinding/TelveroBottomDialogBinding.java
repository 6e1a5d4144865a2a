/*
 * Binds the bottom dialog layout: icon and its three purchased-badge views, title, subtitle,
 * subtitle link and the action and cancel buttons under a LinearLayout root. A caller inflates the
 * layout itself and passes the root to bind, which fetches each child through find in the
 * constructor's argument order and builds the binding. All fields are public and final, so the
 * root is reachable both as rootView and through getRoot.
 */
package com.telvero.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of telvero_bottom_dialog: the icon with its purchased badge, title, subtitle,
 * subtitle link and the action and cancel buttons.
 */
public final class TelveroBottomDialogBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView dialogIcon;
    /**
     * The badge border and background are plain Views, so any view type at those ids is accepted;
     * only the check mark must be an ImageView.
     */
    @NonNull public final View icPurchasedBorder;
    @NonNull public final View icPurchasedBg;
    @NonNull public final ImageView icCheck;
    @NonNull public final TextView dialogTxtTitle;
    @NonNull public final TextView dialogTxtSubtitle;
    @NonNull public final TextView dialogTxtSubtitleLink;
    /**
     * The action button is a LoadingButton while cancel is a plain Button; a mismatch with the
     * layout throws ClassCastException during bind.
     */
    @NonNull public final LoadingButton dialogBtnAction;
    @NonNull public final Button dialogBtnCancel;

    private TelveroBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogIcon,
            @NonNull View icPurchasedBorder, @NonNull View icPurchasedBg, @NonNull ImageView icCheck,
            @NonNull TextView dialogTxtTitle, @NonNull TextView dialogTxtSubtitle,
            @NonNull TextView dialogTxtSubtitleLink, @NonNull LoadingButton dialogBtnAction,
            @NonNull Button dialogBtnCancel) {
        this.rootView = rootView;
        this.dialogIcon = dialogIcon;
        this.icPurchasedBorder = icPurchasedBorder;
        this.icPurchasedBg = icPurchasedBg;
        this.icCheck = icCheck;
        this.dialogTxtTitle = dialogTxtTitle;
        this.dialogTxtSubtitle = dialogTxtSubtitle;
        this.dialogTxtSubtitleLink = dialogTxtSubtitleLink;
        this.dialogBtnAction = dialogBtnAction;
        this.dialogBtnCancel = dialogBtnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated telvero_bottom_dialog; throws NullPointerException naming the first view
     * the layout lacks.
     */
    @NonNull
    public static TelveroBottomDialogBinding bind(@NonNull View rootView) {
        // Lookups run left to right, so the exception reports the first missing id in argument
        // order, starting with dialog_icon.
        return new TelveroBottomDialogBinding((LinearLayout) rootView,
                find(rootView, R.id.dialog_icon), find(rootView, R.id.ic_purchased_border),
                find(rootView, R.id.ic_purchased_bg), find(rootView, R.id.ic_check),
                find(rootView, R.id.dialog_txt_title), find(rootView, R.id.dialog_txt_subtitle),
                find(rootView, R.id.dialog_txt_subtitle_link), find(rootView, R.id.dialog_btn_action),
                find(rootView, R.id.dialog_btn_cancel));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // The null check is done on a plain View before the unchecked cast to T.
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
