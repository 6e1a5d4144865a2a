package app.family.ui

sealed class ContactNavigationEvent {
    data class NavigateToContact(val data: Int) : ContactNavigationEvent()

    /**
     * DismissContact and CloseContact are separate cases, so a when must handle each.
     */
    object DismissContact : ContactNavigationEvent()

    object CloseContact: ContactNavigationEvent()

    /**
     * The other-family list asks its screen to reload.
     */
    object Refresh : ContactNavigationEvent()
}
