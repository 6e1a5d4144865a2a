package app.init

import androidx.emoji2.text.i_2
import app.coroutines.KoinContext
import app.util3.NamedScope

class EmojiInitializer() {
    /**
     * Runs on every construction, and nothing is stored on the instance.
     */
    init {
        // Builds the application-wide coroutine scope; the scope itself is not kept
        i_2.i(KoinContext.newContext() + NamedScope("application_scope"))
    }
}
