/*
 * Passes each LoadResult it receives to the intro fragment's state view through its binding.
 */
package invitation

import com.telvero.android.conversations.invitation.IntroFragment
import app.ui.LoadResult

class IntroStateObserver(private val fragment: IntroFragment) : Function1<LoadResult, Unit> {

    override fun invoke(state: LoadResult) {
        fragment.binding.stateView.setState(state)
    }

}
