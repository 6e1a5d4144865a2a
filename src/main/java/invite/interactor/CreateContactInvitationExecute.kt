package invite.interactor

import com.telvero.android.domain.Resource

/**
 * One invitation call as a block: from the given members to the family behind code.
 */
class CreateContactInvitationExecute(
    private val useCase: CreateContactInvitation,
    private val from: List<Int>,
    private val code: String
) {
    suspend operator fun invoke(): Resource<Unit> = useCase.createInvitation(from, code)
}
