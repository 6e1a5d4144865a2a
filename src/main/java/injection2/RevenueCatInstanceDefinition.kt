package injection2

import com.telvero.android.data.billing.model.RevenueCatInstance
import com.revenuecat.purchases.Purchases
import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object RevenueCatInstanceDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(p1: Scope, p2: a_2): Any {
        // sharedInstance is read only when configured. Otherwise the holder gets null, and the
        // check runs only once here.
        return RevenueCatInstance(if (Purchases.isConfigured) Purchases.sharedInstance else null)
    }
}
