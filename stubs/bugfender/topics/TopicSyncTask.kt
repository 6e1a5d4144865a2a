// Stand-in for the push SDK's topic subscription sync that appsupport.TaggedDelegate drives
// (R8-merged library internals under an invented package; no registry serves it). Only the
// members the app calls; operations are kept in memory.
package topics

import java.util.ArrayDeque

/** Queue of pending topic operations. */
class TopicStore {
    private val operations = ArrayDeque<String>()

    fun add(operation: String) {
        synchronized(operations) { operations.addLast(operation) }
    }

    fun nextOperation(): String? = synchronized(operations) { operations.peekFirst() }
}

/** Syncs queued topic operations; [syncRunning] is true while a sync is scheduled or running. */
class TopicSyncTask(val store: TopicStore = TopicStore()) {
    @Volatile
    var syncRunning = false
        private set

    @Synchronized
    fun scheduleSync(delaySeconds: Long) {
        syncRunning = true
    }
}
