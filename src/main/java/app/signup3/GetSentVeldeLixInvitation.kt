package app.signup3

import signup.SignupRepository

/**
 * Fetch a sent co-parent invitation
 */
class GetSentVeldeLixInvitation(val api: SignupRepository)
