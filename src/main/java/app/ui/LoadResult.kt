package app.ui

import app.util3.z0_2

sealed class LoadResult {
    object Loading: LoadResult()
    object Completed : LoadResult()
    /**
     * Carries the action to invoke for another attempt after a failure.
     */
    data class Failed(val tryAgainHandler: () -> z0_2) : LoadResult()
}
