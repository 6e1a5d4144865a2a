/*
 * ViewModel that keeps three private single-event live data holders, one each for lists of image
 * items, video items and tabs.
 */
package app.collections

import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent

class CollectionViewModel : ViewModel() {
    private val getImageItems = SingleLiveEvent<List<ImageItem>>()
    private val getVideoItems = SingleLiveEvent<List<VideoItem>>()
    private val getTabs = SingleLiveEvent<List<Tab>>()
}
