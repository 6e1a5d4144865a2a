/*
 * Starts PurchaseFaceFilterLambda(true) in the details view model's viewModelScope, which cancels
 * the work if the view model is cleared.
 */
package app.marketplace.garrano

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshLauncher(
    private val fragment: GarraNoDetailsFragment
) : Function0<Unit> {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { viewModel.PurchaseFaceFilterLambda(true) }
    }
}
