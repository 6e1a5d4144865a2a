/*
 * Holds a parent's signup answers behind the SignupDraft setters and snapshots them as
 * SignupStorage.ParentStorage, where the invite code travels as magicLinkId.
 */
package app.signup2

import android.net.Uri

class ParentSignupDraft : SignupDraft {
    var yearBorn: Int? = null
    private var email: String = ""
    override var inviteCode: String? = null
        private set
    override var firstName: String = ""
    var lastName: String = ""
    var userPin: Int = 0
        private set
    var profilePictureUri: Uri? = null
        private set

    /**
     * Only the year is kept and month and day are dropped; a null year stays null rather than
     * becoming 0 as in the child draft.
     */
    override fun setBirthDate(yearBorn: Int?, birthMonth: Int?, birthDay: Int?) {
        this.yearBorn = yearBorn
    }

    override fun toStorage(): SignupStorage =
        SignupStorage.ParentStorage(
            yearBorn = yearBorn,
            userEmail = email,
            magicLinkId = inviteCode,
            firstName = firstName,
            lastName = lastName,
            userPin = userPin,
            profilePictureUri = profilePictureUri
        )

    override fun setEmail(email: String) {
        this.email = email
    }

    override fun setUserPin(userPin: Int) {
        this.userPin = userPin
    }

    /**
     * A parent draft has no nickname, so this is ignored, and ParentStorage has no field for one.
     */
    override fun setNickname(nickname: String) = Unit

    override fun setProfilePictureUri(uri: Uri?) {
        profilePictureUri = uri
    }

    override fun getEmail(): String = email
    override fun setName(first: String, last: String) {
        firstName = first
        lastName = last
    }

    override fun setInviteCode(code: String) {
        this.inviteCode = code
    }


}
