/*
 * Collects a child's signup answers through the SignupDraft setters and turns them into either a
 * parcelable SignupStorage.ChildStorage snapshot or a NewChildAccount. The two constructor flags
 * never change here and are used only in toStorage. The invite code is held as profileKey and read
 * back through inviteCode.
 */
package app.signup2

import android.net.Uri
import com.telvero.android.domain.signup.model.NewChildAccount

class ChildSignupDraft(
   private val fromSignUpFlow: Boolean,
    private val hasPlg: Boolean,
) : SignupDraft {
    /**
     * Stays 0 until a year is given, and setBirthDate also turns a null year into 0, so the
     * snapshot always carries a plain Int.
     */
    var yearBorn: Int = 0
    var birthMonth: Int? = null
    var birthDay: Int? = null
    private var profileKey: String? = null
    override var firstName: String = ""
    private var lastName: String = ""
    private var nickname: String = ""
    private var userPin: Int = 0
    var profilePictureUri: Uri? = null
        private set
    /**
     * Unlike the parent and veldelix drafts, which keep only the year, this keeps all three
     * values; for example (null, 5, null) stores yearBorn 0, birthMonth 5 and birthDay null.
     */
    override fun setBirthDate(yearBorn: Int?, birthMonth: Int?, birthDay: Int?) {
        this.yearBorn = yearBorn ?: 0
        this.birthMonth = birthMonth
        this.birthDay = birthDay
    }

    override fun toStorage(): SignupStorage =
        SignupStorage.ChildStorage(
            fromSignUpFlow = fromSignUpFlow,
            hasPlg = hasPlg,
            firstName = firstName,
            lastName = lastName,
            adultNickName = nickname,
            yearBorn = yearBorn,
            monthBorn = birthMonth,
            dayBorn = birthDay,
            userPin = userPin,
            profilePictureUri = profilePictureUri,
            profileKey = profileKey
        )

    /**
     * A child draft holds no email, so this call is ignored and getEmail always returns an empty
     * string.
     */
    override fun setEmail(email: String) = Unit

    override val inviteCode: String?
        get() = profileKey

    override fun setUserPin(userPin: Int) {
        this.userPin = userPin
    }

    override fun setNickname(nickname: String) {
        this.nickname = nickname
    }

    override fun setProfilePictureUri(uri: Uri?) {
        profilePictureUri = uri
    }

    override fun getEmail(): String {
        return ""
    }
    override fun setName(first: String, last: String) {
        firstName = first
        lastName = last
    }

    override fun setInviteCode(code: String) {
        profileKey = code
    }

    /**
     * birthDay and profilePictureUri are not passed on; profilePictureFileID is always null.
     */
    fun toNewChildAccount(): NewChildAccount {
        // The month defaults to 1 when none was given; the remaining parameters keep their defaults.
        return NewChildAccount(
            firstName,
            lastName,
            userPin,
            yearBorn,
            birthMonth ?: 1,
            profilePictureFileID = null,
            adultNickname = nickname
        )
    }
}
