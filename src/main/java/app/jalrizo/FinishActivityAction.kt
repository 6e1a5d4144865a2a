/*
 * Callable that finishes the activity behind the given context, if any.
 */
package app.jalrizo

import android.content.Context
import util.findActivity

class FinishActivityAction(val context: Context): () -> Unit {
    override fun invoke() {
        context.findActivity()?.finish()
    }
}
