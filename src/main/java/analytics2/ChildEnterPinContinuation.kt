/*
 * Sends the enter-child-PIN event, choosing the link variant when isLink is true, with no
 * parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun RegistrationAnalyticsInteractor.ChildEnterPinContinuation(isLink:Boolean) {
    val event =  if (isLink){
        AnalyticsEvent.ENTER_CHILD_PIN_LINK
    }else{
        AnalyticsEvent.ENTER_CHILD_PIN
    }
    analyticsRepository.sendEventOnly(event)
}
