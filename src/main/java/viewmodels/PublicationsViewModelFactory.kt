package viewmodels

import app.signup.nav.PinEntryViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds PinEntryViewModel2 from five scope lookups. params is never read.
 */
object PublicationsViewModelFactory : Function2<Scope, ParametersHolder, PinEntryViewModel2> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PinEntryViewModel2 =
        PinEntryViewModel2(
            getFamilyMember = scope.get(),
            familyToAdultToken = scope.get(),
            accountUpdate = scope.get(),
            getAuthToken = scope.get(),
            sendAnalyticsEvent = scope.get()
        )
}
