/*
 * Contract for reading settings by key; isEnabled suspends, so it must be called from a coroutine.
 */
package app.settings

interface SettingsStore {
    fun readString(key: String): String?
    fun readNumber(): Double
    fun readInt(key: String): Int
    fun hasKey(key: String): Boolean
    suspend fun isEnabled(): Boolean
}
