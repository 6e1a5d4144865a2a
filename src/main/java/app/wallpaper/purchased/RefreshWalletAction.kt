package app.wallpaper.purchased

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshWalletAction(private val fragment: WallpaperDetailsFragment) : () -> Unit {

    override fun invoke() {

        // Runs in viewModelScope, so the purchase is not cancelled when the dialog closes.
        fragment.viewModel.viewModelScope.launch {
            PurchaseWallpaperCoroutine(
                fragment.viewModel, true
            ).run()
        }
    }
}
