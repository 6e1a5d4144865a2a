package analytics2

import app.analytics2.AnalyticsValue
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor

/**
 * User type of the stored token for analytics: a child token gives child, anything else adult.
 */
internal suspend fun GetAuthTokenInteractor.analyticsUserType(): AnalyticsValue =
    if (getToken()?.type == AuthToken.Type.CHILD) AnalyticsValue.USER_TYPE_CHILD
    else AnalyticsValue.USER_TYPE_ADULT
