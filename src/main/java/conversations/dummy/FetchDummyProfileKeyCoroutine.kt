package conversations.dummy

import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource

internal suspend fun fetchDummyProfileKeyCoroutine(viewModel: CommonUnlockProfileViewModel2) {
    val resource = viewModel.profileRepository.fetchContent()

    // Only a success value is emitted. Errors and other results are dropped.
    if (resource is Resource.Success) {
        (viewModel.errorMessage as SingleLiveEvent<Any>).value = resource.value
    }
}
