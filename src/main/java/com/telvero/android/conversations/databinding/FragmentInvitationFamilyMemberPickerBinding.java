/*
 * Holds typed references to the family member picker's views so callers skip repeated lookups.
 * Both inflate paths end in bind, which just calls the private constructor. The constructor runs
 * every findViewById itself, so the lookups happen once, when the binding is built. The fields are
 * final, so a binding keeps pointing at the views of the root it was built from.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvero.android.ui_components.caltalin.CaltaLinLayout;
import com.telvero.android.ui_components.widgets.LoadingButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of fragment_invitation_family_member_picker: back, the body with its learn-more link, the
 * loading state, the family member list and the next button.
 */
public final class FragmentInvitationFamilyMemberPickerBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View invitationFamilyBtnBack;
    @NonNull public final TextView invitationFamilyBody;
    @NonNull public final CaltaLinLayout invitationFamilyCaltaLin;
    @NonNull public final RecyclerView invitationFamilyRv;
    @NonNull public final LoadingButton invitationFamilyBtnNext;

    /**
     * Every field is read from the given root here, so the root passed to bind must be the
     * inflated picker layout; findViewById searches the root's whole tree, not just its direct
     * children.
     */
    private FragmentInvitationFamilyMemberPickerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.invitationFamilyBtnBack = rootView.findViewById(R.id.invitation_family_btn_back);
        this.invitationFamilyBody = rootView.findViewById(R.id.invitation_family_body);
        this.invitationFamilyCaltaLin = rootView.findViewById(R.id.invitation_family_calta_lin);
        this.invitationFamilyRv = rootView.findViewById(R.id.invitation_family_rv);
        this.invitationFamilyBtnNext = rootView.findViewById(R.id.invitation_family_btn_next);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvitationFamilyMemberPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_invitation_family_member_picker, parent, false);
        // The null check lets a caller pass attachToParent true with no parent; the root then
        // comes back detached. Because the inflater was told not to attach, this is the only place
        // the root is added.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvitationFamilyMemberPickerBinding bind(@NonNull View rootView) {
        return new FragmentInvitationFamilyMemberPickerBinding(rootView);
    }
}
