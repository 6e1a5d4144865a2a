/*
 * Binds the dialog where the user picks from a grid of PLGs and sends a request: icon, title,
 * RecyclerView and two buttons. It has no inflate; a caller inflates the layout and passes the
 * root to bind, which looks up each child through find in argument order and builds the binding.
 */
package com.telvero.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of layout_request_plg_for_item_dialog: the icon, the title, the grid of the
 * user's PLGs and the request (contentHolder) and cancel buttons.
 */
public final class LayoutRequestPlgForItemDialogBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView dialogIcon;
    @NonNull public final TextView dialogTxtTitle;
    @NonNull public final RecyclerView parentsList;
    /**
     * contentHolder is bound to the dialog_btn_action id, the action LoadingButton.
     */
    @NonNull public final LoadingButton contentHolder;
    @NonNull public final Button dialogBtnCancel;

    private LayoutRequestPlgForItemDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogIcon,
            @NonNull TextView dialogTxtTitle, @NonNull RecyclerView parentsList,
            @NonNull LoadingButton contentHolder, @NonNull Button dialogBtnCancel) {
        this.rootView = rootView;
        this.dialogIcon = dialogIcon;
        this.dialogTxtTitle = dialogTxtTitle;
        this.parentsList = parentsList;
        this.contentHolder = contentHolder;
        this.dialogBtnCancel = dialogBtnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated layout_request_plg_for_item_dialog; throws NullPointerException naming
     * the first view the layout lacks.
     */
    @NonNull
    public static LayoutRequestPlgForItemDialogBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the exception names the first missing id in
        // this order: icon, title, list, action, cancel.
        return new LayoutRequestPlgForItemDialogBinding((LinearLayout) rootView,
                find(rootView, R.id.dialog_icon), find(rootView, R.id.dialog_txt_title),
                find(rootView, R.id.parents_list), find(rootView, R.id.dialog_btn_action),
                find(rootView, R.id.dialog_btn_cancel));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // The null check runs on a plain View and the unchecked cast comes after; the real type
        // check still happens at the constructor argument.
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
