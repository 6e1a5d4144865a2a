package app.signup2

import android.net.Uri

/**
 * Mutable signup state shared by the parent, veldelix and child flows; toStorage() snapshots it
 * for parceling.
 */
interface SignupDraft {


    fun setBirthDate(yearBorn: Int?, birthMonth: Int?, birthDay: Int?)

    fun toStorage(): SignupStorage

    fun setEmail(email: String)

    val inviteCode: String?

    val firstName: String

    fun setUserPin(userPin: Int)

    fun setNickname(nickname: String)

    fun setProfilePictureUri(uri: Uri?)

    fun getEmail(): String

    fun setName(first: String, last: String)

    fun setInviteCode(code: String)
}
