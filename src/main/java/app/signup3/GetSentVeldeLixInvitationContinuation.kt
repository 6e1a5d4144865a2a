package app.signup3

/**
 * Fetch a sent co-parent invitation
 */
class GetSentVeldeLixInvitationContinuation(private val interactor: GetSentVeldeLixInvitation) {
    /**
     * Returns the repository result unchanged. Nothing follows on success.
     */
    suspend operator fun invoke() = interactor.api.getSentVeldeLixInvitation()
}
