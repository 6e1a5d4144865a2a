package app.companions4

import analytics2.LogSharePublicationCoroutine
import androidx.emoji2.text.i_2
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.auth.repository.model.AuthToken

public suspend fun sendPathSharePublicationAnalyticsJob(viewModel: SharePublicationViewModel, pathName: String, itemTypeName: String)
{
    // With no token, nothing is logged.
    viewModel.dependencies.authTokenInteractor.getToken()?.let {
        val userType = when (it.type)
        {
            AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
            AuthToken.Type.CHILD -> AnalyticsValue.USER_TYPE_CHILD
            else -> null
        }

        // Only adult and child users are logged. Any other token type sends no event.
        userType?.let {
            i_2.L(viewModel.analytics.dispatcher(), LogSharePublicationCoroutine(userType, pathName, itemTypeName, viewModel.analytics, null))
        }
    }
}
