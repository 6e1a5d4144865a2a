/*
 * Fetches currency transfer notifications and emits them as a domain Notifications object inside a
 * Resource. The request goes through dataSource.apiClient rather than dataSource.currencyApi,
 * which the other calls in this package use.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.data.stickers.model.NotificationsEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.notification.model.Notifications
import kotlinx.coroutines.flow.FlowCollector

class GetCurrencyTransferNotificationCoroutine(private val dataSource: CurrencyRepositoryImpl) {
    /**
     * This call goes through dataSource.scheduler, unlike the other wallet calls, which use
     * dataSource.currencyApi.
     */
    suspend operator fun invoke(fc: FlowCollector<Resource<Notifications>>) = AppUtils.executeRequest { dataSource.apiClient.getCurrencyTransferNotifications() }
        .mapSuccess(NotificationsMapper)
        .let { fc.emit(it) }

    /**
     * Builds the domain Notifications value with NotificationsEntity.toModel, using an entity type
     * imported from the stickers data package.
     */
    companion object NotificationsMapper : (NotificationsEntity) -> Notifications {
        override fun invoke(it: NotificationsEntity) = it.toModel()
    }
}
