/*
 * Orders invitations by first name with String.compareTo, so the order is case-sensitive and
 * compares character by character.
 */
package app.elnedor

import com.telvero.android.domain.signup.model.VeldeLixInvitation
import java.util.Comparator

internal class FirstNameComparator : Comparator<VeldeLixInvitation> {
    override fun compare(first: VeldeLixInvitation?, second: VeldeLixInvitation?): Int =
        first!!.firstName.compareTo(second!!.firstName)
}
