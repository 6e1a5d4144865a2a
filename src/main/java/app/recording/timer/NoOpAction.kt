/*
 * Singleton function object whose invoke does nothing, usable wherever a () -> Unit is required.
 */
package app.recording.timer

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no - op

    }
}
