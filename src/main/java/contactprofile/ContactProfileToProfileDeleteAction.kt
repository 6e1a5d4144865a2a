/*
 * Packages a navigation step from the contact profile screen to the profile delete screen,
 * carrying one ProfileDelete value. The arguments bundle is rebuilt from that value on every read,
 * and equality and hashing follow that value alone, so two actions with equal delete types count
 * as the same.
 */
package contactprofile

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.navigation.ProfileDelete
import androidx.navigation.NavDirections
import java.io.Serializable

public class ContactProfileToProfileDeleteAction(profileDeleteType: ProfileDelete) : NavDirections {
   public val profileDeleteType: ProfileDelete
   public override val actionId: Int
   public override val arguments: Bundle
      get() {
         val bundle: Bundle = Bundle();
         // This check runs at runtime on the ProfileDelete class: a Parcelable type goes in with
         // putParcelable, otherwise a Serializable one goes in with putSerializable, and any other
         // type makes every read of arguments throw.
         if (Parcelable::class.java.isAssignableFrom(ProfileDelete::class.java)) {
            bundle.putParcelable("profileDeleteType", this.profileDeleteType as Parcelable);
         } else {
            if (!Serializable::class.java.isAssignableFrom(ProfileDelete::class.java)) {
               throw UnsupportedOperationException(ProfileDelete::class.java.name + " must implement Parcelable or Serializable or must be an Enum.");
            }

            bundle.putSerializable("profileDeleteType", this.profileDeleteType as Serializable);
         }

         return bundle;
      }


   init {
      this.profileDeleteType = profileDeleteType;
      this.actionId = R.id.action_contactProfileFragment_to_profileDeleteFragment;
   }

   public override operator fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is ContactProfileToProfileDeleteAction) {
         return false;
      } else if (this.profileDeleteType != other.profileDeleteType) {
         return false;
      } else {
         return true;
      }
   }

   public override fun hashCode(): Int {
      // Matches equals, which compares only profileDeleteType; actionId is the same for every
      // instance and so is left out.
      return this.profileDeleteType.hashCode();
   }

   public override fun toString(): String {
      val builder: StringBuilder = StringBuilder();
      builder.append("ActionContactProfileFragmentToProfileDeleteFragment(profileDeleteType=");
      builder.append(this.profileDeleteType);
      builder.append(")");
      return builder.toString();
   }
}
