/*
 * Describes an item's label: a price, a status string with a text color, or nothing shown.
 */
package marketplace.ui

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

sealed class TextStatus {

    data class ShowPrice(val price: Int) : TextStatus()
    data class ShowStatus(@StringRes val status: Int, @ColorRes val textColor: Int) : TextStatus()
    object TextHidden : TextStatus()
}
