/*
 * Carries the auth repository that VerifyAndChangeEmailCall uses for pin verification.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class EmailChangeRepository(val repository : AuthRepository)
