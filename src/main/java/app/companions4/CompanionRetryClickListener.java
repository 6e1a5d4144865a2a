/*
 * Handles two click actions for the companion fragment, chosen by code. Code 0 retries loading by
 * swapping the retry button for the spinner and restarting companion updates from the navigation
 * arguments. Any other value tells the view model to show the scorecard, then navigates to the
 * scorecard activities destination.
 */
package app.companions4;

import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.companions.CompanionFragment;
import com.telvero.android.navigation.CompanionArgs;

import base.BaseFragment;

import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View materialButton = this$0.getBinding().btnTryAgain;
                Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnTryAgain");
                // The retry button is replaced by the
                // spinner before the reload starts, so a gone button can't take a second tap
                // meanwhile.
                materialButton.setVisibility(View.GONE);
                View progressBar = this$0.getBinding().pbLoading;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.pbLoading");
                progressBar.setVisibility(View.VISIBLE);
                CompanionViewModel viewModel = this$0.getViewModel();
                CompanionArgs navArgs = this$0.getArgs().getData();
                // getClass() is called only for its side effect of throwing NullPointerException
                // when the view model is null, before the reload call.
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(navArgs, "args");
                // The reload gets false and those args as its inputs.
                viewModel.startCompanionUpdates(false, navArgs);
                return;
            default:
                BaseFragment this$02 = obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                CompanionViewModel viewModel2 = (CompanionViewModel) this$02.getViewModel();
                viewModel2.getClass();
                // The view model is told first and navigation runs second, so showScorecard has
                // already run even if navigate throws because the current destination has no such
                // action.
                viewModel2.showScorecard();
                FragmentKt.findNavController(this$02).navigate(R.id.action_companion_to_scorecard_activities);
                return;
        }
    }
}
