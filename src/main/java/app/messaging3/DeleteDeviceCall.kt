/*
 * Passes the stored device id to the wrapped repository's getUserByName lookup.
 */
package app.messaging3

class DeleteDeviceCall(
    private val repo: DeleteDeviceInteractor,
    private val deviceId: String
) {
    suspend operator fun invoke() = repo.repo.getUserByName(deviceId)
}
