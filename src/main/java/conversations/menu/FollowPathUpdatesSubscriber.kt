package conversations.menu

import app.settings3.SettingsRepository
import kotlinx.coroutines.flow.FlowCollector

class FollowPathUpdatesSubscriber(private val owner: BadgeCounter) {
    suspend fun subscribe() {
        // Every settings state change restarts collection of the pending request count.
        (owner.permissionDependencies.settingsRepository.delegate as SettingsRepository)
            .events
            .collect(object : FlowCollector<Unit> {
                override suspend fun emit(value: Unit) {
                    // This emit returns only when the follow-request count completes, so the next
                    // settings state waits until then.
                    owner.permissionDependencies.settingsRepository.resolveSettings()
                        .collect(PendingCountCollector(owner))
                }
            })
    }
}
