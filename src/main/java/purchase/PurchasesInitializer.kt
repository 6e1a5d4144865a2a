/*
 * Links the signed-in account to the purchases SDK each time the account flow emits a successful
 * value. Kid and dummy accounts are skipped, an already configured SDK logs the account id in, and
 * an unconfigured one is configured with that id as its app user.
 */
package purchase

import android.app.Application
import app.suspend.SuspendTask
import com.telvero.android.domain.Resource
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import domain.auth.interactor.GetCurrentAccountInteractor

class PurchasesInitializer(private val context: Application, private val accountSource: GetCurrentAccountInteractor) :
    SuspendTask {
    override suspend fun execute() {
        // collect keeps running for every emission, and non-success values are ignored.
        accountSource.executeWithFlow(false)
            .collect {
                if (it is Resource.Success) {
                    if (it.value.isKid || it.value.isDummy) {
                        // Leaves only this emission; later emissions are still handled.
                        return@collect
                    }
                    val userId = it.value.id.toString()
                    if (Purchases.isConfigured) {
                        // If it's configured, we can immediately identify the user
                        Purchases.sharedInstance.logIn(userId)
                    } else {
                        // If it's not configured, we can configure it with the userId directly
                        Purchases.debugLogsEnabled = false
                        Purchases.configure(
                            PurchasesConfiguration.Builder(context, "REVENUECAT_API_KEY")
                                .appUserID(userId)
                                .build()
                        )
                    }
                }
            }
    }
}
