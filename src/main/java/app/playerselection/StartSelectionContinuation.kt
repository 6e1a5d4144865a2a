/*
 * Loads the players for a game on the IO dispatcher and publishes the outcome to the view model's
 * LiveData, clearing loading on every branch.
 */
package app.playerselection

import app.ui.call
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ppi.interactor.PlayerSelectExecute

internal suspend fun PlayerSelectionViewModel.startSelection(gamePath: String) {
    loading.value = true
    // Only the interactor call leaves the caller's context. The .value writes after it need the
    // main thread.
    val result = withContext(Dispatchers.IO) {
        PlayerSelectExecute(repository, gamePath).execute()
    }

    when (result) {
        is Resource.Success -> {
            val playerList = result.value
            // An empty list fires messageEvents and leaves allItems and players unchanged.
            if (playerList.isEmpty()) {
                loading.value = false
                messageEvents.call()
            } else {
                allItems = result.value
                players.value = result.value
                loading.value = false
            }
        }

        else -> {
            // Any non-success Resource is forwarded unchanged through resource.
            loading.value = false
            resource.value = result
        }
    }
}
