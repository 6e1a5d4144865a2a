/*
 * Models the rows of a share-target list: two header variants that carry an optional
 * shared-content URL, and contact variants for conversations with one, two, or three-or-more
 * users. Every variant exposes conversationId, usersName and isSelected through the sealed base,
 * so list code can read them without knowing the subtype. Selection changes go through toggleUser,
 * which returns a new instance.
 */
package com.telvero.android.domain.games.ppi.model

sealed class ShareContact(
    open val conversationId: Int,
    open val usersName: String,
    open val isSelected: Boolean
) {

    /**
     * Headers can be built with no arguments, which gives conversationId 0, an empty name and no
     * selection.
     */
    data class DoodleHeader(
        val sharedContentUrl: String? = null,
        override val conversationId: Int = 0,
        override val usersName: String = "",
        override val isSelected: Boolean = false
    ) : ShareContact(conversationId, usersName, isSelected)

    data class FactHeader(
        val sharedContentUrl: String? = null,
        override val conversationId: Int = 0,
        override val usersName: String = "",
        override val isSelected: Boolean = false
    ) : ShareContact(conversationId, usersName, isSelected)

    data class OneUserContact(
        override val conversationId: Int,
        override val usersName: String,
        val userImage: String?,
        val initial: String,
        override val isSelected: Boolean = false

    ) : ShareContact(conversationId, usersName, isSelected)

    data class TwoUserContacts(
        override val conversationId: Int,
        override val usersName: String,
        val usersImage: List<String>,
        val initials: List<String>,
        override val isSelected: Boolean = false
    ) : ShareContact(conversationId, usersName, isSelected)


    data class ThreeOrMoreUserContacts(
        override val conversationId: Int,
        override val usersName: String,
        val moreCounts: Int,
        val usersImage: List<String>,
        val initials: List<String>,
        override val isSelected: Boolean = false
    ) : ShareContact(conversationId, usersName, isSelected)

    /**
     * For the three contact variants, this flips isSelected with the data class copy, leaving the
     * other fields as they are. Both header variants fall to else and come back unchanged, so a
     * toggle never changes a header's selection.
     */
    fun toggleUser(): ShareContact{
        /**
         * Each branch smart-casts this, so each copy call builds its own subtype.
         */
        return when(this){
            is OneUserContact -> copy(isSelected = !isSelected)
            is ThreeOrMoreUserContacts -> copy(isSelected = !isSelected)
            is TwoUserContacts -> copy(isSelected = !isSelected)
            else -> this
        }
    }

}
