// Stand-in for the analytics SDK's event listener that appsupport.TaggedDelegate implements
// (R8-merged library internals under an invented package; no registry serves it).
package events

import android.os.Bundle

/** Receives each logged analytics event's parameters. */
interface EventBundleListener {
    fun onLogEvent(bundle: Bundle?)
}
