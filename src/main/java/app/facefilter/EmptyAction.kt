/*
 * An action that does nothing, for places needing a () -> Unit.
 */
package app.facefilter

object EmptyAction : () -> Unit {
    override operator fun invoke() = Unit
}
