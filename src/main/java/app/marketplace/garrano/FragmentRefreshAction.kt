package app.marketplace.garrano

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The kid's answer to too few coins: asks a grown-up for the face filter's coins, or tells when
 * the pending request expires.
 */
class FragmentRefreshAction(private val fragment: GarraNoDetailsFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { viewModel.RequestZooniesLambda() }
    }
}
