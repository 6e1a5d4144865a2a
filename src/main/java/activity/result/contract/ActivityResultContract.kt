package activity.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import java.io.Serializable

abstract class ActivityResultContract<I, O> {
    /**
     * Builds the intent to launch for the given input.
     *
     * @param context the activity that launches the intent
     * @param input   the input of this contract
     * @return the intent to launch
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Converts the result of the launched activity to the output of this contract.
     *
     * @param intent     the returned intent, which may be null
     * @param resultCode the returned result code
     * @return the parsed output
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Returns a result that is available without launching anything, or null if there is none.
     *
     * @param context the activity that would launch the intent
     * @param input   the input of this contract
     * @return the immediate result or null
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        // By default there is no immediate result, so callers launch the intent.
        return null
    }

    /**
     * A result of an [ActivityResultContract] that is available right away.
     */
    class SynchronousResult<T>(value: Serializable) {
        /**
         * The cast is unchecked under erasure: a wrong type fails only where value is used as T.
         */
        @Suppress("UNCHECKED_CAST")
        val value: T = value as T
    }
}
