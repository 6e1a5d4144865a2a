/*
 * Singleton action that does nothing when invoked, passed where a callback is mandatory.
 */
package sticker.details

internal object NoOpAction : () -> Unit {
    override operator fun invoke() {

    }
}
