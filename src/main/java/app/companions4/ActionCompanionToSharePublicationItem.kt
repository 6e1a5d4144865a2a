/*
 * Navigation directions from the companion screen to the share-publication screen, carrying the
 * item to share plus the companion's id, name and isDummy flag. The Bundle keys written here are
 * the ones SharePublicationFragmentArgs.fromBundle reads back, so renaming a key on one side alone
 * makes the receiving screen throw a missing-argument error.
 */
package app.companions4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.conversations.companions.SharePublicationItemArgs
import java.io.Serializable

data class ActionCompanionToSharePublicationItem(
	val sharePublicationItemArgs: SharePublicationItemArgs, val companionId: String,
	val companionName: String, val isDummy: Boolean
) : NavDirections {
	override val arguments: Bundle get() {
        val result = Bundle()
		if (Parcelable::class.java.isAssignableFrom(SharePublicationItemArgs::class.java)) {
			result.putParcelable("sharePublicationItemArgs", this.sharePublicationItemArgs as
					Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(SharePublicationItemArgs::class.java)) {
			result.putSerializable("sharePublicationItemArgs", this.sharePublicationItemArgs as
					Serializable)
		} else {
			throw UnsupportedOperationException(SharePublicationItemArgs::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		// The strings and the flag are stored directly under their own names, and each must be
		// present for fromBundle to succeed.
		result.putString("companionId", this.companionId)
		result.putString("companionName", this.companionName)
		result.putBoolean("isDummy", this.isDummy)
		return result
	}

	override val actionId: Int get() {
		return R.id.action_companion_to_sharePublicationItem
	}
}
