/*
 * A callback that does nothing, for slots needing a parameterless action.
 */
package app.companion2

object EmptyAction : () -> Unit {
    override fun invoke() { }
}
