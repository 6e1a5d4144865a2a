// Stand-in for Google Play services' Task API (com.google.android.gms.tasks), which no reachable
// registry serves. It keeps the library's package and names, with only the members the app calls:
// a task that is already complete, successful with a result or failed with an exception.
package com.google.android.gms.tasks

/**
 * A finished asynchronous result; listeners added to it are called at once.
 */
abstract class Task<TResult> {

    abstract val isSuccessful: Boolean

    abstract val result: TResult?

    abstract val exception: Exception?

    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>

    companion object {

        /** A task that succeeded with the given result. */
        fun <T> forResult(result: T): Task<T> = CompletedTask(result, null)

        /** A task that failed with the given exception. */
        fun <T> forException(exception: Exception): Task<T> = CompletedTask(null, exception)
    }

    private class CompletedTask<T>(
        override val result: T?,
        override val exception: Exception?
    ) : Task<T>() {

        override val isSuccessful: Boolean get() = exception == null

        override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
            listener.onComplete(this)
            return this
        }
    }
}

/**
 * Called once a task completes, whether it succeeded or failed.
 */
fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
