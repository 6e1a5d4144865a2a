package app.camera.listeners

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.ActivityUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay
import com.telvero.android.R

/**
 * An activity that registers a display component for in-app messages.
 */
@SuppressLint("Registered")
abstract class InAppMessagingActivity : AppCompatActivity() {

    /**
     * Resolved when the activity is constructed, so the default FirebaseApp must already be
     * initialized or getInstance throws.
     */
    val inAppDisplay =
        FirebaseApp.getInstance().get(FirebaseInAppMessagingDisplay::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set activity orientation based on whether we're using a phone or not.
        // Doing before any Views are inflated.
        requestedOrientation = if (resources.getBoolean(R.bool.isPhone))
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    public override fun onResume() {
        // Registered again on every resume, so in-app messages are shown by whichever subclass is
        // in the foreground.
        super.onResume()

        // Route in-app messages to the display component.
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent { inAppMessage, callbacks ->
            inAppDisplay.displayMessage(inAppMessage, callbacks)
        }
    }

    /**
     * Clear the activity reference before pausing
     */
    override fun onPause() {
        ActivityUtils.clearActivity(this)
        super.onPause()
    }

    companion object {

        const val DEFAULT_REQUEST_CODE = 0
    }
}
