/*
 * Handles three click targets on CompanionDetailsFragment, picked by the constructor index. Index
 * 0 calls the fragment's g0, index 1 builds an intent and passes it to e0, and any other index
 * opens a RequestPlgDialog for following the companion. That last path disables the clicked view
 * up front and hands it to the dialog's dismiss callback, while plg changes go back through a
 * CompanionArgumentsCollector bound to the fragment.
 */
package app.companion2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialogs.BottomDialogFragment;
import app.dialogs.DismissFunctionAdapter;
import app.dialogs.FunctionAdapter;
import app.dialogs.RequestPlgDialog;
import app.coroutine.CoroutineUtils;

import com.telvero.android.R;
import com.telvero.android.domain.marketplace.model.Pricing;
import com.telvero.android.domain.marketplace.model.PricingType;
import com.telvero.android.marketplace.model.MarketplaceArgs;

import kotlin.Pair;

public final class MarketplaceFollowClickListener implements View.OnClickListener {
    public final int index;
    public final CompanionDetailsFragment fragment;

    public MarketplaceFollowClickListener(CompanionDetailsFragment companionDetailsFragment, int index) {
        this.index = index;
        this.fragment = companionDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int titleRes;
        int index = this.index;
        CompanionDetailsFragment companionDetailsFragment = this.fragment;
        switch (index) {
            case 0: {
                int defaultIndex = CompanionDetailsFragment.DEFAULT_INDEX;
                companionDetailsFragment.g0();
                return;
            }
            case 1: {
                int defaultIndex = CompanionDetailsFragment.DEFAULT_INDEX;
                Context context = companionDetailsFragment.Z();
                // The intent carries only an action and is limited to the app's own package by
                // setPackage, so no other app can resolve it.
                Intent action = new Intent("com.telvero.subscription.open").setPackage(context.getPackageName());
                companionDetailsFragment.e0(action);
                return;
            }
            default: {
                int defaultIndex = CompanionDetailsFragment.DEFAULT_INDEX;
                // A disabled view fires no further clicks, so a second tap cannot open another
                // dialog while this one is pending.
                view.setEnabled(false);
                MarketplaceArgs.MarketplaceCompanionArgs companionArgs = companionDetailsFragment.getCompanionArgs();
                Pricing pricing = companionArgs != null ? companionArgs.getPricing() : null;
                // Only a FREE pricing type gives the free title; missing arguments or pricing
                // yield null and fall to the paid title, as does any other type.
                if ((pricing != null ? pricing.getType() : null) == PricingType.FREE) {
                    titleRes = R.string.path_store_follow_free_request_dialog_title;
                } else {
                    titleRes = R.string.path_store_follow_paid_request_dialog_title;
                }
                String title = companionDetailsFragment.v(titleRes);
                String buttonText = companionDetailsFragment.v(R.string.path_store_follow_request_button);
                CompanionArgumentsCollector companionArgumentsCollector = new CompanionArgumentsCollector(companionDetailsFragment);
                EnableViewAction enableViewAction = new EnableViewAction(view);
                FragmentManager fragmentManager = companionDetailsFragment.t();
                // Three keys feed the dialog: its title, the ic_path drawable id boxed as an
                // Integer, and the button label.
                Pair[] pairs = {new Pair("dialogTitleExtra", title), new Pair("dialogIconDrawableId", Integer.valueOf((int) R.drawable.ic_path)), new Pair("actionButtonText", buttonText)};
                Bundle bundle = CoroutineUtils.bundleOf(pairs);
                RequestPlgDialog requestPlgDialog = new RequestPlgDialog();
                requestPlgDialog.d0(bundle);
                // The tag is the simple name of BottomDialogFragment, not of RequestPlgDialog.
                requestPlgDialog.n0(fragmentManager, BottomDialogFragment.class.getSimpleName());
                FunctionAdapter functionAdapter = new FunctionAdapter(companionArgumentsCollector);
                requestPlgDialog.onPlgsChanged = functionAdapter;
                requestPlgDialog.onDismissCallback = new DismissFunctionAdapter(enableViewAction);
                return;
            }
        }
    }
}
