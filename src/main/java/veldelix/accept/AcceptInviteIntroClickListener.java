/*
 * Handles clicks on the accept-invitation intro screen, with variant choosing the action: 0
 * finishes the hosting activity, and any other value asks for confirmation before declining.
 */
package veldelix.accept;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialogs.DialogExtensionsKt;

import com.telvero.android.R;
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationIntroFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptInviteIntroClickListener implements View.OnClickListener {
    public final int variant;
    public final AcceptVeldeLixInvitationIntroFragment fragment;

    public AcceptInviteIntroClickListener(AcceptVeldeLixInvitationIntroFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                { int placeholderIndex = AcceptVeldeLixInvitationIntroFragment.PLACEHOLDER_INDEX;
                    Fragment owner = fragment;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached, so this relies on the click arriving while it is.
                    owner.requireActivity().finish();
                    return; }
            default:
                { AcceptVeldeLixInvitationIntroFragment owner = fragment;
                    int placeholderIndex = AcceptVeldeLixInvitationIntroFragment.PLACEHOLDER_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The dialog gets a ban icon on a red oval with the decline title, subtitle
                    // and confirm text. It also receives a DeclineRequestAction bound to this
                    // fragment and a last callback that does nothing but return Unit.
                    DialogExtensionsKt.showDialogFromFragment(owner, R.drawable.ic_ban_white_40dp, R.drawable.bg_oval_red, R.string.accept_invite_intro_decline_dialog_title, R.string.accept_invite_intro_decline_dialog_subtitle, R.string.accept_invite_intro_decline_dialog_confirm, null, new DeclineRequestAction(owner), () -> kotlin.Unit.INSTANCE);
                    return; }
        }
    }
}
