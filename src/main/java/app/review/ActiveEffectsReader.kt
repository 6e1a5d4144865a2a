package app.review

import app.ar.ArProvider
import app.settings.SettingsStore

/**
 * Reads which face filter engine is active from the remote settings; face filters of other engines
 * are left out of the marketplace and the camera starts the matching filter screen.
 */
class ActiveEffectsReader(private val remoteConfig: SettingsStore) {

    /**
     * The engine named by the remote setting `faceFilterEngine` (an [ArProvider] key, any case), or
     * [ArProvider.UNKNOWN] when it names none.
     */
    fun getActiveEffectsEngine(): ArProvider {
        val key = remoteConfig.readString("faceFilterEngine")
        return ArProvider.values().find { it.key.equals(key, ignoreCase = true) } ?: ArProvider.UNKNOWN
    }
}
