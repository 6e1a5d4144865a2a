/*
 * Dialog positive-button callback that opens the DraveTro fragment's permission settings.
 */
package app.dravetro

import com.telvero.android.signup.parent.DraveTroFragment

internal class DraveTroRetryAction(private val fragment: DraveTroFragment) : () -> Unit {
  override fun invoke() {
    fragment.openPermissionSettings()
  }
}
