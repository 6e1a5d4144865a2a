package app.review

import app.ar.ArProvider
import app.settings.SettingsStore

/**
 * Reads the key a face-filter provider's SDK is started with from the remote settings; null
 * when the settings hold none for that provider.
 */
class ApiKeyProvider(private val settings: SettingsStore) {
    fun getFaceFilterToken(provider: ArProvider): String? = settings.readString("face_filter_key_${provider.key}")
}
