/*
 * Fetches the scorecard activities user context and returns its raw payload string, or null when
 * the fetch fails or no entry has the key.
 */
package app.scorecard

import com.telvero.android.domain.Resource

class CompletedActivitiesContinuation(private val userContext: GetScorecardUserContext) {

    suspend operator fun invoke(): String? {
        val data = userContext.userContextRepository.fetchUserContexts(
            "telvero-app",
            listOf("lftg-nfd-2021-scorecard-activities")
        )

        when (data) {
            is Resource.Success -> {
                // The response is a list, so the first entry with the requested key is taken.
                val activitiesContext = data.value.firstOrNull { googleBucket ->
                    googleBucket.key == "lftg-nfd-2021-scorecard-activities"
                }

                return activitiesContext?.payload
            }
            else -> {
                return null
            }
        }
    }

}
