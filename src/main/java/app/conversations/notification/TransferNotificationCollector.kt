/*
 * Turns a successful notification result into transfer alerts: each notification the user has not
 * seen is pushed to transferAlerts. Non-success results and empty lists change nothing.
 */
package app.conversations.notification

import com.telvero.android.domain.Resource
import com.telvero.android.domain.notification.model.Notification
import kotlinx.coroutines.flow.FlowCollector

internal class TransferNotificationCollector(private val viewModel: NotificationViewModel) : FlowCollector<Resource<List<Notification>>> {
    override suspend fun emit(value: Resource<List<Notification>>) {
        if (value is Resource.Success) {
            if (value.value.isNotEmpty()) {
                value.value.forEach {
                    if (!it.has_seen_by_user) {
                        // A null amount or balance becomes 0, so amount null, balance 50 and id 7
                        // give Triple(0, 50, 7). Empty is set right after, so an observer
                        // attaching later receives Empty rather than this alert.
                        viewModel.transferAlerts.value =
                            Result.Success(Triple(it.amount ?: 0, it.balance ?: 0, it.id))
                        viewModel.transferAlerts.value = Result.Empty
                    }
                }
            }
        }
    }
}
