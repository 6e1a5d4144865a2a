package io

import androidx.lifecycle.ViewModel
import analytics2.SendAnalyticsEvent
import app.ui.SingleLiveEvent

class ProfileDeleteViewModel(
    val analytics: SendAnalyticsEvent
) : ViewModel() {

    var isActive: Boolean = true

    /**
     * Carries the deletion result to observers as a one-off event.
     */
    val deleteCompleted: SingleLiveEvent<Boolean> = SingleLiveEvent()

}
