/*
 * Handles the intro screen's two invitation buttons, selected by type. Type 0 logs an analytics
 * entry and then sends an invite by email through SendInviteByEmailCoroutine. Any other value
 * navigates to the magic-code entry destination.
 */
package invitation;

import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.invitation.IntroFragment;


import navargs.NavigationExtensionsKt;

import androidx.navigation.fragment.FragmentKt;

public final class IntroButtonListener implements View.OnClickListener {
    public final int type;
    public final IntroFragment fragment;

    public IntroButtonListener(IntroFragment introFragment, int i) {
        this.type = i;
        this.fragment = introFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                IntroFragment introFragment = this.fragment;
                IntroViewModel viewModel = introFragment.getViewModel();
                // The label is resolved from resources at click time, so it follows the device's
                // current locale.
                String string = introFragment.getResources().getString(R.string.invitation_select_family_member_email_text);
                // Analytics is logged before the invite job is built, so the log entry is made
                // even if sending fails.
                viewModel.logInvitationScreenAnalytics(string);
                IntroViewModel inviteViewModel = introFragment.getViewModel();
                // Starts the coroutine in the view model's scope
                new SendInviteByEmailCoroutine(inviteViewModel).invoke();
                return;
            default:
                IntroFragment introFragment2 = this.fragment;
                // The nav action id must exist in the fragment's current navigation graph.
                NavigationExtensionsKt.navigateToDestination(FragmentKt.findNavController(introFragment2), R.id.action_intro_to_enter_magic_code);
                return;
        }
    }
}
