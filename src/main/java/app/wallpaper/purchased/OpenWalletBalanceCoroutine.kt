/*
 * Tells the dialog observer to open the wallet, with a flag that is true only when the stored
 * token is a CHILD token. A missing token gives false.
 */
package app.wallpaper.purchased

import com.telvero.android.domain.auth.repository.model.AuthToken
import wallet.event.OpenWalletEvent

internal class OpenWalletBalanceCoroutine(private val viewModel: WallpaperDetailsViewModel) {

    suspend fun onOpenWalletBalance() {
        viewModel.dialogEvents.value = OpenWalletEvent.OpenWallet(
            viewModel.authTokenProvider.getToken()?.type == AuthToken.Type.CHILD
        )
    }
    
}
