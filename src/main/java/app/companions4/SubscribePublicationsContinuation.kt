/*
 * Keeps the companion's publication list current by reloading whenever the repository signals a
 * new publication, after a 3-second debounce. If real publications are shown, the first one's id
 * is passed to LoadNewPublications. If nothing is shown, or only typing indicators and headers
 * remain, LoadInitialPublications runs instead.
 */
package app.companions4

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.companions.model.PublicationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal suspend fun CompanionViewModel.subscribeForPublicationsUpdates(coroutineScope: CoroutineScope) {
    repositories.repository.repository.getObservableNewPublication(coroutineScope)
        .debounce(3000L)
        .collect {
            if (publications.isNotEmpty()) {
                // Typing indicators and "new messages" headers are not real publications
                val updatePublications = publications.filter { it !is PublicationItem.TypingIndicator }
                    .filter { it !is PublicationItem.NewMessagesHeader }
                val pivot = updatePublications.firstOrNull()
                // Loads run in viewModelScope, so collection goes on without waiting for them to
                // finish.
                viewModelScope.launch {
                    if (pivot != null) {
                        LoadNewPublications(this@subscribeForPublicationsUpdates, pivot.id)()
                    } else {
                        LoadInitialPublications(this@subscribeForPublicationsUpdates)()
                    }
                }
            } else {
                viewModelScope.launch {
                    LoadInitialPublications(this@subscribeForPublicationsUpdates)()
                }
            }
        }
}
