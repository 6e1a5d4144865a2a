/*
 * Shows the play button and hides the pause button in the service's player binding when invoked as
 * a no-argument callback.
 */
package daltario

import android.view.View
import com.telvero.android.podcast.service.DaltaRioService
import kotlin.jvm.internal.Lambda

class PlayButtonShower(private val service: DaltaRioService) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        with(service.binding) {
            playerPlayButton.visibility = View.VISIBLE
            playerPauseButton.visibility = View.GONE
        }
    }
}
