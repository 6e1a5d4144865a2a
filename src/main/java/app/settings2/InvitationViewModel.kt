/*
 * Holds a single EventLiveData of Unit for observers.
 */
package app.settings2

import androidx.lifecycle.ViewModel
import app.ui.EventLiveData

class InvitationViewModel : ViewModel() {
    val events = EventLiveData<Unit>()
}
