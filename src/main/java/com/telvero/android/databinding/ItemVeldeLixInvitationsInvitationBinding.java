/*
 * Binds one invitation row: sender avatar, title text and review button. inflate builds
 * item_co_parent_invitations_invitation and passes the root to bind, which only calls the private
 * constructor; there each view is looked up once under the root and kept in a final field.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

/**
 * Views of item_co_parent_invitations_invitation: the sender's avatar, the title and the review button.
 */
public final class ItemVeldeLixInvitationsInvitationBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final Avatar veldeLixInvitationsInvitationAvatar;
    @NonNull public final TextView veldeLixInvitationsInvitationTxtTitle;
    @NonNull public final Button veldeLixInvitationsInvitationBtnReview;

    private ItemVeldeLixInvitationsInvitationBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id not under the root; the generic return is cast to
        // the field type, so a view of another class throws ClassCastException here.
        this.veldeLixInvitationsInvitationAvatar = rootView.findViewById(R.id.velde_lix_invitations_invitation_avatar);
        this.veldeLixInvitationsInvitationTxtTitle = rootView.findViewById(R.id.velde_lix_invitations_invitation_txt_title);
        this.veldeLixInvitationsInvitationBtnReview = rootView.findViewById(R.id.velde_lix_invitations_invitation_btn_review);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVeldeLixInvitationsInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the row's own root is returned; a null parent with attachToParent
        // true leaves it detached.
        View root = inflater.inflate(R.layout.item_co_parent_invitations_invitation, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVeldeLixInvitationsInvitationBinding bind(@NonNull View rootView) {
        return new ItemVeldeLixInvitationsInvitationBinding(rootView);
    }
}
