package app.review

import app.settings.SettingsStore
import kotlin.random.Random

/**
 * The remote settings the call rating screens read, with the random source that samples
 * against them (whether to show the rating screen after a call).
 */
class RemoteConfigCache(
    val remoteConfig: SettingsStore,
    val random: Random = Random.Default
)
