/*
 * Collects the accessories flow on viewModelScope. flowOn moves the upstream work to
 * defaultDispatcher, while AccessoriesCollector sets the LiveData value in the collecting scope.
 */
package dratetia

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Accessories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun DrateTiaViewModel.getAccessories() {
    viewModelScope.launch {
        (getAccessoriesUseCase.service.notificationsFlow() as Flow<Resource<Accessories>>).flowOn(
            contactRepository.defaultDispatcher
        ).collect(AccessoriesCollector(this@getAccessories))
    }
}
