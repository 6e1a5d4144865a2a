package domain.auth.interactor

import app.auth2.AuthRepository

/**
 * Only wraps an AuthRepository and adds no behaviour of its own.
 */
class AccountApiHolder(val api: AuthRepository)
