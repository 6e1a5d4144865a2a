/*
 * Works out the analytics user type from the current account. Dummy wins over kid, and adult is
 * the default.
 */
package analytics2

import app.analytics2.AnalyticsValue
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetCurrentAccountInteractor

class AccountUserTypeResolver(
        val analytics: SendAnalyticsEvent,
        private val accountRepository: GetCurrentAccountInteractor) {

    suspend fun resolveUserType(): AnalyticsValue {
        // Adult stays as the result whenever the account lookup returns anything other than
        // Success.
        var userType: AnalyticsValue = AnalyticsValue.USER_TYPE_ADULT
        val resource = accountRepository.getCurrentAccount(false)
        if (resource is Resource.Success) {
            // Dummy is checked first, so an account flagged both dummy and kid reports as dummy.
            userType = when {
                resource.value.isDummy -> AnalyticsValue.USER_TYPE_DUMMY
                resource.value.isKid -> AnalyticsValue.USER_TYPE_CHILD
                else -> AnalyticsValue.USER_TYPE_ADULT
            }
        }
        return userType
    }

}
