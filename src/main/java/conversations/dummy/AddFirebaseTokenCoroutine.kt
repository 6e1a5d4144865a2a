/*
 * Passes the tracker's device token to eventTracker.addDevice, skipping a null token.
 */
package conversations.dummy

internal suspend fun addFirebaseTokenCoroutine(viewModel: DummyHomeViewModel) {
    val token = viewModel.tracker.fetchDeviceToken()
    if (token != null) {
        viewModel.eventTracker.addDevice(token)
    }
}
