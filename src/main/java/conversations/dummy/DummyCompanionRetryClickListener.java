/*
 * Handles the retry and close actions of DummyCompanionFragment. Kind 0 swaps the try-again button
 * for the loading bar. It then calls startCompanionUpdates on the view model, with false and the
 * fragment's navigation args. Any other kind pops the navigation back stack. Both branches throw
 * if the stored fragment is null.
 */
package conversations.dummy;

import android.view.View;

import com.telvero.android.conversations.dummy.DummyCompanionFragment;
import com.telvero.android.navigation.CompanionArgs;

import app.companions4.CompanionViewModel;
import androidx.navigation.fragment.FragmentKt;
import kotlin.jvm.internal.Intrinsics;

public final class DummyCompanionRetryClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final DummyCompanionFragment fragment;

    public DummyCompanionRetryClickListener(DummyCompanionFragment dummyCompanionFragment, int kind) {
        this.kind = kind;
        this.fragment = dummyCompanionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DummyCompanionFragment dummyCompanionFragment = this.fragment;
                Intrinsics.checkNotNullParameter(dummyCompanionFragment, "this$0");
                View button = dummyCompanionFragment.getBinding().btnTryAgain;
                Intrinsics.checkNotNullExpressionValue(button, "binding.btnTryAgain");
                // The retry button is set to GONE and the progress bar to VISIBLE before
                // the job starts, so a second tap cannot launch another start.
                button.setVisibility(View.GONE);
                View progressBar = dummyCompanionFragment.getBinding().pbLoading;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.pbLoading");
                progressBar.setVisibility(View.VISIBLE);
                CompanionViewModel viewModel = dummyCompanionFragment.getCompanionViewModel();
                // The args are read from the fragment's navigation arguments on each retry. A null
                // throws before any update starts, with the button already hidden.
                CompanionArgs args = dummyCompanionFragment.getCompanionArgs().getArgs();
                Intrinsics.checkNotNullParameter(args, "args");
                // Nothing in this branch restores the button or hides the progress bar again.
                viewModel.startCompanionUpdates(false, args);
                return;
            default:
                DummyCompanionFragment closingFragment = this.fragment;
                Intrinsics.checkNotNullParameter(closingFragment, "this$0");
                // The result of popBackStack is not used. When there is nothing to pop, the click
                // changes nothing.
                FragmentKt.findNavController(closingFragment).popBackStack();
                return;
        }
    }
}
