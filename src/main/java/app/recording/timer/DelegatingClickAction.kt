/*
 * Function object that forwards invoke to onClick, which is exposed as internal.
 */
package app.recording.timer

class DelegatingClickAction(
    internal val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick.invoke()
}
