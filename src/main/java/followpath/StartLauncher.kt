/*
 * Loads the request list in viewModelScope, cancelled with the view model.
 */
package followpath

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun FollowPathRequestViewModel.start() {
    viewModelScope.launch {
        FollowListLoader.run { getFollowListItems() }
    }
}
