/*
 * Packages a navigation step from the contact profile screen to the QR code screen, carrying the
 * magic code, an optional first name and a household flag.
 */
package contactprofile

import android.os.Bundle
import com.telvero.android.R
import androidx.navigation.NavDirections

public class ContactProfileToQrCodeAction(magicCode: String, firstName: String?) : NavDirections {
   public val magicCode: String
   /**
    * Set to false in init and never taken as a parameter, so every instance carries false here.
    */
   public val isHouseHoldCode: Boolean
   public val firstName: String?
   public override val actionId: Int
   public override val arguments: Bundle
      get() {
         val bundle: Bundle = Bundle();
         bundle.putBoolean("isHouseHoldCode", this.isHouseHoldCode);
         bundle.putString("magicCode", this.magicCode);
         // A null firstName is stored as a null string under its key.
         bundle.putString("firstName", this.firstName);
         return bundle;
      }


   init {
      this.magicCode = magicCode;
      this.isHouseHoldCode = false;
      this.firstName = firstName;
      this.actionId = R.id.action_contactProfileFragment_to_QRCodeFragment;
   }

   public override fun toString(): String {
      val builder: StringBuilder = StringBuilder();
      builder.append("ActionContactProfileFragmentToQRCodeFragment(magicCode=");
      builder.append(this.magicCode);
      builder.append(", isHouseHoldCode=");
      builder.append(this.isHouseHoldCode);
      builder.append(", firstName=");
      builder.append(this.firstName);
      builder.append(")");
      return builder.toString();
   }

   public override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is ContactProfileToQrCodeAction) {
         return false;
      } else if (this.magicCode != other.magicCode) {
         return false;
      } else if (this.isHouseHoldCode != other.isHouseHoldCode) {
         return false;
      } else {
         return this.firstName == other.firstName;
      }
   }

   public override fun hashCode(): Int {
      val magicCodeHash: Int = this.magicCode.hashCode();
      val houseHoldBit: Int = if (this.isHouseHoldCode) 1 else 0;
      // Folds the three fields with multiplier 31, using 0 for false and for a null name, in Int
      // arithmetic that wraps on overflow; with firstName null the result is magicCodeHash times
      // 961, since isHouseHoldCode is always false.
      return (magicCodeHash * 31 + houseHoldBit) * 31 + (this.firstName?.hashCode() ?: 0);
   }
}
