/*
 * Clears the PIN Next button's loading state, then starts the permissions-open activity restricted
 * to this app's package, expecting a result under request code 100.
 */
package app.dravetro

import android.content.Intent
import com.telvero.android.signup.parent.RepeatPinFragment

internal class PermissionsRequestAction(private val fragment: RepeatPinFragment) : () -> Unit {

  override fun invoke() {
    fragment.binding.pinBtnNext.setLoading(false)
    fragment.requireActivity()
      .startActivityForResult(
        Intent("com.telvero.android.permissions.open")
          .setPackage(
            fragment.requireContext()
              .getPackageName()
          ), 100
      )
  }
}
