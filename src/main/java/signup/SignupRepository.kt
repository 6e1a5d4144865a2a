/*
 * Declares non-suspending sign-up and family-account operations: magic links, adult, child and
 * VeldeLix accounts, invitations, deletions and family members. Every method returns a Resource
 * except saveVeldeLixInvitations, which returns nothing, and observeVeldeLixInvitations, which
 * returns an ActionFlow.
 */
package signup

import app.ui.ActionFlow
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import com.telvero.android.domain.signup.model.VeldeLixInvitation
import com.telvero.android.domain.signup.model.DeleteAdultAccount
import com.telvero.android.domain.signup.model.DeleteChildAccount
import com.telvero.android.domain.signup.model.FamilyMember
import com.telvero.android.domain.signup.model.MagicLink
import com.telvero.android.domain.signup.model.NewAdultAccount
import com.telvero.android.domain.signup.model.NewAdultAccountResponse
import com.telvero.android.domain.signup.model.NewChildAccount
import com.telvero.android.domain.signup.model.NewVeldeLixAccount
import com.telvero.android.domain.signup.model.NewVeldeLixInvitation
import com.telvero.android.domain.signup.model.SentVeldeLixInvitation

interface SignupRepository {
    /**
     * Sends a sign-up magic link to the address; a success carries true.
     */
    fun sendSignUpMagicLink(email: String): Resource<Boolean>

    fun getMagicLink(code: String): Resource<MagicLink>

    fun createAdultAccount(newAdultAccount: NewAdultAccount): Resource<NewAdultAccountResponse>

    fun updateAdultAccount(adultAccountUpdates: AdultAccountUpdates): Resource<AdultAccount>

    fun createVeldeLixAccount(newVeldeLixAccount: NewVeldeLixAccount): Resource<NewAdultAccountResponse>

    /**
     * The result is nullable, so a success may carry no sent invitation.
     */
    fun getSentVeldeLixInvitation(): Resource<SentVeldeLixInvitation?>

    fun getVeldeLixInvitations(): Resource<List<VeldeLixInvitation>>
    /**
     * The save and observe pair handle a whole invitation list, and observing yields an ActionFlow
     * rather than a one-off Resource.
     */
    fun saveVeldeLixInvitations(veldeLixInvitations: List<VeldeLixInvitation>)
    fun observeVeldeLixInvitations(): ActionFlow<List<VeldeLixInvitation>>

    fun createChildAccount(newChildAccount: NewChildAccount): Resource<ChildAccount>

    /**
     * Overloaded further down by a version that also takes the child's id as its own argument.
     */
    fun updateChildAccount(childAccountUpdates: ChildAccountUpdates): Resource<ChildAccount>

    fun deleteAdultAccount(deleteAdultAccount: DeleteAdultAccount):Resource<Unit>

    fun deleteChildAccount(childAccountId: Int, deleteChildAccount: DeleteChildAccount): Resource<Unit>

    /**
     * Accepting needs both a token and a code, while cancelling takes only the code.
     */
    fun acceptVeldeLixInvitation(
        token: String,
        code: String,
    ): Resource<Unit>

    fun cancelVeldeLixInvitation(code: String): Resource<Unit>

    /**
     * Looks an invitation up by token, the same kind of value that accepting takes first.
     */
    fun getVeldeLixInvitation(token: String): Resource<VeldeLixInvitation>
    fun getFamilyMembers(invalidateOldData: Boolean): Resource<List<FamilyMember>>
    fun updateChildAccount(childId: Int, childAccountUpdates: ChildAccountUpdates): Resource<ChildAccount>

    fun sendVeldeLixInvitation(newVeldeLixInvitation: NewVeldeLixInvitation): Resource<Unit>
}
