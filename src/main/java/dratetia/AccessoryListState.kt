/*
 * Gives the two outcomes of loading accessories: a list, or an error message.
 */
package dratetia

import app.ui.model.ErrorMessage
import com.telvero.android.domain.file.model.Accessory

sealed class AccessoryListState {
    data class Success(val data: List<Accessory>) : AccessoryListState()
    data class Error(val error: ErrorMessage) : AccessoryListState()
}
