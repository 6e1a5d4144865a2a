/*
 * Wraps the RevenueCat Purchases singleton, or null when Purchases is not configured, since
 * reading sharedInstance before configuration throws; the check runs at each invocation, so a
 * wrapper built earlier keeps null.
 */
package injection2

import com.telvero.android.data.billing.model.RevenueCatInstance
import com.revenuecat.purchases.Purchases
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object RevenueCatInstanceDefinition : Lambda<RevenueCatInstance>(2),Function2<Scope,ParametersHolder,RevenueCatInstance> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RevenueCatInstance {
        return RevenueCatInstance(if (Purchases.isConfigured) Purchases.sharedInstance else null)
    }
}
