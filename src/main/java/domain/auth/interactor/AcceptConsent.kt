/*
 * Holds the AuthRepository that AcceptConsentCoroutine redeems magic links through.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class AcceptConsent(val api: AuthRepository)
