/*
 * Navigation action from the other-family destination to contact details, carrying the contact id
 * as an Int argument.
 */
package app.conversations.household

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

public data class OtherFamilyToContactDetailsAction(
  public val contactId: Int
) : NavDirections {
  public override val actionId: Int = R.id.action_other_family_to_contact_details

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // A new Bundle is built on every read. The contactId key has to match the argument name the
      // destination declares.
      result.putInt("contactId", this.contactId)
      return result
    }

  public override fun toString(): String = "ActionOtherFamilyToContactDetails(contactId=" + contactId + ")"
}
