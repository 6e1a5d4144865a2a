/*
 * Load states: loading, completed, or failed with a callback that returns a Job.
 */
package app.ui

import kotlinx.coroutines.Job

sealed class LoadResult {
    object Loading: LoadResult()
    object Completed : LoadResult()
    data class Failed(val tryAgainHandler: () -> Job) : LoadResult()
}
