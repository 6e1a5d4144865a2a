/*
 * Loads the custom-emoji pack entry and the custom emoji list for the UI through LiveData. start()
 * fetches game info, publishes the matching activity item, and then calls loadCustomEmojis(). That
 * call runs the fetch on the IO dispatcher and publishes either the emoji list or the resource
 * that was not a success.
 */
package app.emojis

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.model.ContentItem
import app.content.model.toContentItems
import app.emoji.CustomEmojiFetch
import app.emoji.CustomEmojiSource
import app.stickers2.PackType
import app.stickers2.packTypeKey
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import emoji.EmojiKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ppi.interactor.GetPPIGames

class EmojisViewModel(
    private val emojiRepository: CustomEmojiSource,
    private val stickerRepository: GetPPIGames
) : ViewModel() {

    val emojiList = SingleLiveEvent<List<EmojiKey>>()
    val loadResource = SingleLiveEvent<Resource<*>>()
    val selectedEmoji = MutableLiveData<ContentItem.ActivityItem?>()

    fun loadCustomEmojis() {
        viewModelScope.launch {
            val resource = withContext(Dispatchers.IO) {
                CustomEmojiFetch(emojiRepository)()
            }
            // Only a success fills emojiList; any other result goes to loadResource, so observers
            // must watch both.
            if (resource is Resource.Success) {
                emojiList.value = resource.value as List<EmojiKey>
            } else {
                loadResource.value = resource
            }
        }
    }

    fun start() {
        viewModelScope.launch {
            val resource = stickerRepository.getGameInfo()
            if (resource is Resource.Success) {
                // Picks the first activity item whose id equals the custom-emoji pack key, or null
                // when none matches.
                val item = resource.value.toContentItems()
                    .filterIsInstance<ContentItem.ActivityItem>()
                    .firstOrNull { it.id == packTypeKey(PackType.CustomEmoji) }
                selectedEmoji.value = item
            }
            // Runs whether or not the game info succeeded; on failure selectedEmoji keeps its
            // previous value.
            loadCustomEmojis()
        }
    }
}
