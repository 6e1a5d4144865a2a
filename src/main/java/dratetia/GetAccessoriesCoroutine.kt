package dratetia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun DrateTiaViewModel.getAccessories() {
    viewModelScope.launch {
        // flowOn only moves the upstream flow to the default dispatcher. Collection stays on
        // viewModelScope, so the collector's LiveData write runs on the main thread.
        getAccessoriesUseCase.service.getAccessoriesFlow().flowOn(
            contactRepository.defaultDispatcher
        ).collect(AccessoriesCollector(this@getAccessories))
    }
}
