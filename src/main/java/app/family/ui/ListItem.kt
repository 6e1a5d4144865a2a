/*
 * A sealed hierarchy of family-list rows in which every row exposes an integer id, while nullable
 * fields mark data that may be absent.
 */
package app.family.ui

sealed class ListItem {
    abstract val id: Int

    /**
     * Heading defaults its id to 2 and its magic code to null, so Heading() needs no arguments.
     */
    data class Heading(override val id: Int = 2, val magicCode: String? = null) : ListItem()

    data class Invitation(
        override val id: Int,
        val firstName: String?
    ) : ListItem()

    data class Action(
        override val id: Int,
        val type: Int
    ) : ListItem()

    data class Contact(
        override val id: Int,
        val imageUrl: String?,
        val firstName: String,
        val lastName: String,
        val nickname: String?,
        val type: Int,
        val chevronDisabled: Boolean,
        val isKidAccount: Boolean
    ) : ListItem()
}
