/*
 * Represents a shop that is loading, ready or failed. ShopReady holds an Int balance, a flag for
 * whether zoonies can be requested and an optional ItemRequest, while ShopError wraps an
 * ErrorMessage.
 */
package app.household2

import app.ui.model.ErrorMessage
import com.telvero.android.domain.common.model.ItemRequest

sealed class ShopState
{
    object ShopLoading : ShopState()
    // itemRequest may be null, and then toString prints it as null.
    data class ShopReady(val balance: Int, val canRequestZoonies:Boolean, val itemRequest: ItemRequest?) : ShopState()
    {
        override fun toString() : String
        {
            return "Ready(balance=$balance, canRequestZoonies=$canRequestZoonies, itemRequest=$itemRequest)"
        }
    }

    data class ShopError(val errorMessage: ErrorMessage) : ShopState()
    {
        override fun toString() : String
        {
            return "Error(errorMessage=$errorMessage)"
        }
    }
}
