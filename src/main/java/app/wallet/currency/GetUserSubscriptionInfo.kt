/*
 * Fetches the user's subscription info and emits one Resource whose success value is converted
 * from UserSubscriptionInfoEntity to the domain model.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.data.wallet.model.UserSubscriptionInfoEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetUserSubscriptionInfo @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : () -> Flow<Resource<UserSubscriptionInfo>> {
    /**
     * The return type is inferred from the emitted value, so toModel must produce
     * UserSubscriptionInfo to match the implemented function type.
     */
    override fun invoke() = flow {
        emit(
            AppUtils.executeRequest(repository.currencyApi::getSubscriptionInfo).mapSuccess(UserSubscriptionInfoEntity::toModel)
        )
    }
}
