/*
 * Normalises a typed code and looks it up through the view model's repository. On success it posts
 * the code and the result to sendResult, and in every case it returns the resource to the loader
 * that runs it.
 */
package invitation

import com.telvero.android.domain.Resource
import app.invitation.code.SelectFamilyMemberParams
import java.util.Locale

internal class SendContactInviteStartCoroutine(
    private val inputCode: String,
    private val viewModel: SendContactInviteViewModel,
) : suspend () -> Resource<*> {

    override suspend fun invoke(): Resource<*> {
        // For example, "  Ab Cd " is trimmed to "Ab Cd" and becomes "ab-cd".
        val inputCode = inputCode.trim().replace(' ', '-').lowercase(
            Locale.ROOT
        )
        val repository = viewModel.repository
        val resource = repository.execute(inputCode)
        if (resource is Resource.Success) {
            viewModel.sendResult.value = SelectFamilyMemberParams(
                inputCode,
                resource.value
            )
        }
        return resource
    }

}
