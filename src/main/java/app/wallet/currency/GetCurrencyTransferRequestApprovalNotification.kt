/*
 * Wraps one request for currency-request approval notifications in a cold flow: each collection
 * runs the call once, emits a single Resource, and converts a success body to the domain
 * Notifications model.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.data.stickers.model.NotificationsEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.notification.model.Notifications
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCurrencyTransferRequestApprovalNotification @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : () -> Flow<Resource<Notifications>> {
    override fun invoke(): Flow<Resource<Notifications>> = flow {
        emit(
            AppUtils.executeRequest {
                // Goes through apiClient rather than currencyApi, unlike the other use cases in
                // this package.
                repository.apiClient.getCurrencyRequestApprovedNotifications()
            }.mapSuccess(NotificationsEntity::toModel)
        )
    }
}
