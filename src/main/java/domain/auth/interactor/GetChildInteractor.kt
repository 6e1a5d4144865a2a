/*
 * Holds the auth repository that GetChildCall reads child accounts from.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class GetChildInteractor(val repository : AuthRepository)
{
}
