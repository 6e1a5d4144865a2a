/*
 * Reads the game info. On success it posts to uiState the first activity item whose id equals the
 * custom emoji pack key, or null if none matches. On failure uiState is left unchanged.
 * startLoading runs whatever the result.
 */
package conversations.dummy

import app.content.model.ContentItem
import app.content.model.toContentItems
import app.stickers2.packTypeKey
import app.stickers2.PackType
import com.telvero.android.domain.Resource

suspend fun CommonUnlockProfileViewModel.getEmoji() {
    dummyLinkStore
        .getGameInfo()
        .let {
            when(it){
                is Resource.Success -> {
                    uiState.setValue(
                        it.value.toContentItems().filterIsInstance<ContentItem.ActivityItem>()
                            .firstOrNull { item -> item.id == packTypeKey(PackType.CustomEmoji) }
                    )
                }
                else -> {}
            }
        }
    startLoading()
}
