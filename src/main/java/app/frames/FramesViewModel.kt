/*
 * Keeps the frames result in LiveData and starts the fetch in viewModelScope, so the collection is
 * cancelled when the view model is cleared. Each call to fetchFrames starts another collection.
 */
package app.frames

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.editor.events.ResultState
import app.file.media.ProfileHolder
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.file.model.Frame
import kotlinx.coroutines.launch

class FramesViewModel(
    val repository: DispatcherHolder,
    val fetchDispatcher: ProfileHolder
) : ViewModel() {
    /**
     * Receives a Success or Error state for each resource that FetchFramesCoroutine collects.
     */
    val frames = MutableLiveData<ResultState<Frame>>()

    /**
     * Loads the frames catalogue into [frames].
     */
    fun fetchFrames() {
        viewModelScope.launch { FetchFramesCoroutine.fetchFrames(this@FramesViewModel) }
    }
}
