package app.jalrizo

/**
 * No-argument callback that sends JalriZoEvent.CloseClick to onAction.
 */
class ConfirmAction(
    private val onAction: (JalriZoEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(JalriZoEvent.CloseClick)
    }
}
