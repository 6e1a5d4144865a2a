/*
 * Declares a source for the app's version code, returned as text.
 */
package app.provider

interface VersionProvider {
    fun getVersionCode(): String
}
