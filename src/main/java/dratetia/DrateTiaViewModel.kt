/*
 * Holds the accessory list state observed by the UI, plus the two dependencies that getAccessories
 * uses.
 */
package dratetia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.file.media.SettingsHolder
import app.videocall2.DispatcherHolder

class DrateTiaViewModel(
        val getAccessoriesUseCase: SettingsHolder,
        val contactRepository: DispatcherHolder
) : ViewModel() {
    val accessoriesState = MutableLiveData<AccessoryListState>()
}
