/*
 * Holds the veldelix signup answers behind the SignupDraft setters and snapshots them as
 * SignupStorage.VeldelixSignupStorage. Like the child draft it keeps a nickname, but like the
 * parent draft it keeps only the birth year.
 */
package app.signup2

import android.net.Uri

class VeldelixSignupDraft : SignupDraft {
    var yearBorn: Int? = null
    override var inviteCode: String? = null
        private set
    override var firstName: String = ""
    var lastName: String = ""
    var nickname: String = ""
        private set
    var userPin: Int = 0
        private set
    var profilePictureUri: Uri? = null
        private set
    /**
     * Month and day are dropped, and a null year stays null, which VeldelixSignupStorage writes as
     * a single 0 flag.
     */
    override fun setBirthDate(yearBorn: Int?, birthMonth: Int?, birthDay: Int?) {
        this.yearBorn = yearBorn
    }

    /**
     * inviteCode travels as veldeLixInvitation and stays null until setInviteCode is called.
     */
    override fun toStorage(): SignupStorage =
        SignupStorage.VeldelixSignupStorage(
            yearBorn = yearBorn,
            veldeLixInvitation = inviteCode,
            firstName = firstName,
            lastName = lastName,
            nickname = nickname,
            userPin = userPin,
            profilePictureUri = profilePictureUri
        )

    /**
     * No email is stored for this flow, so the call is ignored and getEmail always returns an
     * empty string.
     */
    override fun setEmail(email: String) = Unit

    override fun setUserPin(userPin: Int) {
        this.userPin = userPin
    }

    override fun setNickname(nickname: String) {
        this.nickname = nickname
    }

    override fun setProfilePictureUri(uri: Uri?) {
        profilePictureUri = uri
    }

    override fun getEmail(): String = ""

    override fun setName(first: String, last: String) {
        firstName = first
        lastName = last
    }

    override fun setInviteCode(code: String) {
        this.inviteCode = code
    }
}
