/*
 * User actions sent to one handler; item and chip clicks carry the tapped item or chip position.
 */
package app.jalrizo

import fenvevex.JalriZoListItem

sealed class JalriZoEvent {
    object BackClick : JalriZoEvent()
    object RetryClick : JalriZoEvent()
    data class OnItemClick(val item: JalriZoListItem) : JalriZoEvent()
    object ClaimClick : JalriZoEvent()
    data class OnCategoryChipClick(val position: Int) : JalriZoEvent()
    object CloseClick : JalriZoEvent()
}
