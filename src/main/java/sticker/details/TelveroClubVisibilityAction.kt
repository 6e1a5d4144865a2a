/*
 * Shows the learn-more link in the fragment's pricing section on true, and on false sets it GONE
 * so it takes no space.
 */
package sticker.details

import android.view.View
import kotlin.jvm.internal.Lambda

class TelveroClubVisibilityAction(val fragment: StickerPackDetailsFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(bool: Boolean) {
        fragment.binding.pricingSection.telveroClubLearnMore.visibility = if (bool) View.VISIBLE else View.GONE
    }
}
