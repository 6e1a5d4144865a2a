/*
 * Opens the sticker marketplace in this app by an action intent restricted to its own package. It
 * then launches two logging coroutines in the view model scope.
 */
package app.chat

import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.navigation.MarketplaceExtra
import navargs.MediaCategory
import navargs.MessagingTab

internal class MarketplaceOpener(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        val args = MarketplaceExtra(
            MediaCategory.STICKERS,
            MessagingTab.CHAT
        )
        fragment.startActivity(
            Intent("com.telvero.android.marketplace.open")
                .setPackage(context.packageName)
                .putExtra("extra_marketplace_args", args)
                .putExtra("extra_marketplace_view_dummy", false)
        )
        val vm = fragment.viewModel
        // The two logs run independently in viewModelScope, so they have no set order and are
        // cancelled only with the view model, not with the fragment.
        vm.viewModelScope.launch { logOpenStickerStoreCoroutine(vm) }
        vm.viewModelScope.launch { logStickersStoreClickCoroutine(vm) }
    }
}
