package app.init

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class EmojiInitializer() {
    /**
     * Runs on every construction, and nothing is stored on the instance.
     */
    init {
        // Builds the application-wide coroutine scope; the scope itself is not kept
        CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("application_scope"))
    }
}
