/*
 * Saves the id of the publication at a visible position under a companion-specific key, but only
 * when that id is above pendingCount.
 */
package app.companions4

import com.telvero.android.domain.companions.model.PublicationItem
import kotlinx.coroutines.flow.flowOn

suspend fun CompanionViewModel.saveLastVisiblePublication(itemPosition: Int) {
    // Empty lists and negative positions save nothing, while larger positions clamp to the last
    // index, so size 5 with itemPosition 7 uses index 4.
    var position = if (publications.size - 1 >= 0) {
        when {
            itemPosition < 0 -> {
                return
            }

            itemPosition <= publications.size - 1 -> {
                itemPosition
            }

            else -> {
                publications.size - 1
            }
        }
    } else {
        return
    }
    var id: Int = publications[position].id
    // Date separators and negative ids fall back to the preceding item.
    if (id < 0 || publications[position] is PublicationItem.Date) {
        if (position == 0) {
            return
        }

        id = publications[position - 1].id
    }
    if (id > pendingCount) {
        val companionId = companionArgs.companionId
        // The empty collect runs the request flow to completion on the IO dispatcher.
        unreadRepository.gameRequester.request(
            "last-unread-publication_$companionId",
            "$id"
        ).flowOn(dispatchers.ioDispatcher).collect { }
    }
}
