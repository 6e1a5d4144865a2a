/*
 * Generates a dummy profile key through the profile repository and, only on success, stores the
 * value in errorMessage; any other result leaves it unchanged.
 */
package conversations.dummy

import com.telvero.android.domain.Resource
import conversations.GenDummyProfileKeyContinuation

internal suspend fun fetchDummyProfileKeyCoroutine(viewModel: CommonUnlockProfileViewModel2) {
    val resource = GenDummyProfileKeyContinuation(viewModel.profileRepository).genDummyProfileKey()

    if (resource is Resource.Success) {
        viewModel.errorMessage.value = resource.value
    }
}
