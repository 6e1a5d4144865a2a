package com.telvero.android.conversations.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the nickname screen edits: a grown-up contact's own nickname, or the nickname of one of a
 * contact's kids (connectionId). contactName is the contact the details screen shows, name the
 * person whose nickname changes.
 */
sealed class UpdateContactDetailsArg : Parcelable {
    abstract val contactId: Int
    abstract val contactName: String
    abstract val name: String
    abstract val nickname: String?

    @Parcelize
    data class AdultContactDetails(
        override val contactId: Int,
        override val contactName: String,
        override val name: String,
        override val nickname: String?
    ) : UpdateContactDetailsArg()

    @Parcelize
    data class ChildContactDetails(
        val connectionId: Int,
        override val contactName: String,
        override val name: String,
        override val nickname: String?,
        override val contactId: Int
    ) : UpdateContactDetailsArg()
}
