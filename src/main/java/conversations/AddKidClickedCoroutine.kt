/*
 * Starts the add-kid flow from the stored account, or emits an error effect when there is none,
 * and then sends the add-kid start analytics event.
 */
package conversations

import `in`.ParentData
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

internal suspend fun ConversationsViewModel.handleOnAddKidClick() {
    // Null name or email fields become empty strings, so only a null account yields
    // ShowErrorEffect.
    events.value = account?.let {
        ConversationsNavigationState.OpenContactEffect(
            ParentData(it.firstName ?: "", it.lastName ?: "", it.email ?: "")
        )
    } ?: ConversationsNavigationState.ShowErrorEffect

    analytics.sendEventWithUserType(
        AnalyticsEvent.ADD_KID_START,
        AnalyticsParam.SOURCE,
        AnalyticsValue.ADD_KID_SOURCE_HOMESCREEN
    )
}
