/*
 * Marks the video call explainer as seen by storing "true" under its user-context key.
 */
package ppi.interactor

class VideoCallExplainerSetSeen(
    private val interactor: UserContextInteractor
) {
    suspend operator fun invoke() =
        interactor.userContextRepository.submitData(
            "telvero-app",
            "seen-video-call-explainer",
            true.toString()
        )
}
