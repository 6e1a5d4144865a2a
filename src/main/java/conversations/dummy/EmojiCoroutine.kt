package conversations.dummy

import app.content.model.ContentItem
import app.content.model.parseContentItems
import app.stickers2.packTypeKey
import com.telvero.android.domain.Resource

suspend fun DummyMediaTrayViewModel.getEmoji() {
    dummyLinkStore
        .getGameInfo()
        .let {
            // On success, emits the first ActivityItem whose pack type matches packTypeKey(5), or
            // null if none match. Failures emit nothing.
            when(it){
                is Resource.Success -> {
                    uiState.setValue(
                        parseContentItems(it.value).filterIsInstance<ContentItem.ActivityItem>()
                            .firstOrNull { item -> item.packType == packTypeKey(5) }
                    )
                }
                else -> {}
            }
        }
    // Runs whether or not the game info loaded.
    startLoading()
}
