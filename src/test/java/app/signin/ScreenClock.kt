package app.signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper with its clock moving 20 ms a turn until [done] holds: the accounts
 * screens wait with delay (the code and link steps, the profile's loader), which a looper that
 * only idles never reaches.
 */
fun awaitScreen(what: String, done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("$what did not happen")
}

/** The intent [activity] started for a result with [action], once it has (others are passed over). */
fun awaitStartedForResult(activity: Activity, action: String): Intent {
    val shadow = shadowOf(activity)
    var next: Intent? = null
    awaitScreen(action) { next = generateSequence { shadow.nextStartedActivityForResult?.intent }.firstOrNull { it.action == action }; next != null }
    return next!!
}
