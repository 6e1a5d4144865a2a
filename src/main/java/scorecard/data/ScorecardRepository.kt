/*
 * Fetches scorecard context through GlobalContextApi, wrapping each call in
 * AppUtils.executeRequest and converting the response with toModel.
 */
package scorecard.data

import app.util2.AppUtils
import com.telvero.android.data.scorecard.model.ScorecardGlobalContextResponse
import com.telvero.android.domain.Resource
import com.telvero.android.domain.scorecard.model.ScorecardGlobalContext
import scorecard.ScorecardContextProvider
import videocall.remote.GlobalContextApi

class ScorecardRepository(
    private val dataSource: GlobalContextApi
) : ScorecardContextProvider {

    /**
     * Reads getScorecardButton; the class keeps no state, so every call makes a request.
     */
    override fun getContext(): Resource<ScorecardGlobalContext> {
        return AppUtils.executeRequest {
            dataSource.getScorecardButton()
        }.mapSuccess(GlobalContextResponseMapperAlt)
    }

    /**
     * This class holds no cache; each call requests getScorecardActivities.
     */
    override fun getCachedContext(): Resource<ScorecardGlobalContext> {
        return AppUtils.executeRequest {
            dataSource.getScorecardActivities()
        }.mapSuccess(GlobalContextResponseMapper)
    }

    /**
     * Both mapper objects convert with toModel in the same way; they differ only in which method
     * passes them to mapSuccess.
     */
    private object GlobalContextResponseMapperAlt : (ScorecardGlobalContextResponse) -> ScorecardGlobalContext {
        override fun invoke(response: ScorecardGlobalContextResponse): ScorecardGlobalContext {
            return response.toModel()
        }
    }

    private object GlobalContextResponseMapper : (ScorecardGlobalContextResponse) -> ScorecardGlobalContext {
        override fun invoke(response: ScorecardGlobalContextResponse): ScorecardGlobalContext {
            return response.toModel()
        }
    }
}
