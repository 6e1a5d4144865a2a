/*
 * Holds custom-stickers state: a one-shot event for loaded stickers, the selected activity item as
 * LiveData, and a one-shot result event. Loading runs in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
package stickers

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.model.ContentItem
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.CustomSticker
import kotlinx.coroutines.launch
import ppi.interactor.GetPPIGames
import stickers3.CustomStickersRequest

class CustomStickersViewModel(
    val customStickerRepository: CustomStickersRequest,
    val fetchCustomStickersUseCase: GetPPIGames
) : ViewModel() {

    val customStickersEvent = SingleLiveEvent<List<CustomSticker>>()
    val selectedSticker = MutableLiveData<ContentItem.ActivityItem>()
    val resultEvent = SingleLiveEvent<Resource<*>>()

    fun loadCustomStickers() {
        // Each call builds a fresh LoadCustomStickersCoroutine and launches it in its own job.
        viewModelScope.launch { LoadCustomStickersCoroutine(this@CustomStickersViewModel)() }
    }
}
