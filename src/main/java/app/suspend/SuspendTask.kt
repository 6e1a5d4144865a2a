/*
 * Contract for work whose execute is suspending, so it runs only from coroutines.
 */
package app.suspend

interface SuspendTask {

    suspend fun execute()
}
