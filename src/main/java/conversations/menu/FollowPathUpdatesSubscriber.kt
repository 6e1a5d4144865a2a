package conversations.menu

import app.settings3.SettingsRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge

class FollowPathUpdatesSubscriber(private val owner: BadgeCounter) {
    suspend fun subscribe() {
        // Every settings state change restarts collection of the pending request count.
        (owner.pictureCache.holder.settings as SettingsRepository)
            .observeState()
            .collect(object : FlowCollector<Unit> {
                override suspend fun emit(value: Unit) {
                    // This emit returns only when both merged flows complete, so the next settings
                    // state waits until then.
                    merge(owner.pictureCache.holder.flow(), owner.notifier.updates)
                        .collect(PendingCountCollector(owner))
                }
            })
    }
}
