package io

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.SendAnalyticsEvent
import app.ui.SingleLiveEvent
import kotlinx.coroutines.launch

class ProfileDeleteViewModel(
    val analytics: SendAnalyticsEvent
) : ViewModel() {

    var isActive: Boolean = true

    /**
     * Carries the deletion result to observers as a one-off event.
     */
    val deleteCompleted: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /** Moves on to the PIN step, carrying whether the user keeps the data ([isActive]). */
    fun deleteData() {
        deleteCompleted.value = isActive
    }

    fun logEventSettingsScreen(screenName: String) {
        viewModelScope.launch { LogSettingsScreenAnalytics(this@ProfileDeleteViewModel, screenName)() }
    }
}
