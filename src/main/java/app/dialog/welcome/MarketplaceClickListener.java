package app.dialog.welcome;

import app.helpers.AppHelpers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telvero.android.marketplace.MarketplaceActivity;

import welvorix.WelvoRixBottomSheet;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two actions: kind 0 handles the wallet, and any other value opens the
 * subscription action.
 */
public final class MarketplaceClickListener implements View.OnClickListener {
    public final int kind;
    public final MarketplaceActivity listener;

    public MarketplaceClickListener(MarketplaceActivity marketplaceActivity, int i) {
        this.kind = i;
        this.listener = marketplaceActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MarketplaceActivity marketplaceActivity = this.listener;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(marketplaceActivity, "this$0");
                // Non-parents get a WelvoRixBottomSheet with an empty Bundle, shown under the tag
                // "WalletFragment"; parents are sent to the wallet screen instead.
                if (!marketplaceActivity.getCompanionViewModel().isParent) {
                    FragmentManager supportFragmentManager = marketplaceActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "this.supportFragmentManager");
                    Bundle arg = new Bundle(0);
                    WelvoRixBottomSheet dialog = new WelvoRixBottomSheet();
                    dialog.setArguments(arg);
                    dialog.show(supportFragmentManager, "WalletFragment");
                    return;
                }
                Intent parentIntent = AppHelpers.walletIntent(marketplaceActivity);
                marketplaceActivity.startActivity(parentIntent);
                return;
            default:
                Context context = marketplaceActivity;
                Intrinsics.checkNotNullParameter(context, "this$0");
                // setPackage limits this implicit action to components in this app's own package.
                Intent intent = new Intent("com.telvero.subscription.open").setPackage(context.getPackageName());
                Intrinsics.checkNotNullExpressionValue(intent, "Intent(action).setPackage(context.packageName)");
                context.startActivity(intent);
                return;
        }
    }
}
