/*
 * Enumerates four provider options, each carrying a nullable string key.
 */
package app.ar

enum class ArProvider(val key: String?) {
    FENRIRO("fenriro"), DEEP_AR("brareLio"), TELVERO("telvero"), UNKNOWN("unknown")
}
