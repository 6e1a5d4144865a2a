/*
 * Assembles the ordered list of profile items for a child account, with a guardian account also
 * passed in. The constructor fixes both accounts. setName, setEnabled and the public properties
 * statusText, year, month, day and birthdayText are read only when build runs, so they must be set
 * before it. build derives initials from the child's names and adds a header, several child rows
 * keyed by type codes, an optional status row, five permission toggles, an optional merge row and
 * a closing account row. The type-6 row's birthday text is formatted from month, day and year
 * through the standard Month enum.
 */
package contactprofile

import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.signup.model.ChildAccount
import java.util.Locale
import org.threeten.bp.DateTimeException
import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle

internal class ChildProfileItemsBuilder(private val guardianAccount: Account, private val childAccount: ChildAccount, name: String?) : ContactProfileBuilder {
  private var username: String? = name
  private var enablePresenceIndicators: Boolean = false
  /**
   * Only when this is non-null does build add the type-4 status row, which is editable and allows
   * blocking.
   */
  var statusText: String? = null
  var year: Int? = null
  var month: Int? = null
  var day: Int? = null
  /**
   * Passed unchanged as the type-5 row's status text; unlike the type-6 text, it is not derived
   * from year, month and day.
   */
  var birthdayText: String? = null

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
    val firstNameInitial = childAccount.firstName.firstOrNull() ?: ""
    val lastNameInitial = childAccount.lastName.firstOrNull() ?: ""
    // firstOrNull turns an empty name into an empty contribution instead of throwing, so "anna"
    // and "" give "A". Locale.US keeps the uppercasing independent of the device locale.
    val initialsText = "$firstNameInitial$lastNameInitial".uppercase(Locale.US)

    contactProfileItems.add(ContactProfileItem.ProfileInfoItem(username, initialsText, enablePresenceIndicators))
    contactProfileItems.add(
      ContactProfileItem.ChildProfileItem(
        firstName = childAccount.firstName,
        lastName = childAccount.lastName,
        childDay = childAccount.birthDay,
        childMonth = childAccount.birthMonth,
        year = childAccount.birthYear,
        type = 1,
        showLabel = true,
        statusText = "${childAccount.firstName} ${childAccount.lastName}"))

    // This is the only row that carries the guardian's first name, and it is built with
    // showDivider set to false.
    contactProfileItems.add(
      ContactProfileItem.ChildProfileItem(
        firstName = childAccount.firstName,
        lastName = childAccount.lastName,
        childDay = childAccount.birthDay,
        childMonth = childAccount.birthMonth,
        year = childAccount.birthYear,
        guestGuardianName = guardianAccount.firstName,
        type = 5,
        showLabel = true,
        statusText = birthdayText,
        showDivider = false))

    var monthName: String? = null

    // Month.of accepts only 1..12. Any other value throws DateTimeException, which is swallowed,
    // so monthName stays null and the birthday text below becomes null.
    month?.let {
      try {
        monthName = Month.of(it).getDisplayName(TextStyle.FULL_STANDALONE, Locale.US)
      } catch (ignored: DateTimeException) {
      }
    }

    // Both a month name and a year are required. A missing or zero day is left out, so month 3,
    // year 2015 and day 0 give "March, 2015", while day 7 gives "March 7, 2015".
    val birthdayTextBuilder = when {
      monthName == null || year == null -> null
      day == null || day == 0 -> "$monthName, $year"
      else -> "$monthName $day, $year"
    }

    contactProfileItems.add(
      ContactProfileItem.ChildProfileItem(
        firstName = childAccount.firstName,
        lastName = childAccount.lastName,
        childDay = childAccount.birthDay,
        childMonth = childAccount.birthMonth,
        year = childAccount.birthYear,
        type = 6,
        showLabel = true,
        statusText = birthdayTextBuilder))

    contactProfileItems.add(
      ContactProfileItem.ChildProfileItem(
        firstName = childAccount.firstName,
        lastName = childAccount.lastName,
        childDay = childAccount.birthDay,
        childMonth = childAccount.birthMonth,
        year = childAccount.birthYear,
        type = 3,
        showLabel = true,
        statusText = null))

    if (statusText != null) {
      contactProfileItems.add(
        ContactProfileItem.ChildProfileItem(
          firstName = childAccount.firstName,
          lastName = childAccount.lastName,
          childDay = childAccount.birthDay,
          childMonth = childAccount.birthMonth,
          year = childAccount.birthYear,
          type = 4,
          showLabel = false,
          statusText = statusText,
          showDivider = true,
          editable = true,
          canBlockContact = true
        )
      )
    }

    // The invitation, video-call and follow-path flags are passed through directly, while the
    // presence and typing flags further down are nullable and fall back to false.
    contactProfileItems.add(
      ContactProfileItem.ChildActionItem(
        ContactProfileItem.ChildActionType.SEND_INVITATION,
        childAccount.firstName,
        childAccount.canKidSendInvitation
      ))

    contactProfileItems.add(
      ContactProfileItem.ChildActionItem(
        ContactProfileItem.ChildActionType.MAKE_VIDEO_CALL,
        childAccount.firstName,
        childAccount.canKidMakeVideoCall))

    contactProfileItems.add(
      ContactProfileItem.ChildActionItem(
        ContactProfileItem.ChildActionType.FOLLOW_PATH,
        childAccount.firstName,
        childAccount.canKidFollowPath))

    contactProfileItems.add(
      ContactProfileItem.ChildActionItem(
        ContactProfileItem.ChildActionType.PRESENCE_INDICATOR,
        childAccount.firstName,
        childAccount.showPresence ?: false))

    contactProfileItems.add(
      ContactProfileItem.ChildActionItem(
        ContactProfileItem.ChildActionType.TYPING_INDICATOR, childAccount.firstName,
        childAccount.showTyping ?: false))

    // A child whose conversion timestamp is null or empty gets the extra merge row, placed just
    // before the account row.
    if (childAccount.convertedAt.isNullOrEmpty()) {
      contactProfileItems.add(ContactProfileItem.MergeDummyItem(childAccount.firstName))
    }

    // Added unconditionally and last, so the account row ends the list in every case.
    contactProfileItems.add(ContactProfileItem.ChildAccountItem(childAccount.firstName))
    return contactProfileItems
  }
}
