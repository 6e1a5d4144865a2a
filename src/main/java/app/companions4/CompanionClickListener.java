/*
 * Turns clicks on the companion screen into one of three fragment actions, picked by the action
 * code given at construction: opening a bottom sheet with the companion's name and mute flag,
 * popping the navigation back stack, or scrolling the companion list and hiding the tapped view.
 * Every branch reads its state through the held fragment, so that fragment must still have its
 * binding, arguments and view model when the click arrives.
 */
package app.companions4;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import base.BaseFragment;
import databinding.FragmentCompanionBinding;
import app.companion3.CompanionActionsSheet;

import com.telvero.android.conversations.companions.CompanionFragment;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener for several buttons. Action 0 opens the actions sheet, action 1 goes back,
 * and any other value runs the page and visibility step.
 */
public final class CompanionClickListener implements View.OnClickListener {
    public final int action;
    public final CompanionFragment fragment;

    public CompanionClickListener(CompanionFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CompanionFragment this$0 = this.fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FragmentManager childFragmentManager = this$0.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                String companionName = this$0.getArgs().getData().getCompanionName();
                boolean isMuted = this$0.isMuted;
                Intrinsics.checkNotNullParameter(companionName, "companionNameText");
                Pair[] pairArr = new Pair[2];
                pairArr[0] = new Pair<>("companionNameExtra", companionName);
                // The bundle holds isMuted as it was at click time; changing the fragment's flag
                // while the sheet is open does not update this copy.
                pairArr[1] = new Pair<>("isMutedExtra", Boolean.valueOf(isMuted));
                Bundle bundle = BundleKt.bundleOf(pairArr);
                CompanionActionsSheet companionActionsSheet = new CompanionActionsSheet();
                companionActionsSheet.setArguments(bundle);
                companionActionsSheet.show(childFragmentManager, CompanionActionsSheet.class.getSimpleName());
                // Both callbacks are set right after show(), which only schedules the fragment
                // transaction, so they are assigned before the sheet is created.
                companionActionsSheet.onMuteChanged = new OnNotifyToggled(this$0);
                companionActionsSheet.setOnDismiss(new ShowUnfollowDialog(companionActionsSheet, this$0));
                return;
            case 1:
                CompanionFragment this$02 = this.fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // findNavController throws IllegalStateException if the fragment is not inside a
                // navigation host.
                FragmentKt.findNavController(this$02).popBackStack();
                return;
            default:
                BaseFragment this$03 = this.fragment;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                ((FragmentCompanionBinding) this$03.getBinding()).companionRv.scrollToPosition(((CompanionViewModel) this$03.getViewModel()).getCurrentPage() - 1);
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The clicked view hides itself before initialized is cleared.
                view.setVisibility(View.GONE);
                ((CompanionViewModel) this$03.getViewModel()).setInitialized(false);
                return;
        }
    }
}
