/*
 * Produces the rows of a contact profile screen from a Contact plus an optional name, avatar URL
 * and photo path. build always yields an info header, a spacer keyed by the contact id and a type
 * 5 item labelled with avatarUrl. A type 4 item is appended only when photoPath is set. photoPath
 * and avatarUrl are mutable and read on each build call, so they must be assigned before build to
 * take effect.
 */
package contactprofile

import com.telvero.android.domain.messaging.model.Contact
import contactprofile.ContactProfileItem.ProfileInfoItem
import contactprofile.ContactProfileItem.SpacerItem
import contactprofile.ContactProfileItem.TypedProfileItem
import java.util.Locale

internal class InitialsAvatarBuilder(
    private val targetContact: Contact,
    var dummyName: String?,
) : ContactProfileBuilder {
    var photoPath: String? = null
    var avatarUrl: String? = null

    override fun setEnabled(enabled: Boolean): ContactProfileBuilder {
        return this
    }

    override fun setName(name: String?): ContactProfileBuilder {
        return this
    }

    override fun build(): ArrayList<ContactProfileItem> {
        return arrayListOf<ContactProfileItem>().apply {
            // Takes the first character of each name and uppercases it with Locale.US; "ada" and
            // "lovelace" give "AL", an empty name adds nothing, and two empty names give "".
            val initials =
                "${targetContact.firstName.firstOrNull() ?: ""}${targetContact.lastName.firstOrNull() ?: ""}".uppercase(
                    Locale.US
                )

            // The names are joined with one space, so an empty last name leaves a trailing space.
            val fullName =
                "${targetContact.firstName} ${targetContact.lastName}"

            add(
                ProfileInfoItem(
                    dummyName = dummyName,
                    placeholder = initials,
                    hasImage = false,
                    inProgress = false,
                    title = fullName,
                    url = avatarUrl,
                )
            )

            add(SpacerItem(targetContact.id))

            // Its label is avatarUrl, which stays null when no URL was assigned.
            add(
                TypedProfileItem(
                    type = 5,
                    isEnabled = true,
                    label = avatarUrl,
                    targetName = targetContact.firstName,
                )
            )

            // The photo item is only shown once a photo path has been set
            photoPath?.let { path ->
                add(
                    TypedProfileItem(
                        type = 4,
                        isEnabled = false,
                        label = path,
                        targetName = targetContact.firstName,
                        true,
                        true,
                        true
                    )
                )
            }
        }
    }
}
