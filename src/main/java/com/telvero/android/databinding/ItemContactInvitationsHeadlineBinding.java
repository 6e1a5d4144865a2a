/*
 * Wraps the contact invitations headline layout and exposes its single text view. inflate builds
 * the view tree, optionally attaches it, then calls bind, which runs the private constructor where
 * the text is found once by id and kept.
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
 * Views of item_contact_invitations_headline: the headline text.
 */
public final class ItemContactInvitationsHeadlineBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView secondaryText;

    private ItemContactInvitationsHeadlineBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.secondaryText = rootView.findViewById(R.id.contact_invitations_headline_txt);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactInvitationsHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root instead of the parent; the
        // root is added by hand below so getRoot always yields it.
        View root = inflater.inflate(R.layout.item_contact_invitations_headline, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactInvitationsHeadlineBinding bind(@NonNull View rootView) {
        return new ItemContactInvitationsHeadlineBinding(rootView);
    }
}
