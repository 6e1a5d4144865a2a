package app.marketplace

import domain.auth.interactor.GetCurrentAccountInteractor

/**
 * Holds the injected [GetCurrentAccountInteractor].
 */
class EligibilityHolder(val client: GetCurrentAccountInteractor)
