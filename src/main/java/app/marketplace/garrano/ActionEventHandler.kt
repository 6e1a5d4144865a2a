/*
 * Routes wallet events from the details screen to one of three actions: opening the wallet,
 * showing a purchase confirmation, or showing a blocker dialog that can start the unlock flow. The
 * handler keeps the fragment and runs each action against it, and events that match no branch do
 * nothing.
 */
package app.marketplace.garrano

import app.dialog.welcome.PurchaseConfirmDialog
import app.helpers.AppHelpers
import app.dialogs.showDialogWithExtras
import app.ui.event.WalletEvent
import com.telvero.android.R

class ActionEventHandler : Function1<WalletEvent, Unit> {

    val fragment: GarraNoDetailsFragment

    constructor(fragment: GarraNoDetailsFragment) {
        this.fragment = fragment
    }

    /**
     * Each branch returns after it acts, so at most one action runs per event; OnWalletClosed is
     * the last check and needs no return.
     */
    override fun invoke(event: WalletEvent) {
        val fragmentR: GarraNoDetailsFragment = fragment
        if (event is WalletEvent.OpenWallet) {
            AppHelpers.openWallet(fragmentR, event.isKid)
            return
        }
        if (event is WalletEvent.OpenConfirmationPurchase) {
            val intValue = event.finalPrice
            // The dialog goes on the child fragment manager, with the final price and
            // RefreshLauncher as its callback.
            PurchaseConfirmDialog.Launcher.show(
                fragmentR.getChildFragmentManager(), 
                intValue, 
                RefreshLauncher(fragmentR)
            )
            return
        }
        if (event is WalletEvent.OnWalletClosed) {
            fragmentR.showDialogWithExtras(
                R.string.dummy_blocker_dialog_title,
                R.string.dummy_blocker_dialog_subtitle,
                R.drawable.bg_dialog_pink_top_r24,
                R.drawable.ic_shopping_bags,
                null,
                R.drawable.bg_button_pink,
                null,
                null,
                OpenDummyUnlockFlowCallback(fragmentR),
                NoOpUnitCallback
            )
        }
    }
}
