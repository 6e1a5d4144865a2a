/*
 * Gets the current account and chooses a kid or an adult branch, then combines that account's
 * details with the subscription info flow. Each combined result goes to a collector built with the
 * interactor and the account id. If fetching the account fails, an error is logged and nothing is
 * sent.
 */
package analytics2

import android.util.Log
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class SendUserPropertiesInvoke(private val interactor: SendAnalyticsUserProperties) {
    suspend operator fun invoke() {
        interactor.authRepository.getCurrentAccount(false).let { result ->
            when (result) {
                is Resource.Success -> {
                    // This cast throws ClassCastException if the success value is not an Account.
                    val accountEntity = result.value as Account
                    if (accountEntity.isKid) {
                        val userId = accountEntity.id

                        // flowOf wraps one fetched child result, so combine emits each time
                        // subscriptionInfo emits and pairs that fixed child value with the latest
                        // subscription; collect suspends until the subscription flow completes.
                        combine(
                            flowOf(interactor.signupRepository.fetchChildAccount(false)),
                            interactor.subscriptionRepository.subscriptionInfo(),
                            { child, subscription -> interactor.ChildAccountPropsContinuation(child, subscription) }
                        ).collect(UserPropertiesCollector(interactor, userId))
                    } else {
                        val userId = accountEntity.id

                        // This has the same shape as the kid branch, but the results come from
                        // adultAccountPropertiesResult and are collected by AnalyticsEventEmitter.
                        combine(
                            flowOf(interactor.signupRepository.getAdultAccount(false)),
                            interactor.subscriptionRepository.subscriptionInfo(),
                            ::adultAccountPropertiesResult
                        ).collect(AnalyticsEventEmitter(interactor, userId))
                    }
                }

                is Resource.ApiError, is Resource.NetworkError -> {
                    // Both error kinds are handled the same way: one log line, no properties sent
                    // and no exception thrown to the caller.
                    Log.e("User Properties Analytics Error", "Error fetching current account")
                }
            }
        }
    }
}
