package app.anim

import android.view.View

/**
 * Lets [target] grow downwards from its top edge to full height, at the host's short animation
 * time.
 */
fun growDown(host: View, target: View) {
    target.pivotY = 0f
    target.scaleY = 0f
    target.animate()
        .scaleY(1f)
        .setDuration(host.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .start()
}
