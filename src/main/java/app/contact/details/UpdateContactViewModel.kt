/*
 * Holds the update screen's dependencies and its one-shot UI signals. Action classes such as
 * UpdateNicknameAction and LogSettingsScreenAnalyticsAction reach through it to the repository,
 * the tracker and these events.
 */
package app.contact.details

import androidx.lifecycle.ViewModel
import analytics2.SendAnalyticsEvent
import app.messaging3.UpdateNicknameInteractor
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource

class UpdateContactViewModel(
    val repository: UpdateNicknameInteractor,
    val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {
    val loading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * UpdateNicknameAction posts only non-success results here, and reports success through
     * finished instead.
     */
    val result: SingleLiveEvent<Resource<*>> =
        SingleLiveEvent()
    val finished: SingleLiveEvent<Unit> = SingleLiveEvent()
    val dismissed: SingleLiveEvent<Unit> = SingleLiveEvent()
}
