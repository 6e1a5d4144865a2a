package app.companions4;

import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.companions.CompanionFragment;
import com.telvero.android.navigation.CompanionArgs;

import base.BaseFragment;
import app.binding.CompanionBinding;
import navargs.NavigationExtensionsKt;

import of.w0_2;

/**
 * Action 0 retries loading; any other value starts the scorecard analytics job and then navigates
 * to scorecard activities.
 */
public final class CompanionRetryClickListener implements View.OnClickListener {
    public final int action;
    public final CompanionFragment fragment;

    public CompanionRetryClickListener(CompanionFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CompanionFragment obj = this.fragment;
        switch (i) {
            case 0:
                CompanionFragment this$0 = obj;
                int i2 = CompanionFragment.$stable;
                u20.i_2.f(this$0, "this$0");
                View materialButton = ((CompanionBinding) this$0.getBinding()).btnTryAgain;
                u20.i_2.e(materialButton, "binding.btnTryAgain");
                // 8 is View.GONE and 0 is View.VISIBLE. The retry button is replaced by the
                // spinner before the reload starts, so a gone button can't take a second tap
                // meanwhile.
                materialButton.setVisibility(8);
                View progressBar = ((CompanionBinding) this$0.getBinding()).pbLoading;
                u20.i_2.e(progressBar, "binding.pbLoading");
                progressBar.setVisibility(0);
                CompanionViewModel viewModel = this$0.getViewModel();
                // The args are read on every click, so each retry uses the fragment's current
                // navigation arguments.
                CompanionArgs navArgs = this$0.getArgs().args;
                viewModel.getClass();
                u20.i_2.f(navArgs, "args");
                // ContactDetails gets false and those args as its inputs for the reload.
                androidx.emoji2.text.i_2.E(a5.e_2.Q(viewModel), null, 0, new ContactDetails(viewModel, false, navArgs, null), 3);
                return;
            default:
                BaseFragment this$02 = obj;
                int i3 = CompanionFragment.$stable;
                u20.i_2.f(this$02, "this$0");
                CompanionViewModel viewModel2 = (CompanionViewModel) this$02.getViewModel();
                viewModel2.getClass();
                // The analytics job is started first, then the navigation action runs within the
                // same click.
                androidx.emoji2.text.i_2.E(a5.e_2.Q(viewModel2), null, 0, new SendScorecardOpenAnalyticsJob(false, viewModel2, null), 3);
                NavigationExtensionsKt.navigateToDestination(w0_2.e0(this$02), R.id.action_companion_to_scorecard_activities);
                return;
        }
    }
}
