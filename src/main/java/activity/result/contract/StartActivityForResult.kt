package activity.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * An [ActivityResultContract] that doesn't do any type conversion: it takes a raw
 * intent as its input and returns the returned intent together with the result code.
 */
class StartActivityForResult : ActivityResultContract<Intent, androidx.activity.result.ActivityResult>() {
    /**
     * The input intent is returned as is, with no action or extras added.
     */
    override fun createIntent(context: ComponentActivity, intent: Intent): Intent {
        return intent
    }

    /**
     * Intent and result code are passed through unchanged, even when intent is null.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): androidx.activity.result.ActivityResult {
        return androidx.activity.result.ActivityResult(resultCode, intent)
    }
}
