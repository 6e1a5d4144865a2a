/*
 * Wraps a fragment as a no-argument callback that launches SendLinkChildDoneAnalyticsCoroutine on
 * the fragment's view model scope.
 */
package contactprofile

import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.profile.MergeDummyFragment
import kotlinx.coroutines.launch

class FragmentRefreshAction(val fragment: MergeDummyFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { SendLinkChildDoneAnalyticsCoroutine(viewModel)() }
    }
}
