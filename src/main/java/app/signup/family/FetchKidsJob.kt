/*
 * Loads all family members on the default dispatcher and keeps only those with the KID role in the
 * view model's kids field, which is the pool the picker selects from; a failed load posts an
 * ErrorEvent and leaves kids unchanged.
 */
package app.signup.family

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import app.wallet.transfer.TransferCurrencyEvent
import kotlinx.coroutines.withContext

internal class FetchKidsJob(private val viewModel: TransferCurrencyViewModel)  {
    suspend fun run() {
        val kidsResponse = FetchKidsResponseJob(viewModel).run()
        if (kidsResponse is Resource.Success) {
            // kids is a plain field, so no observer is notified; onUsersSelected reads it later.
            viewModel.kids = kidsResponse.value.filter { it.role == FamilyMember.Role.KID }
            return
        }
        viewModel.eventChannel.value = TransferCurrencyEvent.ErrorEvent(AppUtils.getErrorMessage(kidsResponse))
    }

    private class FetchKidsResponseJob(private val viewModel: TransferCurrencyViewModel) {
        suspend fun run(): Resource<List<FamilyMember>> = withContext(viewModel.dispatchers.defaultDispatcher) {  viewModel.kidsSource.loadFamilyMembers()
        }

    }
}
