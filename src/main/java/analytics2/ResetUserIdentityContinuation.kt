/*
 * Invoking it only flushes the sender held inside the given SendAnalyticsEvent.
 */
package analytics2

 class ResetUserIdentityContinuation(private val sender: SendAnalyticsEvent) {
    suspend operator fun invoke() {
        sender.sender.flush()
    }
}
