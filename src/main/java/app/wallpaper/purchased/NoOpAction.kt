package app.wallpaper.purchased

/**
 * Does nothing when invoked and serves as the blocker dialog's close action.
 */
object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
