/*
 * Binds the headline shown above a kid's contact invitations, keeping its avatar and sub-title
 * text as fields. inflate creates the layout and calls bind; the private constructor finds both
 * views once under the root.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.telvero.android.ui_components.widgets.Avatar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of item_contact_kid_invitations_headline: the kid's avatar and the sub-title.
 */
public final class ItemContactKidInvitationsHeadlineBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final Avatar avatar;
    @NonNull public final TextView subtitleText;

    private ItemContactKidInvitationsHeadlineBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // If the view with this id is not an Avatar, the assignment throws ClassCastException.
        this.avatar = rootView.findViewById(R.id.contact_kid_invitations_headline_avatar);
        this.subtitleText = rootView.findViewById(R.id.contact_kid_invitations_headline_txt_sub_title);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactKidInvitationsHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params, since attach is false; the explicit addView
        // below runs only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.item_contact_kid_invitations_headline, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactKidInvitationsHeadlineBinding bind(@NonNull View rootView) {
        return new ItemContactKidInvitationsHeadlineBinding(rootView);
    }
}
