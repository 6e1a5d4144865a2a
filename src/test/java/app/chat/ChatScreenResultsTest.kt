package app.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.startup.InitializationProvider
import app.auth2.AuthRepository
import app.companion.AppTest
import app.dialogs.PromptDialog
import app.parentAndKid
import app.post
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.RemovedType
import navargs.ReportTarget
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.rating.model.ReviewRequestState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the chat screen (opened as the app opens it, against the backend stand-in) does with the
 * answers it gets: when the store's in-app review can't be had, it asks before sending the user to
 * the store page, and confirming opens the app's store page; a message the report screen reports
 * back is shown as removed; after a missed call, leaving a video message opens the media capture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ChatScreenResultsTest : AppTest() {

    companion object {
        /** One parent, kid and conversation for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }
    }

    private lateinit var activity: FragmentActivity

    /** Signs the parent in as sign-in would and opens the chat screen on [conversation]. */
    private fun open(token: String, conversation: Int): ChatFragment {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Room refuses the main thread, as sign-in's own coroutine does.
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(token, AuthToken.Type.ADULT)) }.apply { start(); join() }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Telvero)
        activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.createGraph(0, R.id.chat) { fragment<ChatFragment>(R.id.chat) }
        host.navController.setGraph(graph, bundleOf("conversation" to ConversationArgs.ChatArgs(conversation)))
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
    }

    @Test
    fun withoutInAppReviewTheStorePageIsOfferedAndOpened() {
        val screen = open(family.parent, family.conversation)

        screen.viewModel.chatReviewEvent.value = ReviewRequestState.Error
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = screen.childFragmentManager.findFragmentByTag(PromptDialog::class.java.simpleName) as PromptDialog
        (prompt.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }

    @Test
    fun reportedMessageIsShownAsRemoved() {
        val sent = stub.post("messages", family.kid, mapOf("conversationID" to family.conversation, "type" to "text", "text" to "rude"))
        val messageId = (sent["id"] as Number).toInt()
        val screen = open(family.parent, family.conversation)
        val viewModel = screen.viewModel
        waitFor { viewModel.messages.value?.firstOrNull { it.id == messageId && it is ChatItem.Text } }

        val target = ReportTarget.Message(messageId, family.kidId, "Kim", false)
        @Suppress("DEPRECATION")
        screen.onActivityResult(300, Activity.RESULT_OK, Intent().putExtra("extra-report-type", target))

        val removed = waitFor { viewModel.messages.value?.firstOrNull { it.id == messageId && it is ChatItem.Removed } }
        assertEquals(RemovedType.REPORTED, (removed as ChatItem.Removed).removedType)
    }

    @Test
    fun videoMessageAfterAMissedCallOpensTheMediaCapture() {
        val screen = open(family.parent, family.conversation)

        @Suppress("DEPRECATION")
        screen.onActivityResult(500, 112, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("com.telvero.android.media.capture.open", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    private fun <T> waitFor(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read() ?: throw AssertionError("the chat screen did not get there")
    }
}
