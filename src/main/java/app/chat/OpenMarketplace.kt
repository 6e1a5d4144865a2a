/*
 * Opens the marketplace on its games category from the chat tab through an action intent, then
 * tells the view model that the games store was opened.
 */
package app.chat

import android.content.Intent
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.navigation.MarketplaceExtra
import navargs.MediaCategory
import navargs.MessagingTab

class OpenMarketplace(
  private val fragment: ChatFragment
) : () -> Unit {

  override fun invoke() {
    fragment.run {
      val context = requireContext()
      val args = MarketplaceExtra(MediaCategory.GAMES, MessagingTab.CHAT)
      // setPackage keeps the intent inside this app's own package, so no other app can answer the
      // action.
      val intent = Intent("com.telvero.android.marketplace.open")
          .setPackage(context.packageName)
          .putExtra("extra_marketplace_args", args)
          .putExtra("extra_marketplace_view_dummy", false)
      startActivity(intent)
      viewModel.openGamesStore()
    }
  }
}
