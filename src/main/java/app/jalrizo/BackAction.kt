package app.jalrizo

/**
 * No-argument callback that sends JalriZoEvent.ClaimClick to onAction.
 */
class BackAction(
    private val onAction: (JalriZoEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(JalriZoEvent.ClaimClick)
    }
}
