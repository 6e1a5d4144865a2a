/*
 * Gives the invitation intro screen typed handles on its back button, body text, the three action
 * views and a state layout. inflate hands the new root to bind, and bind only calls the private
 * constructor, which fills every field with one findViewById on that root.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.telvero.android.ui_components.caltalin.CaltaLinLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of fragment_invitation_intro: back, the body with its learn-more link, send by email or text, enter a code, and the loading state.
 */
public final class FragmentInvitationIntroBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View invitationBtnBack;
    @NonNull public final TextView invitationBody;
    @NonNull public final View invitationBtnSendByEmail;
    @NonNull public final View invitationBtnSendByText;
    @NonNull public final View invitationBtnEnterCode;
    /**
     * The field name and the id name differ: this field is read from invitation_state_view, so a
     * search for the field's name will not find the id in the layout.
     */
    @NonNull public final CaltaLinLayout stateView;

    private FragmentInvitationIntroBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.invitationBtnBack = rootView.findViewById(R.id.invitation_btn_back);
        this.invitationBody = rootView.findViewById(R.id.invitation_body);
        this.invitationBtnSendByEmail = rootView.findViewById(R.id.invitation_btn_send_by_email);
        this.invitationBtnSendByText = rootView.findViewById(R.id.invitation_btn_send_by_text);
        this.invitationBtnEnterCode = rootView.findViewById(R.id.invitation_btn_enter_code);
        this.stateView = rootView.findViewById(R.id.invitation_state_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvitationIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_invitation_intro, parent, false);
        // The root was inflated unattached, so this is the single add. With attachToParent true
        // and no parent, the root is returned detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvitationIntroBinding bind(@NonNull View rootView) {
        return new FragmentInvitationIntroBinding(rootView);
    }
}
