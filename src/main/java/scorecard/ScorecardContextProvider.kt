/*
 * Declares two ways to get the scorecard global context, each wrapped in a Resource.
 */
package scorecard

import com.telvero.android.domain.Resource
import com.telvero.android.domain.scorecard.model.ScorecardGlobalContext

interface ScorecardContextProvider {
    fun getContext(): Resource<ScorecardGlobalContext>

    fun getCachedContext(): Resource<ScorecardGlobalContext>
}
