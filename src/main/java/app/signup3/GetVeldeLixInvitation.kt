/*
 * Holds the sign-up repository that the single-invitation lookup by code calls.
 */
package app.signup3

import signup.SignupRepository

class GetVeldeLixInvitation(val accountApi: SignupRepository)
