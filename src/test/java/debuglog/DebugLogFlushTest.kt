/*
 * Feeds events into BugFenderDebugLogClient and drains the main looper so it writes them. It then
 * reads what reached Android's log through ShadowLog, using the event name as the tag.
 */
package debuglog

import android.app.Application
import android.os.Looper
import app.videocall2.DispatcherHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Debug log events are written in order on the main thread; while disabled, a flush drops them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugLogFlushTest {

    @Test
    fun queuedEventsAreWrittenOnceThenDroppedWhileDisabled() {
        val client = BugFenderDebugLogClient(RuntimeEnvironment.getApplication(), DispatcherHolder())
        // onEvent only queues the message, and nothing is written until the main looper runs.
        client.onEvent("CAMERA_ENGINE_STATE", "camera state: opened")
        client.onEvent("CAMERA_ENGINE_STATE", "camera state: bound")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("camera state: opened", "camera state: bound"),
            ShadowLog.getLogsForTag("CAMERA_ENGINE_STATE").map { it.msg }
        )
        // A flush leaves pendingLogs empty.
        assertTrue(client.pendingLogs.isEmpty())

        client.enabled = false
        client.onEvent("CAMERA_ENGINE_STATE", "camera state: closed")
        shadowOf(Looper.getMainLooper()).idle()
        // Once the client is disabled, a queued event is dropped at flush: the tag still holds two
        // entries and the queue is empty.
        assertEquals(2, ShadowLog.getLogsForTag("CAMERA_ENGINE_STATE").size)
        assertTrue(client.pendingLogs.isEmpty())
    }
}
