/*
 * Navigation directions for the action_unlock_other_to_dummy_home destination. They always carry
 * fromUnlock = true in a Bundle that is built fresh on each read of arguments. Equality and
 * hashCode look only at that flag, so any two instances compare equal.
 */
package conversations.dummy

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

class ActionUnlockOtherToDummyHome() : NavDirections {
  val fromUnlock: Boolean = true

  override val actionId: Int = R.id.action_unlock_other_to_dummy_home

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putBoolean("fromUnlock", this.fromUnlock)
      return result
    }

  override fun toString(): String = "ActionUnlockOtherToDummyHome(fromUnlock=${fromUnlock})"

  override fun hashCode(): Int {
    // With fromUnlock fixed at true, this always returns 1.
    return if (fromUnlock) 1 else 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false
    other as ActionUnlockOtherToDummyHome
    if (fromUnlock != other.fromUnlock) return false
    return true
  }
}
