/*
 * Logs a publication share for analytics, tagged with the user type from the dependencies' auth
 * token, the path name and the item type.
 */
package app.companions4

import analytics2.LogSharePublicationCoroutine
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.withContext

public suspend fun sendPathSharePublicationAnalyticsJob(viewModel: SharePublicationViewModel, pathName: String, itemTypeName: String)
{
    viewModel.dependencies.analytics.getToken()?.let {
        val userType = when (it.type)
        {
            AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
            AuthToken.Type.CHILD -> AnalyticsValue.USER_TYPE_CHILD
            else -> null
        }

        // With no token, or a type other than adult or child, nothing is logged; otherwise the log
        // runs in the analytics object's coroutine context.
        userType?.let {
            withContext(viewModel.analytics.coroutineContext) { LogSharePublicationCoroutine(userType, pathName, itemTypeName, viewModel.analytics)() }
        }
    }
}
