package app.wallpaper.purchased

import androidx.emoji2.text.i_2
import app.dialog.welcome.PurchaseConfirmDialog
import app.dialogs.showDialogWithExtras
import com.telvero.android.R
import wallet.event.OpenWalletEvent

class StateEventHandler(private val fragment: WallpaperDetailsFragment) : (OpenWalletEvent) -> Unit {

    override fun invoke(eventOperation: OpenWalletEvent) {

        when (eventOperation) {
            // opens the wallet for the given account type
            is OpenWalletEvent.OpenWallet -> i_2.G(fragment, eventOperation.isKid)
            is OpenWalletEvent.OpenConfirmationPurchase -> {
                // The dialog gets RefreshWalletAction, which launches PurchaseWallpaperCoroutine
                // when invoked.
                PurchaseConfirmDialog.Launcher.show(
                    fragment.childFragmentManager,
                    eventOperation.finalPrice,
                    RefreshWalletAction(fragment)
                )
            }
            is OpenWalletEvent.OpenWalletDefault -> {
                // Fallback blocker: the primary button opens the unlock flow and finishes the
                // task; the secondary button does nothing.
                fragment.showDialogWithExtras(
                    titleRes = R.string.dummy_blocker_dialog_title,
                    subHeaderRes = R.string.dummy_blocker_dialog_subtitle,
                    topColorBackgroundRes = R.drawable.bg_dialog_pink_top_r24,
                    topImageResource = R.drawable.ic_shopping_bags,
                    primaryButtonTextRes = R.drawable.bg_button_pink,
                    primaryButtonClickAction = UnlockFlowAction(fragment),
                    secondaryButtonClickAction = NoOpAction
                )
            }
        }
    }
}
