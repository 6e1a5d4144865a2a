/*
 * Handles two intro-screen clicks selected by type. Type 0 finishes the host activity. Any other
 * value logs the screen analytics string and then sends a text invite through
 * SendInviteByTextCoroutine.
 */
package invitation;

import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.invitation.IntroFragment;


public final class IntroClickListener implements View.OnClickListener {
    public final int type;
    public final IntroFragment fragment;

    public IntroClickListener(IntroFragment introFragment, int i) {
        this.type = i;
        this.fragment = introFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                IntroFragment introFragment = this.fragment;
                // This finishes the whole hosting activity, not just the fragment.
                introFragment.requireActivity().finish();
                return;
            default:
                IntroFragment introFragment2 = this.fragment;
                IntroViewModel viewModel = introFragment2.getViewModel();
                String string = introFragment2.getResources().getString(R.string.invitation_select_family_member_email_text);
                // Analytics is logged before the text-invite job is created and invoked.
                viewModel.logInvitationScreenAnalytics(string);
                IntroViewModel inviteViewModel = introFragment2.getViewModel();
                // Starts the coroutine in the view model's scope
                new SendInviteByTextCoroutine(inviteViewModel).invoke();
                return;
        }
    }
}
