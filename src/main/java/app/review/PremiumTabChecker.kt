package app.review

import app.settings.SettingsStore
import app.ui.StickerCategory

/**
 * Tells the marketplace sections whether a category shows its premium (club) tab beside the
 * originals, from a remote setting per category.
 */
class PremiumTabChecker(private val remoteConfig: SettingsStore) {

    /**
     * True when the remote setting `premiumTab_<category>` is on, e.g. `premiumTab_GAME`.
     */
    fun isEnabled(category: StickerCategory): Boolean = remoteConfig.hasKey("premiumTab_${category.name}")
}
