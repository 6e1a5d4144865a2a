package app.wallpaper.purchased

/**
 * Does nothing when invoked and serves as the timeout dialog's button action.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
