/*
 * Supplies fade-in and fade-out as enter and exit animations, in the form navOptions' anim block
 * accepts.
 */
package navargs

import androidx.navigation.AnimBuilder

object FadeAnimSetup : Function1<AnimBuilder, Unit> {
    override fun invoke(animBuilder: AnimBuilder) {
        animBuilder.enter = android.R.animator.fade_in
        animBuilder.exit = android.R.animator.fade_out
    }
}
