/*
 * Keeps the gif screen's state across configuration changes: the interactor, a loaded flag, the
 * gif and loader lists, and one-shot error events.
 */
package app.gifs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.gifs2.GifInteractor
import app.ui.SingleLiveEvent
import com.telvero.android.domain.gifs.model.GifItem

class GifsFragmentViewModel(val repository: GifInteractor) : ViewModel() {
    /**
     * loadGifs sets this only after gifs load successfully and returns at once while it is true.
     */
    var loaded = false
    val gifs = MutableLiveData<List<GifItem.GifObject>>()
    val gifLoaders = MutableLiveData<List<GifItem.GifLoader>>()
    val errorEvents = SingleLiveEvent<Unit>()
}
