package app.companions4;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import base.BaseFragment;
import app.binding.CompanionBinding;
import app.companion3.CompanionActionsSheet;

import com.telvero.android.conversations.companions.CompanionFragment;

import of.w0_2;

/**
 * One listener for several buttons. Action 0 opens the actions sheet, action 1 runs the w0_2 call,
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
                int i = CompanionFragment.$stable;
                u20.i_2.f(this$0, "this$0");
                FragmentManager childFragmentManager = this$0.getChildFragmentManager();
                u20.i_2.e(childFragmentManager, "childFragmentManager");
                String companionName = this$0.getArgs().args.getCompanionName();
                // The mute flag is read at click time, so the sheet starts from the state at that
                // moment.
                boolean isMuted = this$0.isMuted;
                u20.i_2.f(companionName, "companionNameText");
                i20.g[] pairArr = new i20.g[2];
                // These string keys are the only link between the name and mute flag and the
                // sheet's arguments.
                pairArr[0] = new i20.g<>("companionNameExtra", companionName);
                pairArr[1] = new i20.g<>("isMutedExtra", Boolean.valueOf(isMuted));
                Bundle bundle = a5.e_2.r(pairArr);
                CompanionActionsSheet companionActionsSheet = new CompanionActionsSheet();
                companionActionsSheet.setArguments(bundle);
                // show() only commits a fragment transaction, so the callbacks set right after it
                // are in place before the sheet can be dismissed.
                companionActionsSheet.show(childFragmentManager, CompanionActionsSheet.class.getSimpleName());
                companionActionsSheet.onMuteChanged = new OnNotifyToggled(this$0);
                companionActionsSheet.onDismiss = new ShowUnfollowDialog(companionActionsSheet, this$0);
                return;
            case 1:
                CompanionFragment this$02 = this.fragment;
                int i2 = CompanionFragment.$stable;
                u20.i_2.f(this$02, "this$0");
                w0_2.e0(this$02).p();
                return;
            default:
                BaseFragment this$03 = this.fragment;
                int i3 = CompanionFragment.$stable;
                // The index passed is currentPage - 1; the view model's currentPage itself is left
                // unchanged.
                u20.i_2.f(this$03, "this$0");
                ((CompanionBinding) this$03.getBinding()).companionRv.e0(((CompanionViewModel) this$03.getViewModel()).currentPage - 1);
                u20.i_2.e(view, "it");
                // 8 is View.GONE: the clicked view hides itself before initialized is cleared.
                view.setVisibility(8);
                ((CompanionViewModel) this$03.getViewModel()).initialized = false;
                return;
        }
    }
}
