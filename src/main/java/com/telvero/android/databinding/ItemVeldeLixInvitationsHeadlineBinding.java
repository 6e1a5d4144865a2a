/*
 * Binds the headline of the invitations list backed by item_co_parent_invitations_headline,
 * keeping the root and one text view. inflate builds that layout and hands it to bind, whose
 * private constructor finds the headline text once by id.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of item_co_parent_invitations_headline: the headline above the co-parent invitations.
 */
public final class ItemVeldeLixInvitationsHeadlineBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView headline;

    private ItemVeldeLixInvitationsHeadlineBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.headline = rootView.findViewById(R.id.velde_lix_invitations_headline);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVeldeLixInvitationsHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns this headline's root; it is added to parent below
        // only when attachToParent is set and parent is not null.
        View root = inflater.inflate(R.layout.item_co_parent_invitations_headline, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVeldeLixInvitationsHeadlineBinding bind(@NonNull View rootView) {
        return new ItemVeldeLixInvitationsHeadlineBinding(rootView);
    }
}
