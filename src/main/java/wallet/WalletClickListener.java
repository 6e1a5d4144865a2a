/*
 * Click handler for the wallet screen whose action depends on the mode passed in. Mode 0 finishes
 * the activity hosting the fragment. Any other mode launches a subscription activity through an
 * implicit intent limited to the app's own package. Both branches need the fragment to be
 * attached, because requireActivity and requireContext throw otherwise.
 */
package wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvero.android.wallet.main.adult.WalletFragment;

import kotlin.jvm.internal.Intrinsics;

public final class WalletClickListener implements View.OnClickListener {
    public final int mode;
    public final WalletFragment fragment;

    public WalletClickListener(WalletFragment walletFragment, int mode) {
        this.mode = mode;
        this.fragment = walletFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 means finish; every other value opens the subscription screen.
        switch (this.mode) {
            case 0:
                WalletFragment walletFragment = this.fragment;
                int flag = WalletFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(walletFragment, "this$0");
                walletFragment.requireActivity().finish();
                return;
            default:
                WalletFragment walletFragment2 = this.fragment;
                int flag2 = WalletFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(walletFragment2, "this$0");
                Context context = walletFragment2.requireContext();
                // Setting the package confines resolution to this app, so another app's handler
                // for the same action cannot be picked.
                Intent intent = new Intent("com.telvero.subscription.open").setPackage(context.getPackageName());
                Intrinsics.checkNotNullExpressionValue(intent, "Intent(action).setPackage(context.packageName)");
                // If no activity in this package handles the action, startActivity throws
                // ActivityNotFoundException, and this branch does not catch it.
                walletFragment2.startActivity(intent);
                return;
        }
    }
}
