// Stand-in for Google Play services' TaskExecutors and the executor form of
// Task.addOnCompleteListener (com.google.android.gms.tasks), which no reachable registry serves.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Executors for task listeners.
 */
object TaskExecutors {
    /** Runs listeners on the main thread. */
    @JvmField
    val MAIN_THREAD: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

/**
 * Calls [listener] through [executor] once the task completes.
 */
fun <T> Task<T>.addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>): Task<T> =
    addOnCompleteListener(OnCompleteListener { task -> executor.execute { listener.onComplete(task) } })
