/*
 * Implements the sign-up repository by turning domain request objects into entities, sending them
 * through the api client inside executeRequest, and converting each Resource result with a mapper
 * object passed to mapSuccess. The three update methods also emit Unit on the AuthRepository
 * session flow, but only when the mapped result is Resource.Success, so session observers react to
 * confirmed changes only. Invitation lists can be held in memory as well: saveVeldeLixInvitations
 * emits into the single ActionFlow that observeVeldeLixInvitations returns. The mappers are
 * stateless singleton objects implementing function types, and the Unit-typed ones only adapt an
 * empty body.
 */
package signup.data

import api.TelveroApi
import app.auth2.AuthRepository
import app.ui.ActionFlow
import com.telvero.android.data.auth.model.NewMagicLinkEntity
import com.telvero.android.data.signup.model.AcceptVeldeLixInvitationEntity
import com.telvero.android.data.signup.model.AdultAccountEntity
import com.telvero.android.data.signup.model.ChildAccountEntity
import com.telvero.android.data.signup.model.VeldeLixInvitationEntity
import com.telvero.android.data.signup.model.FamilyResponseEntity
import com.telvero.android.data.signup.model.MagicLinkEntity
import com.telvero.android.data.signup.model.NewAdultAccountResponseEntity
import com.telvero.android.data.signup.model.SentVeldeLixInvitationEntity
import com.telvero.android.data.signup.model.toEntity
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
import app.util2.executeRequest
import signup.SignupRepository

/**
 * The api performs every network call, while eventBus is used only for observeSession emits after
 * successful updates.
 */
class SignUpRepositoryImpl(
    private val api: TelveroApi,
    private val eventBus: AuthRepository,
) : SignupRepository {

    /**
     * The request entity is built first with type SIGN_UP, and run makes it the receiver inside
     * the executeRequest lambda, so this refers to the entity rather than the repository.
     */
    override fun sendSignUpMagicLink(email: String): Resource<Boolean> =
        NewMagicLinkEntity(email, NewMagicLinkEntity.Type.SIGN_UP)
            .run { executeRequest { api.createMagicLink(this) } }
            .mapSuccess(SignUpMagicLinkMapper)

    /**
     * The code is forwarded unchanged, and the response entity is turned into the domain MagicLink
     * by MagicLinkMapper.
     */
    override fun getMagicLink(code: String): Resource<MagicLink> =
        executeRequest { api.getMagicLink(code) }.mapSuccess(MagicLinkMapper)

    /**
     * The domain-to-entity conversion runs before executeRequest is entered, so only the api call
     * itself sits inside the request wrapper.
     */
    override fun createAdultAccount(accountData: NewAdultAccount): Resource<NewAdultAccountResponse> =
        accountData.toEntity()
            .run { executeRequest { api.createAdultAccount(this) } }
            .mapSuccess(CreateAdultAccountMapper)

    /**
     * Uses its own endpoint but shares the NewAdultAccountResponse result type with
     * createAdultAccount.
     */
    override fun createVeldeLixAccount(accountData: NewVeldeLixAccount): Resource<NewAdultAccountResponse> =
        accountData.toEntity()
            .run { executeRequest { api.createVeldeLixAccount(this) } }
            .mapSuccess(CreateVeldeLixAccountMapper)

    /**
     * The server's ChildAccountEntity for the new child is mapped back into the domain
     * ChildAccount.
     */
    override fun createChildAccount(childAccount: NewChildAccount): Resource<ChildAccount> =
        childAccount.toEntity()
            .run { executeRequest { api.createChildAccount(this) } }
            .mapSuccess(CreateChildAccountMapper)

    // A successful account update notifies session observers.
    override fun updateAdultAccount(accountUpdates: AdultAccountUpdates): Resource<AdultAccount> =
        accountUpdates.toEntity()
            .run { executeRequest { api.updateCurrentAdultAccount(this) } }
            .mapSuccess(UpdateAdultAccountMapper)
            .also { if (it is Resource.Success) eventBus.observeSession().emit(Unit) }

    /**
     * Same success-only session emit as updateAdultAccount, so a failed child update leaves
     * observers untouched.
     */
    override fun updateChildAccount(accountUpdates: ChildAccountUpdates): Resource<ChildAccount> =
        accountUpdates.toEntity()
            .run { executeRequest { api.updateCurrentChildAccount(this) } }
            .mapSuccess(UpdateChildAccountMapper)
            .also { if (it is Resource.Success) eventBus.observeSession().emit(Unit) }

    /**
     * Overload that targets a child by id through a separate endpoint; it emits on the session
     * flow on success exactly like the current-child update.
     */
    override fun updateChildAccount(
        id: Int,
        accountUpdates: ChildAccountUpdates
    ): Resource<ChildAccount> =
        accountUpdates.toEntity()
            .run { executeRequest { api.updateChildAccount(id, this) } }
            .mapSuccess(UpdateChildAccountByIdMapper)
            .also { if (it is Resource.Success) eventBus.observeSession().emit(Unit) }

    /**
     * The domain DeleteAdultAccount goes to the api as is, with no toEntity step, and the mapper
     * keeps the Unit result.
     */
    override fun deleteAdultAccount(account: DeleteAdultAccount): Resource<Unit> =
        executeRequest { api.deleteAdultAccount(account) }.mapSuccess(DeleteAdultAccountMapper)

    /**
     * The id picks the child to delete, and the DeleteChildAccount payload is passed along without
     * conversion.
     */
    override fun deleteChildAccount(id: Int, account: DeleteChildAccount): Resource<Unit> =
        executeRequest { api.deleteChildAccount(id, account) }.mapSuccess(DeleteChildAccountMapper)

    override fun sendVeldeLixInvitation(invitation: NewVeldeLixInvitation): Resource<Unit> =
        invitation.toEntity().run { executeRequest { api.createVeldeLixInvitation(this) } }
            .mapSuccess(CreateInvitationMapper)

    /**
     * The code picks the invitation, and the token travels in the request body as its nickname.
     */
    override fun acceptVeldeLixInvitation(token: String, code: String): Resource<Unit> =
        executeRequest {
            // The code goes first as the path argument, and the body entity second.
            api.acceptVeldeLixInvitation(
                code,
                AcceptVeldeLixInvitationEntity(nickname = token)
            )
        }
            .mapSuccess(AcceptInvitationMapper)

    /**
     * Cancelling is sent through the decline endpoint, with the code passed as the named id
     * argument.
     */
    override fun cancelVeldeLixInvitation(code: String): Resource<Unit> =
        executeRequest { api.declineVeldeLixInvitation(id = code) }
            .mapSuccess(CancelInvitationMapper)

    /**
     * The declared result is nullable, while SentInvitationMapper itself always returns a non-null
     * model.
     */
    override fun getSentVeldeLixInvitation(): Resource<SentVeldeLixInvitation?> =
        executeRequest { api.getSentVeldeLixInvitations() }.mapSuccess(SentInvitationMapper)

    override fun getVeldeLixInvitation(code: String): Resource<VeldeLixInvitation> =
        executeRequest { api.getVeldeLixInvitation(code) }.mapSuccess(VeldeLixInvitationMapper)

    override fun getVeldeLixInvitations(): Resource<List<VeldeLixInvitation>> =
        executeRequest { api.getReceivedVeldeLixInvitations() }.mapSuccess(VeldeLixInvitationListMapper)

    /**
     * forceRefresh is only forwarded to api.getFamily, which decides what the flag does.
     */
    override fun getFamilyMembers(forceRefresh: Boolean): Resource<List<FamilyMember>> =
        executeRequest { api.getFamily(forceRefresh) }.mapSuccess(FamilyMembersMapper)

    /**
     * This is an in-memory list with no backend call behind it; saveVeldeLixInvitations pushes a list to
     * collectors and observeVeldeLixInvitations returns the same flow instance every time.
     */
    private val invitations = ActionFlow<List<VeldeLixInvitation>>()
    /**
     * Returns the field itself, so every caller collects from the same flow.
     */
    override fun observeVeldeLixInvitations(): ActionFlow<List<VeldeLixInvitation>> = invitations

    /**
     * The parameter shadows the field of the same name, which is why the field is reached through
     * this.
     */
    override fun saveVeldeLixInvitations(invitations: List<VeldeLixInvitation>) =
        this.invitations.emit(invitations)

    /**
     * Ignores the empty Unit body and always yields true, so the Boolean reaches the caller only
     * through a successful Resource.
     */
    private object SignUpMagicLinkMapper : (Unit) -> Boolean {
        override fun invoke(p1: Unit): Boolean = true
    }

    private object MagicLinkMapper : (MagicLinkEntity) -> MagicLink {
        override fun invoke(p1: MagicLinkEntity): MagicLink = p1.toModel()
    }

    /**
     * Two mappers share this NewAdultAccountResponseEntity to NewAdultAccountResponse conversion,
     * one for each account-creation endpoint.
     */
    private object CreateAdultAccountMapper : (NewAdultAccountResponseEntity) -> NewAdultAccountResponse {
        override fun invoke(p1: NewAdultAccountResponseEntity): NewAdultAccountResponse =
            p1.toModel()
    }

    private object CreateVeldeLixAccountMapper : (NewAdultAccountResponseEntity) -> NewAdultAccountResponse {
        override fun invoke(p1: NewAdultAccountResponseEntity): NewAdultAccountResponse =
            p1.toModel()
    }

    private object CreateChildAccountMapper : (ChildAccountEntity) -> ChildAccount {
        override fun invoke(p1: ChildAccountEntity): ChildAccount = p1.toModel()
    }

    private object UpdateAdultAccountMapper : (AdultAccountEntity) -> AdultAccount {
        override fun invoke(p1: AdultAccountEntity): AdultAccount = p1.toModel()
    }

    private object UpdateChildAccountMapper : (ChildAccountEntity) -> ChildAccount {
        override fun invoke(p1: ChildAccountEntity): ChildAccount = p1.toModel()
    }

    private object UpdateChildAccountByIdMapper : (ChildAccountEntity) -> ChildAccount {
        override fun invoke(p1: ChildAccountEntity): ChildAccount = p1.toModel()
    }

    /**
     * The payload is already Unit, so this object only gives mapSuccess a function value of the
     * required type.
     */
    private object DeleteAdultAccountMapper : (Unit) -> Unit {
        override fun invoke(p1: Unit) {}
    }

    private object DeleteChildAccountMapper : (Unit) -> Unit {
        override fun invoke(p1: Unit) {}
    }

    private object CreateInvitationMapper : (Unit) -> Unit {
        override fun invoke(p1: Unit) {}
    }

    private object AcceptInvitationMapper : (Unit) -> Unit {
        override fun invoke(p1: Unit) {}
    }

    private object CancelInvitationMapper : (Unit) -> Unit {
        override fun invoke(p1: Unit) {}
    }

    private object VeldeLixInvitationMapper : (VeldeLixInvitationEntity) -> VeldeLixInvitation {
        override fun invoke(p1: VeldeLixInvitationEntity): VeldeLixInvitation = p1.toModel()
    }

    /**
     * Flattens the response to its users list and keeps the server order, so an empty users list
     * yields an empty family list.
     */
    private object FamilyMembersMapper : (FamilyResponseEntity) -> List<FamilyMember> {
        override fun invoke(p1: FamilyResponseEntity): List<FamilyMember> =
            p1.users.map { it.toModel() }
    }

    /**
     * Converts the single sent-invitation entity that getSentVeldeLixInvitation receives.
     */
    private object SentInvitationMapper : (SentVeldeLixInvitationEntity) -> SentVeldeLixInvitation {
        override fun invoke(p1: SentVeldeLixInvitationEntity): SentVeldeLixInvitation = p1.toModel()
    }

    /**
     * This keeps the order of the received list and maps each entry the same way as
     * VeldeLixInvitationMapper.
     */
    private object VeldeLixInvitationListMapper :
        (List<VeldeLixInvitationEntity>) -> List<VeldeLixInvitation> {
        override fun invoke(p1: List<VeldeLixInvitationEntity>): List<VeldeLixInvitation> =
            p1.map { it.toModel() }
    }
}
