/*
 * Collects the companion flow and turns each successful emission into list rows for
 * companionsLiveData. It then calls loadCompanions for the one-time scheduled publications load.
 * Failed emissions are skipped, and the previous list stays in place.
 */
package conversations.dummy

import app.util2.toCdnUrl
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ConversationAvatar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

suspend fun DummyHomeViewModel.subscribeToCompanions() {
    // Only obtaining the flow happens on IO. The collect block runs in the caller's context, and
    // so do the LiveData writes inside it.
    withContext(Dispatchers.IO) {
        companionRepository.repository.fetchCompanions()
    }.collect {
        when (it) {
            is Resource.Success -> {
                val result = ArrayList<ConversationListItem>()
                // Every list starts with EmptyItem, so n companions give n + 1 rows; for example,
                // 3 companions make 4 rows.
                result.add(ConversationListItem.EmptyItem)
                it.value.forEach { item ->
                    val avatar =
                        ConversationAvatar(-1, null, null, item.thumbnailURL.toCdnUrl())
                    result.add(
                        ConversationListItem.CompanionItem(
                            item.id,
                            item.isUnread,
                            item.showTray,
                            item.showOptions,
                            item.name,
                            item.thumbnailURL.toCdnUrl().orEmpty(),
                            avatar,
                            item.isMuted,
                            item.headerTextColor,
                            item.headerColor,
                            item.backgroundImageUrl,
                            item.backgroundTabletImageUrl
                        )
                    )
                }
                companionsLiveData.setValue(result)
                loadCompanions()
            }
            else -> {}
        }

    }
}
