/*
 * Loads the followed-companion notifications from the store and emits each successful batch as a
 * list, with every notification's JSON payload parsed. invoke wraps emitNotifications in a flow
 * builder, so each collection calls the store again.
 */
package app.companion

import app.pathstore.PathStoreApi
import com.telvero.android.domain.Resource
import com.telvero.android.domain.notification.model.Notification
import com.telvero.android.domain.notification.model.Notifications
import com.telvero.android.domain.pathstore.model.NotificationPathPayload
import di.KoinHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class NotificationsDependencies(
    val repository: PathStoreApi,
    val payloadParser: KoinHolder
) {

    operator fun invoke(): Flow<List<Notification>> = flow { emitNotifications(this) }

    suspend fun emitNotifications(collector: FlowCollector<List<Notification>>) {
        repository.getCompanionFollowedNotifications().collect(object : FlowCollector<Resource<Any?>> {
            override suspend fun emit(value: Resource<Any?>) {
                // Non-success results are dropped here, so collectors receive no value for them.
                if (value is Resource.Success) {
                    val _notifications = value.value as Notifications
                    // copy keeps every other field and only sets parsedPathPayload, which is
                    // parsed from the raw payload string.
                    val notifications = _notifications.notifications.map { notification ->
                        notification.copy(parsedPathPayload = payloadParser.service.value.adapter(
                            NotificationPathPayload::class.java).fromJson(notification.payload))
                    }
                    collector.emit(notifications)
                }
            }
        })
    }
}
