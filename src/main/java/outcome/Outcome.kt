/*
 * A result is either a success with an optional ItemRequest, an ErrorMessage error, or an
 * Int-valued local error.
 */
package outcome

import app.ui.model.ErrorMessage
import com.telvero.android.domain.common.model.ItemRequest

sealed class Outcome {
    data class Success(val itemRequest: ItemRequest?) : Outcome()
    data class Error(val message: ErrorMessage) : Outcome()
    data class LocalError(val message: Int) : Outcome()
}
