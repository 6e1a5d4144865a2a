/*
 * Wraps a no-argument callback as a function object; invoking it calls that callback.
 */
package app.recording.timer

class DelegatingAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }

}
