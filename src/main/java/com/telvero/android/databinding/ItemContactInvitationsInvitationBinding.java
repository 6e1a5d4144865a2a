/*
 * Gives typed access to the views of one contact invitation row: the avatar, three text lines,
 * decline and approve buttons and two outcome images. inflate builds the layout and passes its
 * root to bind, which simply calls the private constructor; every view is looked up there once, by
 * id under the root, and kept in a final field for the binding's life.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of item_contact_invitations_invitation: the first contact, the names, decline and approve buttons and their outcome marks.
 */
public final class ItemContactInvitationsInvitationBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final Avatar elneDorInvitationAvatar;
    @NonNull public final TextView elneDorInvitationTxtMore;
    @NonNull public final TextView elneDorInvitationTxtTitle;
    @NonNull public final TextView elneDorInvitationTxtNames;
    @NonNull public final LoadingButtonSmall elneDorInvitationBtnDecline;
    @NonNull public final LoadingButtonSmall elneDorInvitationBtnApprove;
    @NonNull public final ImageView elneDorInvitationImgDeclined;
    @NonNull public final ImageView elneDorInvitationImgApproved;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private ItemContactInvitationsInvitationBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each findViewById searches the root and its descendants and returns null when the id is
        // absent; the value is stored as returned and cast to the field's type by the generic
        // return.
        this.elneDorInvitationAvatar = rootView.findViewById(R.id.elne_dor_invitation_avatar);
        this.elneDorInvitationTxtMore = rootView.findViewById(R.id.elne_dor_invitation_txt_more);
        this.elneDorInvitationTxtTitle = rootView.findViewById(R.id.elne_dor_invitation_txt_title);
        this.elneDorInvitationTxtNames = rootView.findViewById(R.id.elne_dor_invitation_txt_names);
        this.elneDorInvitationBtnDecline = rootView.findViewById(R.id.elne_dor_invitation_btn_decline);
        this.elneDorInvitationBtnApprove = rootView.findViewById(R.id.elne_dor_invitation_btn_approve);
        this.elneDorInvitationImgDeclined = rootView.findViewById(R.id.elne_dor_invitation_img_declined);
        this.elneDorInvitationImgApproved = rootView.findViewById(R.id.elne_dor_invitation_img_approved);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactInvitationsInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return this layout's root; when attachToParent is true but
        // parent is null the root simply stays detached, with no exception.
        View root = inflater.inflate(R.layout.item_contact_invitations_invitation, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactInvitationsInvitationBinding bind(@NonNull View rootView) {
        return new ItemContactInvitationsInvitationBinding(rootView);
    }
}
