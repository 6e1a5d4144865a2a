/*
 * Gives Koin a definition function for PinEntryViewModel2: called with a scope and its parameters,
 * it returns a new instance whose dependencies all come from that scope.
 */
package viewmodels

import app.signup.nav.PinEntryViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds PinEntryViewModel2 from five scope lookups. params is never read.
 */
object PinEntryViewModel2Factory : Function2<Scope, ParametersHolder, PinEntryViewModel2> {
    /**
     * Each scope.get() takes its type from the constructor parameter it fills, and Koin throws if
     * the scope has no definition for that type.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PinEntryViewModel2 =
        PinEntryViewModel2(
            familyMemberRepository = scope.get(),
            familyToAdultUseCase = scope.get(),
            adultToChildUseCase = scope.get(),
            authTokenUseCase = scope.get(),
            analyticsTracker = scope.get()
        )
}
