/*
 * Records a path store view, always tagged with the fixed dummy user type instead of a
 * caller-supplied value.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

internal suspend fun DummyPathStoreViewContinuation(interactor: RegistrationAnalyticsInteractor) {
    interactor.analyticsRepository.sendEventWithUserType(
        event = AnalyticsEvent.PATH_STORE_VIEW,
        param = AnalyticsParam.USER_TYPE,
        userType = AnalyticsValue.USER_TYPE_DUMMY,
    )
}
