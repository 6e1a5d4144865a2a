package app.dialog.welcome

import app.conversations.notification.Result
import app.dialogs.CurrencyReceivedDialog
import com.telvero.android.marketplace.MarketplaceActivity

class MarketplaceEventHandler(val activity: MarketplaceActivity) : (Result) -> Unit {

    override operator fun invoke(result: Result) {
        // Any result other than success is ignored. The first two values go to the dialog and the
        // third, the notification's id, is marked read.
        if (result is Result.Success) {
            CurrencyReceivedDialog.CurrencyReceivedDialogLauncher.show(
                activity.supportFragmentManager,
                result.data.first,
                result.data.second
            )
            activity.walletViewModel.markAsRead(result.data.third)
        }
    }

}
