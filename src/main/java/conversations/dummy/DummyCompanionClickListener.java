/*
 * Drives three click actions of DummyCompanionFragment. Kind 0 opens a CompanionActionsSheet with
 * the companion name and current mute state. Kind 1 calls showScorecard on the view model and then
 * navigates to the scorecard destination. Any other kind scrolls the companion list back one page,
 * hides the clicked view and clears the initialized flag. Each branch throws if the stored
 * fragment is null.
 */
package conversations.dummy;

import android.os.Bundle;
import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.dummy.DummyCompanionFragment;

import androidx.fragment.app.FragmentManager;
import app.companions4.CompanionViewModel;
import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;
import app.companion3.CompanionActionsSheet;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import navargs.NavigationExtensionsKt;

public final class DummyCompanionClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final DummyCompanionFragment fragment;

    public DummyCompanionClickListener(DummyCompanionFragment dummyCompanionFragment, int kind) {
        this.kind = kind;
        this.fragment = dummyCompanionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DummyCompanionFragment dummyCompanionFragment = this.fragment;
                Intrinsics.checkNotNullParameter(dummyCompanionFragment, "this$0");
                // The sheet is added to this fragment's child fragment manager, so it is nested in
                // this fragment rather than the activity.
                FragmentManager childFragmentManager = dummyCompanionFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                String companionName = dummyCompanionFragment.getCompanionArgs().getArgs().getCompanionName();
                boolean isMuted = dummyCompanionFragment.getMuted();
                Intrinsics.checkNotNullParameter(companionName, "companionNameText");
                // Two entries go into the bundle, keyed companionNameExtra and isMutedExtra. The
                // mute flag is read when the click happens, so later changes are not in this
                // bundle.
                Pair[] extras = new Pair[2];
                extras[0] = new Pair<>("companionNameExtra", companionName);
                extras[1] = new Pair<>("isMutedExtra", isMuted);
                Bundle bundle = BundleKt.bundleOf(extras);
                CompanionActionsSheet sheet = new CompanionActionsSheet();
                // Arguments are attached with setArguments before show is called.
                sheet.setArguments(bundle);
                // The tag passed to show is the simple class name of CompanionActionsSheet.
                sheet.show(childFragmentManager, CompanionActionsSheet.class.getSimpleName());
                // Both callbacks are set after show is called. The second one also receives the
                // sheet itself.
                sheet.onMuteChanged = new NotificationToggleListener(dummyCompanionFragment);
                sheet.setOnDismiss(new UnfollowDialogAction(sheet, dummyCompanionFragment));
                return;
            case 1:
                DummyCompanionFragment scorecardFragment = this.fragment;
                Intrinsics.checkNotNullParameter(scorecardFragment, "this$0");
                CompanionViewModel viewModel = scorecardFragment.getCompanionViewModel();
                // showScorecard runs on the view model before the navigation call is made.
                viewModel.showScorecard();
                NavigationExtensionsKt.navigateToDestination(FragmentKt.findNavController(scorecardFragment), R.id.action_dummy_companion_to_scorecard_activity);
                return;
            default:
                // Passes currentPage minus one to scrollToPosition. For example, page 3 gives 2, and page 0
                // gives -1. The clicked view is then hidden and isInitialized is cleared.
                DummyCompanionFragment pagerFragment = this.fragment;
                Intrinsics.checkNotNullParameter(pagerFragment, "this$0");
                pagerFragment.getBinding().dummyCompanionRv.scrollToPosition(pagerFragment.getCompanionViewModel().getCurrentPage() - 1);
                // This check comes after the scroll, so a null view throws only once the scroll
                // has already been requested.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                view.setVisibility(View.GONE);
                pagerFragment.getCompanionViewModel().setInitialized(false);
                break;
        }
    }
}
