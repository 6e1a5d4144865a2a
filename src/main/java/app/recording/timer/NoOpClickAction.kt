/*
 * Singleton () -> Unit whose invoke does nothing, usable as an empty click handler.
 */
package app.recording.timer

object NoOpClickAction : () -> Unit {
    override fun invoke() {
        // no - op
    }
}
