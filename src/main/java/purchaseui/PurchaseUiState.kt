package purchaseui

import app.ui.helpers.PurchasableCurrencyItem
import app.ui.model.ErrorMessage

/**
 * State of the buy-coins screen.
 */
sealed class PurchaseUiState {
    /** The coin packages are loading, or a purchase is running. */
    object Loading : PurchaseUiState()

    /** The coin packages to choose from. */
    data class Items(val items: List<PurchasableCurrencyItem>) : PurchaseUiState()

    /** A failure; [getMessage] is the server's own text, if any. */
    data class Error(val errorMessage: ErrorMessage, val getMessage: String?) : PurchaseUiState()

    /** The coins were bought: go on to the confirmation. */
    object Navigate : PurchaseUiState()

    /** The purchase was cancelled: nothing to show. */
    object Other : PurchaseUiState()
}
