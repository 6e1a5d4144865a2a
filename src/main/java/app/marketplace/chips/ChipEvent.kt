/*
 * Closed set of singleton events; ChipAdapter reports previous and new chip types with them.
 */
package app.marketplace.chips

sealed class ChipEvent {

    object ChipEventSelect : ChipEvent()

    object ChipEventDismiss : ChipEvent()

    object ChipEventClose : ChipEvent()

    object ChipEventOpen : ChipEvent()

    object ChipEventReset : ChipEvent()
}
