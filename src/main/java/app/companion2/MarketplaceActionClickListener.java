package app.companion2;

import android.view.View;

import com.telvero.android.R;
import com.telvero.android.domain.auth.repository.model.AuthToken;
import com.telvero.android.marketplace.model.MarketplaceArgs;

import app.binding3.MarketplaceBinding;
import app.helpers.AppHelpers;

/**
 * Click listener shared by CompanionDetailsFragment controls; the index fixed at construction
 * selects the action.
 */
public final class MarketplaceActionClickListener implements View.OnClickListener {
    public final int index;
    public final CompanionDetailsFragment fragment;

    public MarketplaceActionClickListener(CompanionDetailsFragment companionDetailsFragment, int index) {
        this.index = index;
        this.fragment = companionDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        CompanionDetailsFragment companionDetailsFragment = this.fragment;
        boolean z = true;
        switch (index) {
            case 0: {
                int defaultIndex = CompanionDetailsFragment.DEFAULT_INDEX;
                // z stays true only for a CHILD token; every other type, null included, passes
                // false to openWallet.
                if (companionDetailsFragment.getViewModel().tokenType != AuthToken.Type.CHILD) {
                    z = false;
                }
                AppHelpers.openWallet(companionDetailsFragment, z);
                return;
            }
            case 1: {
                int defaultIndex = CompanionDetailsFragment.DEFAULT_INDEX;
                MarketplaceBinding marketplaceBinding = companionDetailsFragment.binding;
                // Loading shows before the args check; the follow action runs only when companion
                // args are present.
                marketplaceBinding.actionButton.setLoading(true);
                MarketplaceArgs.MarketplaceCompanionArgs companionArgs = companionDetailsFragment.getCompanionArgs();
                if (companionArgs != null) {
                    companionDetailsFragment.handleFollowAction(companionArgs);
                }
                return;
            }
            default: {
                // Same as index 1, then logs a screen event tagged with the
                // path_store_details_view string.
                MarketplaceBinding marketplaceBinding2 = companionDetailsFragment.binding;
                marketplaceBinding2.actionButton.setLoading(true);
                MarketplaceArgs.MarketplaceCompanionArgs companionArgs2 = companionDetailsFragment.getCompanionArgs();
                if (companionArgs2 != null) {
                    companionDetailsFragment.handleFollowAction(companionArgs2);
                }
                CompanionDetailsViewModel companionDetailsViewModel = companionDetailsFragment.getViewModel();
                String string = companionDetailsFragment.u().getString(R.string.path_store_details_view);
                companionDetailsViewModel.logPathStoreScreenAnalytics(string);
                return;
            }
        }
    }
}
