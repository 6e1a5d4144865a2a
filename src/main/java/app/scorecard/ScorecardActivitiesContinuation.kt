package app.scorecard

import com.telvero.android.domain.scorecard.model.ScorecardActivitiesPayload

class ScorecardActivitiesContinuation(private val activities: GetScorecardActivities) {

    /**
     * Reads getCachedContext from the provider held by GetScorecardActivities.
     */
    suspend operator fun invoke(): List<ScorecardActivitiesPayload> {
        return activities.activityRepository.getCachedContext()
    }

}
