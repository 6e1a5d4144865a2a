/*
 * Navigation action from the contact profile screen to the merge screen, passing childId as an Int
 * under the key "childId"; if childId is omitted it defaults to 0, and that 0 is still written
 * into the Bundle.
 */
package contactprofile

import android.os.Bundle
import com.telvero.android.R
import androidx.navigation.NavDirections

internal data class ActionContactProfileFragmentToMergeDummyFragment(
    val childId: Int = 0
) : NavDirections {
  public override val actionId: Int = R.id.action_contactProfileFragment_to_mergeDummyFragment

  public override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      result.putInt("childId", this.childId)
      return result
    }
}
