package conversations.dummy;

import android.os.Bundle;
import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.dummy.DummyCompanionFragment;

import androidx.fragment.app.FragmentManager;
import app.binding.DummyCompanionBinding;
import app.companions4.CompanionViewModel;
import app.companions4.SendScorecardOpenAnalyticsJob;
import app.companion3.CompanionActionsSheet;
import extensions.UiExtensions;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import ktx.KtxUtils;
import navargs.NavigationExtensionsKt;

/**
 * kind 0 opens the companion actions sheet, and kind 1 logs a scorecard-open event and navigates
 * to the scorecard. Any other kind steps the pager back one page.
 */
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
                int sheetInit = DummyCompanionFragment.CLASS_INIT;
                Intrinsics.f(dummyCompanionFragment, "this$0");
                FragmentManager childFragmentManager = dummyCompanionFragment.p();
                Intrinsics.e(childFragmentManager, "childFragmentManager");
                String companionName = dummyCompanionFragment.getArgs().args.getCompanionName();
                boolean isMuted = dummyCompanionFragment.isMuted;
                Intrinsics.f(companionName, "companionNameText");
                // The extras use literal key strings, so they must be kept in step with whatever
                // reads this bundle.
                Pair[] extras = new Pair[2];
                extras[0] = new Pair<>("companionNameExtra", companionName);
                Boolean mutedExtra = isMuted;
                extras[1] = new Pair<>("isMutedExtra", mutedExtra);
                Bundle bundle = KtxUtils.bundleOf(extras);
                CompanionActionsSheet sheet = new CompanionActionsSheet();
                // Arguments are attached with d0 before n0 is called.
                sheet.d0(bundle);
                sheet.n0(childFragmentManager, CompanionActionsSheet.class.getSimpleName());
                // Both callbacks are set after n0 is called. The second one also receives the
                // sheet itself.
                sheet.firstOptionCallback = new CompanionFirstOptionCallback(dummyCompanionFragment);
                sheet.secondOptionCallback = new CompanionSecondOptionCallback(sheet, dummyCompanionFragment);
                return;
            case 1:
                DummyCompanionFragment scorecardFragment = this.fragment;
                int scorecardInit = DummyCompanionFragment.CLASS_INIT;
                Intrinsics.f(scorecardFragment, "this$0");
                CompanionViewModel viewModel = scorecardFragment.getViewModel();
                // The analytics job is launched in the view model's scope, so it does not wait for
                // the navigation below.
                androidx.emoji2.text.i_2.E(KtxUtils.viewModelScope(viewModel), null, 0, new SendScorecardOpenAnalyticsJob(true, viewModel, null), 3);
                NavigationExtensionsKt.navigateToDestination(UiExtensions.findNavController(scorecardFragment), R.id.action_dummy_companion_to_scorecard_activity);
                return;
            default:
                // Passes currentPage minus one to e0. For example, page 3 gives 2, and page 0
                // gives -1. The clicked view is then hidden and isInitialized is cleared.
                DummyCompanionFragment pagerFragment = this.fragment;
                int pagerInit = DummyCompanionFragment.CLASS_INIT;
                Intrinsics.f(pagerFragment, "this$0");
                ((DummyCompanionBinding) pagerFragment.getBinding()).pager.e0(pagerFragment.getViewModel().currentPage - 1);
                Intrinsics.e(view, "it");
                // 8 is View.GONE.
                view.setVisibility(8);
                pagerFragment.getViewModel().isInitialized = false;
                break;
        }
    }
}
