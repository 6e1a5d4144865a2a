/*
 * Opens the marketplace at stickers for the companion tab with an implicit intent that setPackage
 * limits to this app, so no other app's activity resolves it. A false view-dummy flag is sent
 * along with the args.
 */
package com.telvero.android.conversations.dummy

import android.content.Intent
import com.telvero.android.navigation.MarketplaceExtra
import navargs.MediaCategory
import navargs.MessagingTab

class OpenMarketplaceAction(
    private val fragment: DummyCompanionFragment,
) : () -> Unit {
    override fun invoke() {
        val args = MarketplaceExtra(
            MediaCategory.STICKERS,
            MessagingTab.COMPANION
        )
        fragment.startActivity(
            Intent("com.telvero.android.marketplace.open")
                .setPackage(fragment.requireContext().packageName)
                .putExtra("extra_marketplace_args", args)
                .putExtra("extra_marketplace_view_dummy", false)
        )
    }
}
