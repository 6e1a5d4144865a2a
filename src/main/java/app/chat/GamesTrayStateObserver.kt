/*
 * On each banner state, finds the empty-tray container inside the games tray of the given
 * GamesView and has the fragment render the state into it, with a new MarketplaceLauncher for that
 * fragment each time.
 */
package app.chat

import androidx.constraintlayout.widget.ConstraintLayout
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.games.GamesView

internal class GamesTrayStateObserver(
    private val fragment: ChatFragment,
    private val view: GamesView,
) : (BannerState) -> Unit
{
    override fun invoke(state: BannerState) {
        view.findViewById<ConstraintLayout>(R.id.games_tray)
            .findViewById<ConstraintLayout>(R.id.container_empty_tray)
            .run {
                fragment.renderTrayState(
                    state = state,
                    tray = this,
                    launcher = MarketplaceLauncher(fragment),
                )
            }
    }
}
