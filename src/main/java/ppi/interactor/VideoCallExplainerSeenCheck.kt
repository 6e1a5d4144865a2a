package ppi.interactor

import com.telvero.android.domain.Resource

class VideoCallExplainerSeenCheck(
    private val interactor: UserContextInteractor
) {
    suspend operator fun invoke(): Boolean {

        val result = interactor.userContextRepository.fetchUserContexts(
            "telvero-app",
            listOf("seen-video-call-explainer")
        )

        // A missing key or unparsable payload gives null, which compares as false, while both
        // error types count as seen.
        return when (result) {
            is Resource.Success -> {
                result.value
                    .firstOrNull { it.key == "seen-video-call-explainer" }
                    ?.payload
                    ?.toBoolean()
            }

            is Resource.ApiError -> {
                // in error scenarios, guard against showing the explainer by returning true
                true
            }

            is Resource.NetworkError -> {
                // in error scenarios, guard against showing the explainer by returning true
                true
            }
        } == true
    }
}
