package app.signup3

import signup.SignupRepository

/**
 * Invite a co-parent
 */
class InviteVeldeLix(val api: SignupRepository)
