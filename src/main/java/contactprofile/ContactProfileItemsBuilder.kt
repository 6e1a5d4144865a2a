/*
 * Builds the profile item list for a regular account. The list holds a header with uppercase
 * initials, a name row, an email row, a type-3 row, an optional editable status row, presence and
 * typing toggles, and a delete row at the end. Name, toggle state and statusText are read only
 * when build runs, so they must be set before it.
 */
package contactprofile

import com.telvero.android.domain.auth.repository.model.Account
import java.util.Locale

internal class ContactProfileItemsBuilder(private val account: Account, name: String?) : ContactProfileBuilder {

  private var username: String? = name
  private var enablePresenceIndicators: Boolean = false
  /**
   * When set before build, this adds an editable type-4 row with a divider; unlike the child
   * builder, no blocking option is passed.
   */
  var statusText: String? = null

  override fun setName(name: String?): ContactProfileBuilder {
    username = name
    return this
  }

  override fun setEnabled(enablePresenceIndicators: Boolean): ContactProfileBuilder {
    this.enablePresenceIndicators = enablePresenceIndicators
    return this
  }

  override fun build(): List<ContactProfileItem> {
    val contactProfileItems = ArrayList<ContactProfileItem>()
    val firstNameInitial = account.firstName.firstOrNull() ?: ""
    val lastNameInitial = account.lastName.firstOrNull() ?: ""
    val initialsText = "$firstNameInitial$lastNameInitial".uppercase(Locale.US)

    contactProfileItems.add(ContactProfileItem.ProfileInfoItem(username, initialsText, enablePresenceIndicators))
    contactProfileItems.add(ContactProfileItem.ChildNameItem(account.firstName, account.lastName, "${account.firstName} ${account.lastName}"))
    // A null email becomes an empty string, so the email row is always added.
    contactProfileItems.add(ContactProfileItem.TypedProfileItem(2, true, account.email ?: ""))
    contactProfileItems.add(ContactProfileItem.TypedProfileItem(3, true, null))

    if (statusText != null) {
      contactProfileItems.add(ContactProfileItem.TypedProfileItem(4, false, statusText, showDivider = true, isEditable = true))
    }

    // Both toggles get an empty string in place of a first name, and a null flag counts as false.
    contactProfileItems.add(ContactProfileItem.ChildActionItem(ContactProfileItem.ChildActionType.PRESENCE_INDICATOR, "", account.showPresence ?: false))
    contactProfileItems.add(ContactProfileItem.ChildActionItem(ContactProfileItem.ChildActionType.TYPING_INDICATOR, "", account.showTyping ?: false))
    contactProfileItems.add(ContactProfileItem.DeleteAccountItem())

    return contactProfileItems
  }
}
