/*
 * Shows the fragment's wallet balance view on true and sets it GONE, freeing its space, on false.
 */
package sticker.details

import android.view.View
import kotlin.jvm.internal.Lambda

class WalletBalanceVisibilityAction(val fragment: StickerPackDetailsFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(bool: Boolean) {
        fragment.binding.walletBalance.visibility = if (bool) View.VISIBLE else View.GONE
    }
}
