/*
 * Launches currencyRequestTimestampsCheck in the view model's scope for the current companion id,
 * using an ItemRequestStateUpdater over the same view model as the collector. Missing args give an
 * empty id.
 */
package app.companion2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshCompanionAction(
    private val fragment: CompanionDetailsFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val companionId = fragment.getCompanionArgs()?.id ?: ""
        val collector = ItemRequestStateUpdater(viewModel)
        viewModel.viewModelScope.launch {
            currencyRequestTimestampsCheck(
                viewModel,
                companionId,
                collector
            )
        }
    }
}
