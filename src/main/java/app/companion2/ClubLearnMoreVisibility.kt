/*
 * Shows the club learn-more view in the pricing section when the flag is true, and removes it from
 * layout otherwise.
 */
package app.companion2

import android.view.View

class ClubLearnMoreVisibility(
    private val fragment: CompanionDetailsFragment
) : (Boolean) -> Unit {
    override fun invoke(supported: Boolean) {
        val learnMore = fragment.binding.pricingSection.telveroClubLearnMore
        learnMore.visibility = when (supported) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
