package app.elnedor

/**
 * To whom a group of contact invitations was sent; ContactInvitationsAdapter picks the headline text by
 * ordinal: the whole household, only the current grown-up, or the named grown-ups.
 */
enum class HeadlineType {
    FAMILY,
    MYSELF,
    OTHERS
}
