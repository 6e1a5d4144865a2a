/*
 * Receives accessory resources from a flow and turns each one into the view model's list state. A
 * success carries the accessory list, and any other resource becomes an Error holding the message
 * from AppUtils.
 */
package dratetia

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Accessories
import kotlinx.coroutines.flow.FlowCollector

internal class AccessoriesCollector(val viewModel: DrateTiaViewModel) :
        FlowCollector<Resource<Accessories>> {
    override suspend fun emit(value: Resource<Accessories>) {
        viewModel.accessoriesState.value = if (value is Resource.Success) {
            AccessoryListState.Success(value.value.accessories)
        } else {
            AccessoryListState.Error(AppUtils.getErrorMessage(value))
        }
    }

}
