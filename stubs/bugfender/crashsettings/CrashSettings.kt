// Stand-in for the crash-reporting SDK's settings types that appsupport.TaggedDelegate parses
// (R8-merged library internals under an invented package; no registry serves them). Only the
// constructors the app calls.
package crashsettings

import flags.FeatureFlags

/** App section of the crash-reporting settings; [reportUploadVariant] is 0 unless given. */
class AppSettings(val reportUploadVariant: Int = 0)

/** Session section: how many custom exception events one session may record. */
class SessionSettings(val maxCustomExceptionEvents: Int)

/** Parsed crash-reporting settings, valid until [expiresAtMillis]. */
class CrashSettings(
    val expiresAtMillis: Long,
    val appSettings: AppSettings,
    val sessionSettings: SessionSettings,
    val featureFlags: FeatureFlags,
) {
    fun isExpired(nowMillis: Long): Boolean = expiresAtMillis < nowMillis
}
