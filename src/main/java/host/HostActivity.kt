package host

import androidx.fragment.app.FragmentManager
import app.camera.listeners.InAppMessagingActivity

/**
 * An activity that hosts dialogs shown on top of its screens.
 */
abstract class HostActivity : InAppMessagingActivity() {

    /** The manager the hosted dialogs are added to. */
    val dialogFragmentManager: FragmentManager get() = supportFragmentManager
}
