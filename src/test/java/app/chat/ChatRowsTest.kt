/*
 * Tests that lay ChatAdapter's rows out in a real RecyclerView under Robolectric and read the
 * TextViews each row shows. Each test builds its items with a small helper, lets rowsOf measure
 * and lay out one screen's worth, and compares texts or visibility row by row.
 */
package app.chat

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telvero.android.R
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.video_call.model.VideoCallMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The chat list's rows as ChatAdapter lays them out: a text still going out shows "Sending…"
 * where the time goes, one that failed shows "Not sent", a sent one its time; a declined Blip
 * the caller made names who declined it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatRowsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The time is "10:0" plus the id, so id 3 gives "10:03"; only single-digit ids produce a
     * valid-looking time.
     */
    private fun text(id: Int, sending: Boolean, failed: Boolean) = ChatItem.Text(
        id = id, rawTime = null, isSending = sending, isFailed = failed, user = null, userImageUrl = null,
        isIncoming = false, time = "10:0$id", text = "hello $id"
    )

    /** Lays the rows out in a list the size of a phone screen and returns each row's view. */
    private fun rowsOf(vararg items: ChatMessage): List<android.view.View> {
        // Media clicks do nothing and publication audio has no handler; these tests only check
        // layout.
        val adapter = ChatAdapter(onMediaClick = {}, onPublicationAudioClick = null)
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        list.adapter = adapter
        // The adapter's first submitted list is applied straight away, so the rows exist before
        // the layout below runs.
        adapter.submitList(items.toList())
        // The sizes are passed directly as measure specs; their mode bits are zero, so they
        // measure as UNSPECIFIED with those sizes.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Only rows the layout created are returned, so items beyond the screen height would be
        // missing.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun pendingTextShowsSendingAndFailedShowsNotSent() {
        val rows = rowsOf(text(1, sending = true, failed = false), text(2, sending = false, failed = true), text(3, sending = false, failed = false))

        val times = rows.map { it.findViewById<TextView>(R.id.chat_item_txt_time).text.toString() }
        // Row 1 is sending, row 2 has failed and row 3 is sent, so only the third shows its own
        // time, "10:03".
        assertEquals(listOf("Sending…", "Not sent", "10:03"), times)
        assertEquals("hello 1", rows[0].findViewById<TextView>(R.id.chat_item_txt_message).text.toString())
    }

    @Test
    fun declinedBlipNamesWhoDeclined() {
        // An outgoing call with a DECLINED status; the row text is built from recipientName.
        val call = ChatItem.VideoCall(
            id = 7, rawTime = null, user = null, userImageUrl = null, isIncoming = false, time = "09:30",
            metadata = VideoCallMessage(VideoCallMessage.Status.DECLINED, VideoCallMessage.Type.LIMITED, 0, null),
            recipientName = "Ana"
        )

        val row = rowsOf(call).single()

        assertEquals("Ana declined your blip", row.findViewById<TextView>(R.id.chat_item_txt_video_call_text).text.toString())
        assertEquals("09:30", row.findViewById<TextView>(R.id.time_stamp).text.toString())
    }

    @Test
    fun publicationNotSharedFromAnotherChatShowsNoSharedFromLabel() {
        // The second row's null metadata must leave its label hidden, while the first row's JSON
        // supplies the origin name "Zoo".
        fun publication(id: Int, metadata: String?) = PublicationItem.Text(
            id = id, createdAt = "10:0$id", action = null, user = null, isIncoming = true, text = "news $id",
            companionAvatar = "", messageMetadata = metadata, initials = "ZO"
        )

        val rows = rowsOf(publication(1, "{\"origin\":\"Zoo\"}"), publication(2, null))

        val labels = rows.map { it.findViewById<TextView>(R.id.txtSharedFrom) }
        assertEquals(View.VISIBLE, labels[0].visibility)
        assertEquals("Shared from Zoo", labels[0].text.toString())
        // The label is GONE rather than INVISIBLE, so it takes no space in a row that was not
        // shared.
        assertEquals(View.GONE, labels[1].visibility)
    }
}
