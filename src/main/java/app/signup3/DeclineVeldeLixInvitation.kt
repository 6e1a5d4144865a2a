package app.signup3

import signup.SignupRepository

/**
 * Decline a co-parent invitation
 */
class DeclineVeldeLixInvitation(val api: SignupRepository)
