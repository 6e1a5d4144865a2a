/*
 * Loads one family member by id on the default dispatcher and, on success, makes that member the
 * only entry in the view model's kidsList; any other result posts an ErrorEvent with the message
 * AppUtils builds from the resource.
 */
package app.signup.family

import app.signup3.GetFamilyMemberCoroutine
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import app.wallet.transfer.TransferCurrencyEvent
import kotlinx.coroutines.withContext

internal class FetchKidByIdJob(private val viewModel: TransferCurrencyViewModel, private val kidId: Int) {

    suspend fun run() {
        val familyMemberByIdResponse = FetchKidByIdResponseJob(viewModel, kidId).run()
        if (familyMemberByIdResponse is Resource.Success) {
            // Setting kidsList also reaches validationState, which observes kidsList as a source.
            viewModel.kidsList.value = listOf(familyMemberByIdResponse.value)
            return
        }
        viewModel.eventChannel.value = TransferCurrencyEvent.ErrorEvent(AppUtils.getErrorMessage(familyMemberByIdResponse))
    }

    private class FetchKidByIdResponseJob(private val viewModel: TransferCurrencyViewModel, private val kidId: Int) {
        /**
         * The coroutine's result is cast without a check to a resource of FamilyMember.
         */
        suspend fun run(): Resource<FamilyMember> = withContext(viewModel.dispatchers.defaultDispatcher) { @Suppress("UNCHECKED_CAST") (GetFamilyMemberCoroutine(viewModel.kidDetailSource, kidId)() as Resource<FamilyMember>)
        }

    }
}
