/*
 * Reads the cached scorecard global context from the activities provider on the IO dispatcher, so
 * the lookup runs off the calling thread.
 */
package app.scorecard

import com.telvero.android.domain.Resource
import com.telvero.android.domain.scorecard.model.ScorecardGlobalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScorecardActivitiesContinuation(private val activities: GetScorecardActivities) {

    suspend operator fun invoke(): Resource<ScorecardGlobalContext> {
        return withContext(Dispatchers.IO) { activities.activityRepository.getCachedContext() }
    }

}
