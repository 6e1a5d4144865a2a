package app.review

import app.ar.ArProvider
import app.settings.SettingsStore

/**
 * Reads which face-filter engine the remote settings make active; an absent or unknown name
 * reads as ArProvider.UNKNOWN, as face filter entities map their engine names.
 */
class ActiveEffectsReader(private val remoteConfig: SettingsStore) {

    fun getActiveEffectsEngine(): ArProvider {
        val engine = remoteConfig.readString(KEY_ENGINE)
        return ArProvider.values().find { it.key.equals(engine, ignoreCase = true) } ?: ArProvider.UNKNOWN
    }

    /** The engine whose face filters the marketplace lists. */
    fun arSource(): ArProvider = getActiveEffectsEngine()

    private companion object {
        const val KEY_ENGINE = "faceFilterEngine"
    }
}
