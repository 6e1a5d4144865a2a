/*
 * Maps each OpenWalletEvent to a navigation step on a WallpaperDetailsFragment. Opening the wallet
 * goes straight through AppHelpers. A purchase confirmation shows a dialog in the child fragment
 * manager with the final price and a RefreshWalletAction. The default case shows a blocker dialog
 * whose primary action is UnlockFlowAction and whose close action does nothing.
 */
package app.wallpaper.purchased

import app.dialog.welcome.PurchaseConfirmDialog
import app.helpers.AppHelpers
import app.dialogs.showDialogWithExtras
import com.telvero.android.R
import wallet.event.OpenWalletEvent

class StateEventHandler(private val fragment: WallpaperDetailsFragment) : (OpenWalletEvent) -> Unit {

    override fun invoke(eventOperation: OpenWalletEvent) {

        when (eventOperation) {
            // opens the wallet for the given account type
            is OpenWalletEvent.OpenWallet -> AppHelpers.openWallet(fragment, eventOperation.isKid)
            is OpenWalletEvent.OpenConfirmationPurchase -> {
                // The dialog gets RefreshWalletAction, which runs the purchase
                // when invoked.
                PurchaseConfirmDialog.Launcher.show(
                    fragment.childFragmentManager,
                    eventOperation.finalPrice,
                    RefreshWalletAction(fragment)
                )
            }
            is OpenWalletEvent.OpenWalletDefault -> {
                // The primary button restarts at the home screen and finishes the activity's task
                // stack, while closing the dialog runs NoOpAction.
                fragment.showDialogWithExtras(
                    titleId = R.string.dummy_blocker_dialog_title,
                    vb = R.string.dummy_blocker_dialog_subtitle,
                    sideMenuHeaderDrawableResId = R.drawable.bg_dialog_pink_top_r24,
                    dialogCentralImageRes = R.drawable.ic_shopping_bags,
                    buttonBackgroundRes = R.drawable.bg_button_pink,
                    onPrimaryAction = UnlockFlowAction(fragment),
                    onCloseAction = NoOpAction
                )
            }
        }
    }
}
