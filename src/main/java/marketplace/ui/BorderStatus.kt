/*
 * Describes an item's image border: either none, or shown with a color resource.
 */
package marketplace.ui

import androidx.annotation.ColorRes

sealed class BorderStatus {

    object BorderNone : BorderStatus()
    data class Shown(@ColorRes val color: Int) : BorderStatus()
}
